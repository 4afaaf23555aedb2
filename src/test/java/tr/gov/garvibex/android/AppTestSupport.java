package tr.gov.garvibex.android;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import tr.gov.garvibex.host.FederationServer;

/**
 * What the tests share: the federation server stand-in, the main looper, started activities and
 * dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    public interface Condition {
        boolean holds();
    }

    private int answers;

    /**
     * Started in the test's Android environment, so the server takes the TLS that the app has
     * there (Robolectric's Conscrypt where the machine has it).
     */
    @Before
    public void startServer() throws Exception {
        FederationServer.start();
    }

    @Before
    public void countAnswers() {
        KarateApplication.getInstance().getRequestQueue().addRequestFinishedListener(request -> answers++);
    }

    /**
     * Waits until that many of the app's Volley requests have been answered and delivered.
     */
    protected void waitForAnswers(int count) throws InterruptedException {
        waitFor(() -> answers >= count);
    }

    /**
     * Points the server stand-in at a folder that holds only these files, given as name, then text.
     */
    protected static void serverData(String... files) throws IOException {
        Path data = Files.createTempDirectory("federation");
        for (int i = 0; i < files.length; i += 2) {
            Files.write(data.resolve(files[i]), files[i + 1].getBytes(StandardCharsets.UTF_8));
        }
        System.setProperty("federation.data", data.toString());
    }

    /**
     * The text of a data file that the server stand-in usually serves.
     */
    protected static String usualData(String name) throws IOException {
        return new String(Files.readAllBytes(new File("stubs/server", name).toPath()), StandardCharsets.UTF_8);
    }

    @After
    public void serveTheUsualData() {
        System.clearProperty("federation.data");
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(app(), screen));
    }

    /**
     * Runs the main looper, where Volley and the image loader deliver, until the condition holds.
     */
    protected static void waitFor(Condition condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            Thread.sleep(20);
        }
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /**
     * Clicks the screen's view and gives the activity that the click started, or null.
     */
    protected static Intent click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        return nextStarted();
    }

    protected static String nextStartedScreen() {
        Intent intent = nextStarted();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    protected static void offline() {
        shadowOf((ConnectivityManager) app().getSystemService(Application.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    protected static AlertDialog latestAlert() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    protected static String latestAlertMessage() {
        AlertDialog dialog = latestAlert();
        return dialog == null || !dialog.isShowing() ? null : shadowOf(dialog).getMessage().toString();
    }

    protected static void clickLatestAlert(int button) {
        latestAlert().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
