/*
 * Lists photo albums. Each row shows the album cover, loaded from the federation host plus the
 * album's image path, and the album title with every backslash removed. Rows are recycled through
 * a ViewHolder, and the album list is kept in a static field shared by all instances.
 */
package tr.gov.garvibex.android.gallery;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import tr.gov.garvibex.android.R;
import tr.gov.garvibex.android.Utils;
import tr.gov.garvibex.android.model.AlbumObject;

public class ImageAdapter extends BaseAdapter {

    Context mContext;
    public static List<AlbumObject> albumsList;
    LayoutInflater layoutInflater;
    /**
     * Set once from Utils.calculateScreenSpecs; only the exact value 1.5 changes the row layout.
     */
    float deviceDensity;

    public ImageAdapter(Context mContext, List<AlbumObject> albumsList) {
        this.mContext = mContext;
        this.albumsList = albumsList;
        layoutInflater = LayoutInflater.from(mContext);
        deviceDensity = Utils.calculateScreenSpecs(mContext);
    }

    @Override
    public int getCount() {
        return albumsList.size();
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
            convertView = layoutInflater.inflate(R.layout.item_gallery_spot, null);
            holder = new ViewHolder();

            holder.imageView = (ImageView) convertView.findViewById(R.id.img_gallery_spot);
            holder.txtGalleryTitle = (TextView) convertView.findViewById(R.id.txt_item_gallery_title);

            // Runs only on first inflation, but the text size stays with the view, so recycled
            // rows keep the 15sp title as well.
            if (deviceDensity == 1.5) {
                holder.txtGalleryTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            }

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String imageUrl = "https://federation.example" + albumsList.get(position).getAlbumImage();
        ImageLoader.getInstance().displayImage(imageUrl, holder.imageView);
        // replace removes every backslash, so a title stored as A\"B is shown as A"B.
        holder.txtGalleryTitle.setText(albumsList.get(position).getAlbumTitle().replace("\\", ""));

        return convertView;
    }

    private class ViewHolder {
        ImageView imageView;
        TextView txtGalleryTitle;
    }
}
