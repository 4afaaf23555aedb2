/*
 * Builds one full-size ImageView page per album photo for a ViewPager, reading the photo list
 * through the static albumPhotosList of ChoosenGalleryImageAdapter. instantiateItem creates a
 * page, starts an asynchronous load that sets the bitmap when it finishes, adds the page to the
 * container and records it in images. destroyItem removes the page and clears its slot.
 * isViewFromObject matches pages by identity, because each page view is also its own key.
 */
package tr.gov.garvibex.android.gallery;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Full-screen pager over the album photo list. Each page is cached in images while the pager
 * keeps it.
 */
public class GalleryPagerAdapter extends PagerAdapter {

    Context mContext;
    ActionBar actionBar;
    ChoosenGalleryImageAdapter imageAdapter;
    /**
     * Holds one slot per photo and is sized once in the constructor, so the photo list must keep
     * the same length while this adapter is in use.
     */
    ImageView images[];


    public GalleryPagerAdapter(Context mContext, ChoosenGalleryImageAdapter imageAdapter, ActionBar actionBar) {
        this.actionBar = actionBar;
        this.mContext = mContext;
        this.imageAdapter = imageAdapter;

        images = new ImageView[imageAdapter.albumPhotosList.size()];
    }

    @Override
    public int getCount() {
        return imageAdapter.albumPhotosList.size();
    }

    @Override
    public View instantiateItem(final ViewGroup container, final int position) {
        // destroyItem removes a page and clears its slot, so a cached page is still attached to
        // the container and is returned without being added again.
        if (images[position] == null) {
            final ImageView img = new ImageView(container.getContext(), null);
            String imageUrl = "https://federation.example" + imageAdapter.albumPhotosList.get(position).getPhotoImage();

            // loadImage is not tied to any view, so the listener itself puts the bitmap on img
            // once loading completes; only completion is handled here, so a failed load leaves the
            // page blank.
            ImageLoader.getInstance().loadImage(imageUrl, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    img.setImageBitmap(loadedImage);
                }
            });

            container.addView(img, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
            images[position] = img;
            return img;
        }
        return images[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        images[position] = null;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
