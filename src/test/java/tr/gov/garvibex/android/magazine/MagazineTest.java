/*
 * Drives the magazine list and detail activities through AppTestSupport, then checks what they
 * show, the Intents they start, the file downloaded into external storage and the MagazineDownload
 * rows kept in the ActiveAndroid tables. The detail tests pass the same two extras that the list
 * click is shown to send, magazine_id and magazine_file. Every failure ends in an alert, and its
 * positive button must leave the activity finishing.
 */
package tr.gov.garvibex.android.magazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import com.activeandroid.query.Select;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import tr.gov.garvibex.android.AppTestSupport;
import tr.gov.garvibex.android.R;
import tr.gov.garvibex.android.model.MagazineDownload;

public class MagazineTest extends AppTestSupport {


    /**
     * Returns the rows for issue 704 only, in Id order as From sorts them; the 709 test queries
     * its own id inline.
     */
    private static List<MagazineDownload> records() {
        return new Select().all().from(MagazineDownload.class).where("magazineId = ?", "704").execute();
    }

    @Test
    public void magazinesAreGroupedByYearNewestFirstWithTurkishMonths() throws Exception {
        TKFMagazineActivity magazines = start(TKFMagazineActivity.class);
        waitForAnswers(1);
        ViewGroup years = (ViewGroup) magazines.findViewById(R.id.pnl_magazines_container);
        assertEquals(3, years.getChildCount());
        assertEquals("2024", text(years.getChildAt(0), R.id.txt_magazines_year_title));
        assertEquals("2022", text(years.getChildAt(2), R.id.txt_magazines_year_title));
        // The HListView used here wraps one horizontal LinearLayout, so child 0 is the row of the
        // year's issue views: two for 2024, March before October.
        ViewGroup issues = (ViewGroup) ((ViewGroup) years.getChildAt(0).findViewById(R.id.hlist_magazines)).getChildAt(0);
        assertEquals(2, issues.getChildCount());
        assertEquals("Mart", text(issues.getChildAt(0), R.id.txt_item_magazine_detail_title));
        assertEquals("Ekim", text(issues.getChildAt(1), R.id.txt_item_magazine_detail_title));

        // Opening the second 2024 issue must hand on its id and its server file path unchanged.
        issues.getChildAt(1).findViewById(R.id.img_item_magazine_detail).performClick();
        Intent opened = nextStarted();
        assertEquals(TKFMagazineDetailsActtivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("704", opened.getStringExtra("magazine_id"));
        assertEquals("/Uploads/Magazine/dergi704.pdf", opened.getStringExtra("magazine_file"));
    }

    @Test
    public void aMagazineIsDownloadedOnceRecordedShownAndDroppedWhenItsFileIsGone() throws Exception {
        Intent intent = new Intent(app(), TKFMagazineDetailsActtivity.class)
                .putExtra("magazine_id", "704").putExtra("magazine_file", "/Uploads/Magazine/dergi704.pdf");
        TKFMagazineDetailsActtivity first = start(TKFMagazineDetailsActtivity.class, intent);
        View pdf = first.findViewById(R.id.pdfView);
        // PDFView here sets a content description only once load() has read a PDF header, so
        // waiting for it waits for the downloaded file to be in place.
        waitFor(() -> pdf.getContentDescription() != null);
        File file = new File(Environment.getExternalStorageDirectory(), "tkf_magazine_704");
        assertEquals(file.getName(), pdf.getContentDescription());
        assertTrue(file.length() > 0);
        assertEquals("/Uploads/Magazine/dergi704.pdf", records().get(0).magazineFilePath);

        // A second start shows the file at once, with no wait, and still leaves one row, so an
        // issue already on disk is not recorded again.
        TKFMagazineDetailsActtivity again = start(TKFMagazineDetailsActtivity.class, intent);
        assertEquals(file.getName(), again.findViewById(R.id.pdfView).getContentDescription());
        assertEquals(1, records().size());

        // The row now names a file that is gone; opening the issue must drop that row and raise
        // the deleted-assets alert.
        assertTrue(file.delete());
        TKFMagazineDetailsActtivity missing = start(TKFMagazineDetailsActtivity.class, intent);
        assertTrue(records().isEmpty());
        assertEquals(app().getString(R.string.txt_deleted_assets_error), latestAlertMessage());
        clickLatestAlert(DialogInterface.BUTTON_POSITIVE);
        assertTrue(missing.isFinishing());
    }

    @Test
    public void offlineADownloadShowsTheDialogAndCloses() {
        offline();
        TKFMagazineDetailsActtivity details = start(TKFMagazineDetailsActtivity.class, new Intent()
                .putExtra("magazine_id", "701").putExtra("magazine_file", "/Uploads/Magazine/dergi701.pdf"));
        assertEquals(app().getString(R.string.txt_connection_error_for_magazine_download), latestAlertMessage());
        clickLatestAlert(DialogInterface.BUTTON_POSITIVE);
        assertTrue(details.isFinishing());
    }

    @Test
    public void aFailedDownloadIsNotRecordedAndShowsTheServerError() throws Exception {
        // A four-byte file already sits at issue 709's storage name, shorter than the five-byte
        // header that PDFView's load() checks, and no row points at it; the server error shows a
        // download is still tried, and its failure must record nothing for 709.
        File stale = new File(Environment.getExternalStorageDirectory(), "tkf_magazine_709");
        Files.write(stale.toPath(), new byte[] {'%', 'P', 'D', 'F'});
        TKFMagazineDetailsActtivity details = start(TKFMagazineDetailsActtivity.class, new Intent()
                .putExtra("magazine_id", "709").putExtra("magazine_file", "/Uploads/Magazine/yok709.pdf"));
        waitFor(() -> latestAlertMessage() != null);
        assertEquals(app().getString(R.string.server_connection_error), latestAlertMessage());
        assertTrue(new Select().all().from(MagazineDownload.class).where("magazineId = ?", "709").execute().isEmpty());
        clickLatestAlert(DialogInterface.BUTTON_POSITIVE);
        assertTrue(details.isFinishing());
    }
}
