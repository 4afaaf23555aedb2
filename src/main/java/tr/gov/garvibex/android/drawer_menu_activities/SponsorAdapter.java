/*
 * Shows one sponsor image per list row, loaded from that sponsor's image URL through the shared
 * Universal Image Loader instance. Rows are recycled through a ViewHolder stored in the view tag.
 * The list given to the constructor goes into a static field shared by all instances.
 */
package tr.gov.garvibex.android.drawer_menu_activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import tr.gov.garvibex.android.R;
import tr.gov.garvibex.android.model.SponsorObject;
import tr.gov.garvibex.android.news.ResizableImageView;

public class SponsorAdapter extends BaseAdapter {

    Context mContext;
    /**
     * Static, so each new adapter replaces the list that every other SponsorAdapter reads;
     * getCount and getView use whichever list was set last.
     */
    public static List<SponsorObject> sponsorList;
    LayoutInflater layoutInflater;

    public SponsorAdapter(Context mContext, List<SponsorObject> sponsorList) {
        this.mContext = mContext;
        this.sponsorList = sponsorList;
        layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return sponsorList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the SponsorObject, so callers must index the list
        // themselves.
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
            convertView = layoutInflater.inflate(R.layout.item_sponsor, null);
            holder = new ViewHolder();

            holder.img_sponsor = (ResizableImageView) convertView.findViewById(R.id.img_sponsor);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String imageUrl = sponsorList.get(position).getImageUrl();

        // The loader is handed the row's ImageView on every call, so a recycled row is bound to
        // the new position's URL whatever it showed before.
        ImageLoader.getInstance().displayImage(imageUrl, holder.img_sponsor);
        return convertView;
    }

    private class ViewHolder {
        ResizableImageView img_sponsor;
    }
}
