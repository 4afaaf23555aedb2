/*
 * Builds the drawer menu. onCreateView inflates the layout and gives seven panels one shared click
 * listener. That listener switches on the clicked view's id to start an activity and then plays
 * the open transition. Five items first ask the connection detector created in
 * BaseFragment.onCreate and show the connection error instead when offline. Membership and info
 * desk both open DocumentDetailsActivity and differ only in their title and link extras.
 */
package tr.gov.garvibex.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import tr.gov.garvibex.android.contact.ContactUsActivity;
import tr.gov.garvibex.android.documents.DocumentActivity;
import tr.gov.garvibex.android.documents.DocumentDetailsActivity;
import tr.gov.garvibex.android.drawer_menu_activities.SponsorsActivity;
import tr.gov.garvibex.android.gallery.PhotoGalleryActivity;
import tr.gov.garvibex.android.magazine.TKFMagazineActivity;

/**
 * Sol sürüklenebilir menüsünün de ana frame'i olan fragment.
 * <p/>
 * Menü itemlerini bu fragment içinde kullanabiliyoruz.
 */
public class NavigationDrawerFragment extends BaseFragment {


	/**
	 * Menü itemlerimiz.
	 */
	private FrameLayout pnlMembershipSystem, pnlInfoDesk, pnlGallery, pnlDocuments, pnlContactUs, pnlSponsors, pnlMagazine;

	/**
	 * Üyelik kaydı linki
	 */
	private final String MEMBERSHIP_SYSTEM_URL = "http://portal.example/krt.asp";

	/**
	 * İnfo Desk linki
	 */
	private final String INFO_DESK_URL = "http://portal.example/sonuc/sporcular.asp";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// attachToRoot is false because the fragment's container receives the returned view
		// itself.
		View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);

		pnlMembershipSystem = (FrameLayout) view.findViewById(R.id.pnl_drawer_membership);
		// drawerItemClickListener is a field initializer, so it is already set when onCreateView
		// runs even though it is declared further down.
		pnlMembershipSystem.setOnClickListener(drawerItemClickListener);

		pnlInfoDesk = (FrameLayout) view.findViewById(R.id.pnl_drawer_info_desk);
		pnlInfoDesk.setOnClickListener(drawerItemClickListener);

		pnlGallery = (FrameLayout) view.findViewById(R.id.pnl_drawer_gallery);
		pnlGallery.setOnClickListener(drawerItemClickListener);

		pnlDocuments = (FrameLayout) view.findViewById(R.id.pnl_drawer_documents);
		pnlDocuments.setOnClickListener(drawerItemClickListener);

		pnlContactUs = (FrameLayout) view.findViewById(R.id.pnl_drawer_contactus);
		pnlContactUs.setOnClickListener(drawerItemClickListener);

		pnlSponsors = (FrameLayout) view.findViewById(R.id.pnl_drawer_sponsors);
		pnlSponsors.setOnClickListener(drawerItemClickListener);

		pnlMagazine = (FrameLayout) view.findViewById(R.id.pnl_drawer_magazine);
		pnlMagazine.setOnClickListener(drawerItemClickListener);

		return view;
	}


	/**
	 * Menü itemlerine basıldığı zaman çalışan listener.
	 */
	private View.OnClickListener drawerItemClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// A view id with no matching case falls through the switch and does nothing.
			switch (v.getId()) {

				case R.id.pnl_drawer_magazine:
					if (cd.isConnectingToInternet()) {
						startActivity(new Intent(getActivity(), TKFMagazineActivity.class));
						// overridePendingTransition has to follow startActivity directly to
						// replace the default animation for that launch.
						getActivity().overridePendingTransition(R.anim.animation_open, R.anim.animation_open2);
					} else {
						showConnectionError();
					}
					break;


				// Sponsors and contact skip the connectivity check, so they open offline too.
				case R.id.pnl_drawer_sponsors:
					startActivity(new Intent(getActivity(), SponsorsActivity.class));
					getActivity().overridePendingTransition(R.anim.animation_open, R.anim.animation_open2);
					break;


				case R.id.pnl_drawer_membership:
					if (cd.isConnectingToInternet()) {
						Intent membershipIntent = new Intent(getActivity(), DocumentDetailsActivity.class);
						// The title comes from string resources and the link from the constant,
						// passed under the keys "title" and "link".
						membershipIntent.putExtra("title", resources.getString(R.string.txt_drawer_membership));
						membershipIntent.putExtra("link", MEMBERSHIP_SYSTEM_URL);
						startActivity(membershipIntent);
						getActivity().overridePendingTransition(R.anim.animation_open, R.anim.animation_open2);
					} else {
						showConnectionError();
					}
					break;

				case R.id.pnl_drawer_info_desk:
					if (cd.isConnectingToInternet()) {
						// Same as membership, but with the info desk title and link.
						Intent infoDeskIntent = new Intent(getActivity(), DocumentDetailsActivity.class);
						infoDeskIntent.putExtra("title", resources.getString(R.string.txt_drawer_info_desk));
						infoDeskIntent.putExtra("link", INFO_DESK_URL);
						startActivity(infoDeskIntent);
						getActivity().overridePendingTransition(R.anim.animation_open, R.anim.animation_open2);
					} else {
						showConnectionError();
					}
					break;

				case R.id.pnl_drawer_gallery:
					if (cd.isConnectingToInternet()) {
						startActivity(new Intent(getActivity(), PhotoGalleryActivity.class));
						getActivity().overridePendingTransition(R.anim.animation_open, R.anim.animation_open2);
					} else {
						showConnectionError();
					}
					break;
				// Documents opens its list activity, not the detail screen used by membership and
				// info desk.
				case R.id.pnl_drawer_documents:
					if (cd.isConnectingToInternet()) {
						startActivity(new Intent(getActivity(), DocumentActivity.class));
						getActivity().overridePendingTransition(R.anim.animation_open, R.anim.animation_open2);
					} else {
						showConnectionError();
					}
					break;

				case R.id.pnl_drawer_contactus:
					startActivity(new Intent(getActivity(), ContactUsActivity.class));
					getActivity().overridePendingTransition(R.anim.animation_open, R.anim.animation_open2);
					break;
			}

		}
	};


}
