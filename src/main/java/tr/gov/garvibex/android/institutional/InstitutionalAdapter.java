/*
 * Feeds the institution rows: each row shows an institution title, and the first row of each run
 * of equal category titles also shows a header panel with that title. The constructor precomputes
 * every header: it maps category id to title, then walks the rows in order and records the
 * positions where the title changes. getView only looks positions up in that map. Rows whose
 * category id has no title are grouped under "Diğer".
 */
package tr.gov.garvibex.android.institutional;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tr.gov.garvibex.android.R;
import tr.gov.garvibex.android.model.CorpsCategoryObject;
import tr.gov.garvibex.android.model.InstitutionalsObject;
import tr.gov.garvibex.android.view.AutoResizeTextView;

public class InstitutionalAdapter extends BaseAdapter{

    private Context context;
    /**
     * Serves only as the previous title while the constructor scans the rows, and is reset to null
     * afterwards.
     */
    private String corpsTitle = null;
    private List<InstitutionalsObject>              institutionalsObjectList;
    private List<CorpsCategoryObject>               corpsCategoryObjectList;
    /**
     * headerMap keys are positions written as strings, such as "0" or "3", and its values are the
     * header titles.
     */
    Map<String, String>                             categoryTitleMap, headerMap;
    LayoutInflater layoutInflater;


    public InstitutionalAdapter(Context context, List<InstitutionalsObject> institutionalsObjectList,
                                List<CorpsCategoryObject> corpsCategoryObjectList) {

        this.context = context;
        this.institutionalsObjectList = institutionalsObjectList;
        this.corpsCategoryObjectList  = corpsCategoryObjectList;
        categoryTitleMap = new HashMap<>();
        headerMap = new HashMap<>();

        for(int i = 0; i < corpsCategoryObjectList.size(); i++ ){
            // If a category id appears twice, the later title replaces the earlier one.
            categoryTitleMap.put(corpsCategoryObjectList.get(i).getCorpsCategoryId(),corpsCategoryObjectList.get(i).getCorpsCategoryTitle());
        }

        // A header is shown at each position where the category title changes
        String title;
        for (int i = 0; i < institutionalsObjectList.size(); i++) {
            String key = institutionalsObjectList.get(i).getCorpsCategoryId();
            title = categoryTitleMap.get(key);
            if (title == null){
                title = "Diğer";
            }
            // Example: rows titled X, X, Y, X get headers at "0", "2" and "3". Different ids that
            // share a title stay under one header.
            if(corpsTitle == null || !corpsTitle.equals(title)){
                headerMap.put(""+i, title);
                corpsTitle = title;
            }
        }
        layoutInflater = LayoutInflater.from(context);
        corpsTitle = null;
    }

    @Override
    public int getCount() {
        return institutionalsObjectList.size();
    }

    @Override
    public Object getItem(int position) {
        // Both getItem and getItemId return the position itself, not the institution.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        String headerTitle = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_institutionals_name, null);

            holder = new ViewHolder();

            holder.pnlInstitutionalCell = (LinearLayout) convertView.findViewById(R.id.pnl_item_institutional_header);

            holder.txtName = (AutoResizeTextView) convertView.findViewById(R.id.txt_item_institutional_name);

            holder.txtCellTitle = (AutoResizeTextView) convertView.findViewById(R.id.txt_item_institutional_cell_header);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            // Positions here count only this adapter's rows; the list's header view is not
            // included.
            headerTitle  = headerMap.get("" + position);
        } catch (Exception e) {
            e.printStackTrace();
        }
       // Visibility is set in both branches because a recycled view may still show the previous
       // row's header.
       if(headerTitle != null){
           holder.txtCellTitle.setText(headerTitle);
           holder.pnlInstitutionalCell.setVisibility(View.VISIBLE); // Show the Corps Title
       }else{
           holder.pnlInstitutionalCell.setVisibility(View.GONE);  // Hide
       }

        String name = institutionalsObjectList.get(position).getCorpsTitle();
        // The Java literal "\\" is one backslash, so every backslash is removed; for example, a\b
        // becomes ab.
        holder.txtName.setText(name.replace("\\",""));
        return convertView;
    }

    /**
     * Caches the view lookups once per inflated row, stored as the view's tag for reuse.
     */
    private class ViewHolder {
        AutoResizeTextView txtName, txtCellTitle;
        LinearLayout pnlInstitutionalCell;
    }
}
