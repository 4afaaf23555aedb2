/*
 * Binds a list of InstructionsObject items to list rows, showing each item's rule title. Rows are
 * inflated once and then recycled through a ViewHolder kept in the view's tag, so the title view
 * is looked up only when a row is first created.
 */
package tr.gov.garvibex.android.documents;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import tr.gov.garvibex.android.R;
import tr.gov.garvibex.android.model.InstructionsObject;

public class InstructionsAdapter extends BaseAdapter {

    Context context;
    /**
     * Held by reference, so getCount and getView see the list as it stands when they run; it must
     * not be null, since getCount calls size on it.
     */
    List<InstructionsObject> instructionsList;
    LayoutInflater layoutInflater;

    public InstructionsAdapter(Context context, List<InstructionsObject> instructionsList) {
        this.context = context;
        this.instructionsList = instructionsList;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return instructionsList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the list element, so callers must index instructionsList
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
        // A recycled convertView already carries its holder in its tag, so findViewById runs only
        // for newly inflated rows.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_documents, null);
            holder = new ViewHolder();

            holder.txtInstructionsTitle = (TextView) convertView.findViewById(R.id.txt_item_documents_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.txtInstructionsTitle.setText(instructionsList.get(position).getRuleTitle());

        return convertView;
    }

    /**
     * Holds the title view of one row so that a recycled row needs no further lookup.
     */
    private class ViewHolder {

        TextView txtInstructionsTitle;
    }
}
