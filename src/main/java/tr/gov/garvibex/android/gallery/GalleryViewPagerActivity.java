/*
 * Shows the photos of the album loaded last in a swipeable pager, starting at the photo whose grid
 * position arrives as the int extra "id". It wraps the static list of PhotoGalleryDetailsActivity
 * in a ChoosenGalleryImageAdapter so that GalleryPagerAdapter can read the list through it.
 */
package tr.gov.garvibex.android.gallery;

import android.os.Bundle;

import tr.gov.garvibex.android.BaseActivity;
import tr.gov.garvibex.android.R;
import tr.gov.garvibex.android.view.CustomViewPager;

public class GalleryViewPagerActivity extends BaseActivity {

    private CustomViewPager viewPager;
    private GalleryPagerAdapter galleryPagerAdapter;
    private int chosenImagePosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gallery_view_pager);
        setActionBarNavUp(resources.getString(R.string.title_activity_photo_gallery_details));

        // PhotoGalleryDetailsActivity puts the tapped grid position under this key, and that
        // position becomes the first page shown.
        chosenImagePosition = getIntent().getExtras().getInt("id");
        ChoosenGalleryImageAdapter gridAdapter = new ChoosenGalleryImageAdapter(this, PhotoGalleryDetailsActivity.choosenAlbumObjectList);
        galleryPagerAdapter = new GalleryPagerAdapter(this, gridAdapter, getActionBar());

        viewPager = (CustomViewPager) findViewById(R.id.collections_pager);
        viewPager.setAdapter(galleryPagerAdapter);

        viewPager.setCurrentItem(chosenImagePosition);
    }
}
