/*
 * Fills a grid with album photos. Each photo is a square ImageView a third of the screen width
 * wide, filled by the Universal Image Loader from the federation host plus the photo's relative
 * path. The screen size is read once, in the constructor. getView builds the image view in code on
 * first inflation and reuses it through the ViewHolder afterwards. The photo list goes into a
 * static field that GalleryPagerAdapter also reads.
 */
package tr.gov.garvibex.android.gallery;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import tr.gov.garvibex.android.R;
import tr.gov.garvibex.android.model.ChoosenAlbumObject;

public class ChoosenGalleryImageAdapter extends BaseAdapter {

    Context mContext;
    /**
     * Static, so the newest adapter's list is what every instance and GalleryPagerAdapter see.
     */
    public static List<ChoosenAlbumObject> albumPhotosList;
    LayoutInflater layoutInflater;
    int itemWidth;
    int itemHeight;

    public ChoosenGalleryImageAdapter(Context mContext, List<ChoosenAlbumObject> albumPhotosList) {
        this.mContext = mContext;
        this.albumPhotosList = albumPhotosList;
        layoutInflater = LayoutInflater.from(mContext);

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        // getSize fills size with the display's width and height in pixels, once per adapter; a
        // later change of screen size does not resize the cells.
        display.getSize(size);
        itemWidth = size.x;
        itemHeight = size.y;
    }

    @Override
    public int getCount() {
        return albumPhotosList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_gallery_gridview, null);
            holder = new ViewHolder();

            holder.pnlImageContainer = (LinearLayout) convertView.findViewById(R.id.single_gridview_object);

            holder.imageView = new ImageView(mContext);
            // Each cell is itemWidth / 3 pixels square, using integer division. For example, a
            // 1080-pixel-wide screen gives 360 by 360, and the 5-pixel margin on each side is
            // added outside that.
            LinearLayout.LayoutParams imageViewLayoutParams = new LinearLayout.LayoutParams(itemWidth / 3, itemWidth / 3);
            imageViewLayoutParams.setMargins(5, 5, 5, 5);
            holder.imageView.setLayoutParams(imageViewLayoutParams);
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The image view is added only when a row is first inflated, so a recycled row keeps
            // its single child and images never stack.
            holder.pnlImageContainer.addView(holder.imageView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The host has no trailing slash, and the path from getPhotoImage is joined to it
        // unchanged.
        String imageUrl = "https://federation.example" + albumPhotosList.get(position).getPhotoImage();
        ImageLoader.getInstance().displayImage(imageUrl, holder.imageView);
        return convertView;
    }

    private class ViewHolder {
        LinearLayout pnlImageContainer;
        ImageView imageView;
    }
}
