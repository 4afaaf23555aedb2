/*
 * Shows the results page through the document page screen. When opened without a link, it fills in
 * its own title and address before the parent's onCreate runs.
 */
package tr.gov.garvibex.android.results;

import android.os.Bundle;

import tr.gov.garvibex.android.documents.DocumentDetailsActivity;

/**
 * Federasyonun sonuçlar sayfası. "link" ile açıldığında (WKF sıralaması) o sayfayı gösterir.
 */
public class ResultsActivity extends DocumentDetailsActivity {

    private final String RESULTS_URL = "http://garvibex.gov.tr/Sonuclar";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The extras must be in place before super.onCreate. A link passed by the caller, such as
        // the ranking page, is left as given.
        if (!getIntent().hasExtra("link")) {
            getIntent().putExtra("title", "Sonuçlar");
            getIntent().putExtra("link", RESULTS_URL);
        }
        super.onCreate(savedInstanceState);
    }
}
