/*
 * Shows each CalendarActivityObject as a row with its title, date and place, and passes each field
 * through Utils.html2text before it is displayed. A ViewHolder kept in the view's tag holds the
 * three TextViews, so a recycled row skips the findViewById lookups. The list is kept by the
 * reference given to the constructor.
 */
package tr.gov.garvibex.android.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import tr.gov.garvibex.android.R;
import tr.gov.garvibex.android.Utils;
import tr.gov.garvibex.android.model.CalendarActivityObject;

public class CalenderAdapter extends BaseAdapter
{

    List<CalendarActivityObject> calendarActivityObjectList;
    LayoutInflater layoutInflater;
    Context context;

    public CalenderAdapter(Context context, List<CalendarActivityObject> calendarActivityObjectList)
    {
        this.context = context;
        this.calendarActivityObjectList = calendarActivityObjectList;

        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount()
    {
        return calendarActivityObjectList.size();
    }

    /**
     * Returns the position itself rather than the event object.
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

        if (convertView == null)
        {
            // A new row is inflated with no parent only when no recycled view is offered;
            // otherwise the holder saved in the tag is reused.
            convertView = layoutInflater.inflate(R.layout.item_calendar_activity, null);
            holder = new ViewHolder();
            holder.txtTitle = (TextView) convertView.findViewById(R.id.txt_calendar_activity_title);
            holder.txtDate = (TextView) convertView.findViewById(R.id.txt_calendar_activity_date);
            holder.txtPlace = (TextView) convertView.findViewById(R.id.txt_calendar_activity_place);

            convertView.setTag(holder);

        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // All three fields are converted with Utils.html2text on every bind, including when a
        // recycled row is reused.
        holder.txtTitle.setText(Utils.html2text(calendarActivityObjectList.get(position).getEventTitle()));
        holder.txtDate.setText(Utils.html2text(calendarActivityObjectList.get(position).getEventDate()));
        holder.txtPlace.setText(Utils.html2text(calendarActivityObjectList.get(position).getEventPlace()));

        return convertView;
    }

    private class ViewHolder
    {
        TextView txtTitle;
        TextView txtDate;
        TextView txtPlace;

    }
}
