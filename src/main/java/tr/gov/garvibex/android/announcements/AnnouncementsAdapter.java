/*
 * Shows each AnnouncementObject as a row that displays only its title, and reuses recycled row
 * views through a ViewHolder stored in the view's tag. The list is kept by reference and not
 * copied, so changes to it appear once the list view redraws.
 */
package tr.gov.garvibex.android.announcements;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import tr.gov.garvibex.android.R;
import tr.gov.garvibex.android.model.AnnouncementObject;

public class AnnouncementsAdapter extends BaseAdapter
{
    Context context;
    List<AnnouncementObject> announcementObjectList;
    LayoutInflater layoutInflater;

    public AnnouncementsAdapter(Context context, List<AnnouncementObject> announcementObjectList)
    {
        this.context=context;
        this.announcementObjectList=announcementObjectList;
        layoutInflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount()
    {
        return announcementObjectList.size();
    }

    /**
     * Returns the position, not the announcement; callers that need the object index the list
     * themselves.
     */
    @Override
    public Object getItem(int position)
    {
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered, and its holder is stored in the
        // tag so later reuse skips findViewById.
        if(convertView==null)
        {
            convertView=layoutInflater.inflate(R.layout.item_announcement, null);
            holder = new ViewHolder();
            holder.txtAnnouncementTitle = (TextView) convertView.findViewById(R.id.txt_item_announcement_title);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        String announcementTitle = announcementObjectList.get(position).getNoticeTitle();
        // Backslashes are removed the same way the detail screen removes them from its title.
        holder.txtAnnouncementTitle.setText(announcementTitle.replace("\\", ""));

        return convertView;
    }

    private class ViewHolder{
        TextView txtAnnouncementTitle;
    }
}
