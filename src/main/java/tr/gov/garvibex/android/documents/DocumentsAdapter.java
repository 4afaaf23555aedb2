/*
 * Fills a ListView with the titles of a list of DocumentObject, one row per entry, and reuses row
 * views by storing a ViewHolder in each row's tag.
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
import tr.gov.garvibex.android.model.DocumentObject;

public class DocumentsAdapter extends BaseAdapter {
	
	LayoutInflater layoutInflater;
	Context context;
	List<DocumentObject> documentsList;
	
	public DocumentsAdapter(Context context, List<DocumentObject> documentsList)
	{
		this.context = context;
		this.documentsList = documentsList;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The row count is the list size, so the list must be non-null.
		return documentsList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the DocumentObject; DocumentActivity's click handler
		// reads its own list instead.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ViewHolder viewHolder;
		
		if(convertView == null)
		{
			// Inflated with a null parent, so the row uses default layout params rather than those
			// of the ListView.
			convertView = layoutInflater.inflate(R.layout.item_documents, null);
			viewHolder = new ViewHolder();
			viewHolder.txtDocumentsTitle = (TextView) convertView.findViewById(R.id.txt_item_documents_title);
			convertView.setTag(viewHolder);
		}
		else
		{
			// A recycled row already carries its holder, which skips a second findViewById.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		viewHolder.txtDocumentsTitle.setText(documentsList.get(position).getDocTitle());
		
		return convertView; 
	}
	
	private class ViewHolder
	{
		TextView txtDocumentsTitle;
	}

}
