/*
 * Feeds the news ListView from a list of NewsObject and draws each row in one of two ways within
 * the same item layout. A row with an image shows a framed panel with the title, the image and two
 * date buttons. A row without one shows a plain title instead. Views are looked up once per
 * inflated row and kept in a ViewHolder stored as the row's tag, so recycled rows skip the
 * lookups. Backslashes are stripped from all displayed text.
 */
package tr.gov.garvibex.android.news;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import tr.gov.garvibex.android.R;
import tr.gov.garvibex.android.Utils;
import tr.gov.garvibex.android.model.DateObject;
import tr.gov.garvibex.android.model.NewsObject;

public class NewsAdapter extends BaseAdapter {
	Context context;
	List<NewsObject> newsList;
	LayoutInflater layoutInflater;
	/**
	 * The screen density is read once in the constructor and checked for each newly inflated row.
	 */
	float deviceDensity = 0;

	public NewsAdapter(Context context, List<NewsObject> newsContents) {
		this.context = context;
		this.newsList = newsContents;
		layoutInflater = LayoutInflater.from(context);
		deviceDensity = this.context.getResources().getDisplayMetrics().density;
	}

	@Override
	public int getCount() {
		return newsList.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem returns the position itself, not the NewsObject, so callers index their own
		// list, as NewsActivity does.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;

		if (convertView == null) {

			convertView = layoutInflater.inflate(R.layout.item_news, null);

			viewHolder = new ViewHolder();
			
			viewHolder.pnlContainer = (FrameLayout) convertView.findViewById(R.id.pnl_news_with_item_container);
			viewHolder.imgNewsPreview = (ImageView) convertView.findViewById(R.id.img_item_news);
			viewHolder.txtNewsTitle = (TextView) convertView.findViewById(R.id.txt_item_news_title);
			viewHolder.txtNewsTitleWithoutImage = (TextView) convertView.findViewById(R.id.txt_item_news_title_without_image);
			viewHolder.txtNewsDescription = (TextView) convertView.findViewById(R.id.txt_item_news_content);
			viewHolder.btnSpecificDate = (Button) convertView.findViewById(R.id.txt_news_specificdate);
			viewHolder.btnYear = (Button) convertView.findViewById(R.id.txt_news_year);
			
			// 1.5 is exactly representable as a float, so this test matches only screens with that
			// exact density, and all others keep the layout's text sizes. The sizes are set once
			// per inflated view and carry over when the row is recycled.
			if (deviceDensity == 1.5) {
				viewHolder.txtNewsTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				viewHolder.txtNewsTitleWithoutImage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				viewHolder.txtNewsDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			}

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Both branches set the visibility of both the panel and the plain title, because a
		// recycled row may arrive set up for the other branch.
		if(!TextUtils.isEmpty(newsList.get(position).getNewsImage())){
			viewHolder.pnlContainer.setVisibility(View.VISIBLE);
			viewHolder.txtNewsTitleWithoutImage.setVisibility(View.GONE);
			
			String title = newsList.get(position).getNewsTitle();
			title = title.replace("\\", "");
			viewHolder.txtNewsTitle.setText(title);

			ImageLoader imageLoader = ImageLoader.getInstance();
			// The relative image path is prefixed with the service host, the same way the detail
			// intent and the pager build it.
			imageLoader.displayImage("https://federation.example" + newsList.get(position).getNewsImage(), viewHolder.imgNewsPreview);
			
			// The date buttons are only filled in this branch, so rows without an image never set
			// them.
			DateObject dateObject = Utils.generateTitleDate(newsList.get(position).getNewsDate());
			viewHolder.btnSpecificDate.setText(dateObject.getSpecificDate());
			viewHolder.btnYear.setText(dateObject.getYear());
		}else{
			viewHolder.pnlContainer.setVisibility(View.GONE);
			viewHolder.txtNewsTitleWithoutImage.setVisibility(View.VISIBLE);
			viewHolder.txtNewsTitleWithoutImage.setText(newsList.get(position).getNewsTitle().replace("\\", ""));
		}
		
		// The spot text is shown in both layouts, below whichever title is visible.
		String desc = newsList.get(position).getNewsSpot();
		desc = desc.replace("\\", "");
		viewHolder.txtNewsDescription.setText(desc);

		return convertView;
	}

	private class ViewHolder {
		FrameLayout pnlContainer;
		ImageView imgNewsPreview;
		TextView txtNewsTitle;
		TextView txtNewsTitleWithoutImage;
		TextView txtNewsDescription;
		Button btnSpecificDate;
		Button btnYear;
	}
}
