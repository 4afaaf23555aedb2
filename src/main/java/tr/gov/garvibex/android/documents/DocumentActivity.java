/*
 * Shows two server-supplied lists, documents and instructions, on one screen, with a pair of
 * buttons that switches which list is visible. If a connection is available, onCreate sends two
 * Volley GET requests tagged with the activity; Gson parses each JSON response into a result
 * model, and a non-empty result becomes the backing list and adapter of its ListView. One
 * ProgressDialog, created right after the first request is queued, is dismissed by the
 * instructions response or by either error callback. Tapping a row opens DocumentDetailsActivity
 * with that row's file path and a section title.
 */
package tr.gov.garvibex.android.documents;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.List;

import org.json.JSONObject;

import tr.gov.garvibex.android.BaseActivity;
import tr.gov.garvibex.android.KarateApplication;
import tr.gov.garvibex.android.R;
import tr.gov.garvibex.android.model.DocumentObject;
import tr.gov.garvibex.android.model.DocumentsResult;
import tr.gov.garvibex.android.model.InstructionsObject;
import tr.gov.garvibex.android.model.InstructionsResult;

public class DocumentActivity extends BaseActivity
{
	Button btnDocuments, btnInstructions;
	View view;
	ListView instructionsListView, documentsListView;
	DocumentsAdapter documentsAdapter;
	InstructionsAdapter instructionsAdapter;
	ProgressDialog progressDialog;
	
	/**
	 * Both endpoints are expected to return a JSON object whose "results" key holds the entries.
	 */
	private String DOCUMENTS_LINK = "https://garvibex.gov.tr/Service/RestAPI/GetDocuments";
	private String INSTRUCTIONS_LINK = "https://garvibex.gov.tr/Service/RestAPI/GetInstructions";
	
	/**
	 * These lists stay null until a non-empty response arrives; the adapter is set at the same
	 * moment, so rows can be tapped only after their list exists.
	 */
	private List<DocumentObject> documentObjectList;
	private List<InstructionsObject> instructionsObjectList;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

        setActionBarNavUp(resources.getString(R.string.document));

		setContentView(R.layout.fragment_document);

        Tracker t = ((KarateApplication) getApplication()).getTracker(KarateApplication.TrackerName.APP_TRACKER);
        t.setScreenName("Dökümanlar Ekranı");
        t.send(new HitBuilders.AppViewBuilder().build());

		setActivityComponents();
	}

	/**
	 * @description : Setting activity components
	 */
	private void setActivityComponents() {

		btnDocuments = (Button) findViewById(R.id.btn_documents);
		// The documents button starts unclickable, matching the state the switch listener gives it
		// when documents are the selected tab.
		btnDocuments.setClickable(false);
		btnInstructions = (Button) findViewById(R.id.btn_instructions);

		btnDocuments.setOnClickListener(documentSwitchClickListener);
		btnInstructions.setOnClickListener(documentSwitchClickListener);

		documentsListView = (ListView) findViewById(R.id.documents_list_view);
		instructionsListView = (ListView) findViewById(R.id.instructions_list_view);
		
		documentsListView.setOnItemClickListener(documentsItemClickListener);
		// Both lists share one listener, which tells them apart by the parent's id.
		instructionsListView.setOnItemClickListener(documentsItemClickListener);

		// When cd.isConnectingToInternet() returns false, no request is sent, both lists stay
		// empty and progressDialog stays null.
		if (cd.isConnectingToInternet())
		{
			getDocuments();
			getInstructions();
		}
	}

	/**
	 * @description : Documents' titles from server
	 */
	private void getDocuments() 
	{
		JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET,
	            DOCUMENTS_LINK,
	            null,
	            new Response.Listener<JSONObject>()
	            {
	                @Override
	                public void onResponse(JSONObject response) 
	                {              	
	                	// A response without "results" is ignored; this listener never dismisses
	                	// the progress dialog.
	                	if (response.has("results"))
	                	{
	                		
	                		// The JSONObject is turned back into a string so that Gson can map it
	                		// onto DocumentsResult.
	                		DocumentsResult documentResult = gson.fromJson(response.toString(), DocumentsResult.class);
	                		
	                		// A null or empty results list leaves the previous list and adapter
	                		// unchanged.
	                		if(documentResult.getResults() != null && documentResult.getResults().size()>0)
	                		{
	                			documentObjectList = documentResult.getResults();

	                			documentsAdapter = new DocumentsAdapter(DocumentActivity.this, documentObjectList);
	                			documentsListView.setAdapter(documentsAdapter);
	                		}
	                	}
	                }
	            }, 
	            new Response.ErrorListener()
	            {
	                @Override
	                public void onErrorResponse(VolleyError error) 
	                {
	                	// Either request's error closes the shared dialog and shows the same
	                	// server error text.
	                	progressDialog.dismiss();
	                	showMessage(resources.getString(R.string.server_connection_error));	      
	                }
	            });
	    	

		 // The activity itself is the tag, so every request it queued can be cancelled together by
		 // that tag.
		 jsObjRequest.setTag(this);
		 KarateApplication.getInstance().addToRequestQueue(jsObjRequest);

		 // The dialog is created after the request is queued, but Volley delivers callbacks on the
		 // main thread after onCreate returns, so this field is set before any listener reads it.
		 progressDialog = new ProgressDialog(this);
		 progressDialog.setMessage("Lütfen Bekleyiniz....");
		 progressDialog.show();
	}
	
	/**
	 * @description : Instructions' titles from server
	 */
	private void getInstructions() 
	{
		JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET,
				INSTRUCTIONS_LINK,
	            null,
	            new Response.Listener<JSONObject>()
	            {
	                @Override
	                public void onResponse(JSONObject response) 
	                {              	
	                	// This response closes the shared dialog even if the documents request has
	                	// not finished yet.
	                	progressDialog.dismiss();
	                	if (response.has("results"))
	                	{
	                		
	                		InstructionsResult instructionsResult = gson.fromJson(response.toString(), InstructionsResult.class);
	                		
	                		if(instructionsResult.getResults() != null && instructionsResult.getResults().size()>0)
	                		{
	                			instructionsObjectList = instructionsResult.getResults();

		                		instructionsAdapter = new InstructionsAdapter(DocumentActivity.this, instructionsObjectList);
		                		instructionsListView.setAdapter(instructionsAdapter);
	                		}
	                	}
	                }
	            }, 
	            new Response.ErrorListener()
	            {
	                @Override
	                public void onErrorResponse(VolleyError error) 
	                {
	                	progressDialog.dismiss();
	                	showMessage(resources.getString(R.string.server_connection_error));	      
	                }
	            });
	    	

		 jsObjRequest.setTag(this);
		 KarateApplication.getInstance().addToRequestQueue(jsObjRequest);
	}
	
	/**
	 * @description : Documents list item click listener
	 */
	private AdapterView.OnItemClickListener documentsItemClickListener = new AdapterView.OnItemClickListener() 
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
		{
			switch (parent.getId()) 
			{
			case R.id.documents_list_view:
				
				//Starting document details activity
				if(cd.isConnectingToInternet())
					startDocumentDetailsActivity(documentObjectList.get(position).getDocFile(), resources.getString(R.string.txt_doceuments));
				else
					showConnectionError();
				
				break;

			case R.id.instructions_list_view:
				
				//Starting instruction details activity
				if(cd.isConnectingToInternet())
					startDocumentDetailsActivity(instructionsObjectList.get(position).getRuleFile(), resources.getString(R.string.txt_instructions));
				else
					showConnectionError();

				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * @description : Documents / instructions switch click listener
	 */
	private View.OnClickListener documentSwitchClickListener = new View.OnClickListener() 
	{

		@Override
		public void onClick(View v) 
		{
			switch (v.getId()) 
			{
			case R.id.btn_documents:

				// Only one list is visible at a time; the selected button is made unclickable so
				// tapping it again does nothing, and the other button is re-enabled.
				documentsListView.setVisibility(View.VISIBLE);
				instructionsListView.setVisibility(View.GONE);

				btnDocuments.setBackgroundColor(resources.getColor(R.color.color_switch_dark_color));
				btnDocuments.setTextColor(Color.WHITE);
				btnDocuments.setClickable(false);

				btnInstructions.setBackgroundColor(Color.WHITE);
				btnInstructions.setTextColor(resources.getColor(R.color.color_switch_dark_color));
				btnInstructions.setClickable(true);
				break;

			case R.id.btn_instructions:

				documentsListView.setVisibility(View.GONE);
				instructionsListView.setVisibility(View.VISIBLE);

				btnDocuments.setBackgroundColor(Color.WHITE);
				btnDocuments.setTextColor(resources.getColor(R.color.color_switch_dark_color));
				btnDocuments.setClickable(true);

				btnInstructions.setBackgroundColor(resources.getColor(R.color.color_switch_dark_color));
				btnInstructions.setTextColor(Color.WHITE);
				btnInstructions.setClickable(false);
				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * @param fileName
	 * @param title
	 * @description : Starting document details activity
	 */
	private void startDocumentDetailsActivity(String fileName, String title)
	{
		Intent intent = new Intent(this, DocumentDetailsActivity.class);
		// DocumentDetailsActivity reads the "link" and "title" keys.
		intent.putExtra("link", fileName);
		intent.putExtra("title", title);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		// BaseActivity cancels the request that would have closed it.
		if (progressDialog != null) {
			// progressDialog is null when no request was sent because the device was offline.
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
