/*
 * Shows one news item that has an image as a page in the news pager. It reads the item's fields
 * from its argument bundle, puts the title in the header text and loads the image. When the banner
 * panel is tapped, it starts NewsDetailActivity with the same fields. The bundle keys read here
 * are the ones NewsActivity's pagerIntent writes, and they are passed on under the detail screen's
 * own extra keys.
 */
package tr.gov.garvibex.android.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import tr.gov.garvibex.android.BaseFragment;
import tr.gov.garvibex.android.R;

public class AccidentImagesFragment extends BaseFragment {
    FrameLayout pnlMansetContainer;
    ImageView imageView;
    TextView textView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_accident_images, container, false);

        pnlMansetContainer = (FrameLayout) view.findViewById(R.id.pnl_news_manset_container);
        imageView = (ImageView)view.findViewById(R.id.img_view_pager);
        textView = (TextView) view.findViewById(R.id.txt_item_news_header_title);

        // The pager adapter in NewsActivity sets these arguments before it returns the fragment,
        // and every key read below is written there.
        Bundle bundle = this.getArguments();

        final String newsTitle = bundle.getString("newsTitleContainer");
        final String newsSpot = bundle.getString("newsSummaryContainer");
        final String newsDesc = bundle.getString("newsDescContainer");
        final String imagePath = bundle.getString("imagesContainer");
        final String newsDate = bundle.getString("newsDateContainer");
        final String shareURL = bundle.getString("share_url");
        setAccidentImages(imagePath,newsTitle);
        // The values are captured as finals so the click listener can pass them on unchanged when
        // the banner is tapped.
        pnlMansetContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNewsDetailActivity(newsTitle,newsSpot,newsDesc,imagePath,newsDate,shareURL);
            }
        });
        return view;
    }

    /**
     * Backslashes are stripped from the title before it is shown. For example, a title stored with
     * escaped quotes is displayed without the escape characters. The image path arrives with the
     * host prefix already added, and the shared ImageLoader singleton loads it into the view
     * asynchronously.
     */
    public void setAccidentImages(final String imagePath,String newsTitle)
    {
        String title = newsTitle.replace("\\", "");
        textView.setText(title);
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage(imagePath, imageView);
    }
    /**
     * The image URL goes out under the newsUrl key, which NewsDetailActivity loads as its header
     * image.
     */
    private void startNewsDetailActivity(String newsTitle,String newsSpot,String newsDesc,String imageUrl,String newsDate,String shareURL) {
        Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
        intent.putExtra("newsTitle", newsTitle);
        intent.putExtra("newsSummary", newsSpot);
        intent.putExtra("newsDesc", newsDesc);
        intent.putExtra("newsUrl", imageUrl);
        intent.putExtra("newsDate", newsDate);
        intent.putExtra("share_url",shareURL);
        startActivity(intent);
    }
}
