/*
 * Shows one year's magazines as image cells that share a size derived from the screen width. Each
 * cell loads its cover image from the magazine host, shows a month title built from the magazine
 * date, and opens the details screen with that magazine's id and file path when tapped.
 */
package tr.gov.garvibex.android.magazine;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import tr.gov.garvibex.android.R;
import tr.gov.garvibex.android.Utils;
import tr.gov.garvibex.android.model.MagazinesObject;

public class MagazineHorizontalListImagesAdapter extends BaseAdapter {

    List<MagazinesObject> magazinesList = null;
    Context context = null;
    int width = 0;

    LayoutInflater layoutInflater;

    public MagazineHorizontalListImagesAdapter(Context parentActivity, List<MagazinesObject> objectList) {
        this.magazinesList = objectList;
        this.context = parentActivity;
        this.layoutInflater = LayoutInflater.from(context);

        //Get deviceWidth to standardize item_magazine_detail views
        int deviceWidth = Utils.getDeviceWidth(context);
        // Reserves 250 px of the screen width and sizes cells from the rest. For example, a 1080
        // px wide device gives width 830.
        this.width = deviceWidth - 250;
    }

    @Override
    public int getCount() {
        // One cell per magazine, in the order the list was given.
        return magazinesList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder {
        TextView txtMagazineName;
        ImageButton btnMagazineImage;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        // Views are recycled. Lookups and layout params are done only when a view is first
        // inflated, and a recycled view keeps them through the ViewHolder stored as its tag.
        if(view == null) {
            view = layoutInflater.inflate(R.layout.item_magazine_detail, null);
            holder = new ViewHolder();
            holder.txtMagazineName = (TextView) view.findViewById(R.id.txt_item_magazine_detail_title);
            holder.btnMagazineImage = (ImageButton) view.findViewById(R.id.img_item_magazine_detail);
            // Integer division runs before the multiply. With width 830 the cover is 415 px wide
            // and 830/3*2 = 276*2 = 552 px tall.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width/2, width/3*2);
            holder.btnMagazineImage.setLayoutParams(params);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Declared final so the click listener below can capture the magazine bound at this
        // position.
        final MagazinesObject chosenMagazineObject = magazinesList.get(position);

        // The object holds a path relative to the host, so the host is prefixed to form the full
        // image URL.
        ImageLoader.getInstance().displayImage("https://magazine-host.example" + chosenMagazineObject.getOnlineJournalImage(), holder.btnMagazineImage);

        // The listener is replaced on every bind, so a recycled view opens the magazine now at
        // this position, not the one it showed before.
        holder.btnMagazineImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Open the magazine details screen
                Intent intent = new Intent(context,TKFMagazineDetailsActtivity.class);
                // These extra keys must match the ones the details activity reads in its onCreate.
                intent.putExtra("magazine_id", chosenMagazineObject.getOnlineJournalId());
                intent.putExtra("magazine_file", chosenMagazineObject.getOnlineJournalFile());
                context.startActivity(intent);
            }
        });
        holder.txtMagazineName.setText(Utils.generateTitleMonth(chosenMagazineObject.getOnlineJournalDate()));
        return view;
    }
}
