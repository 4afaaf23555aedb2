/*
 * Holds the server endpoint constants and static helpers for date formatting, screen metrics and
 * HTML-to-text conversion. Endpoint names are joined to BASE_URL by callers, as
 * StartingMenuActivity does with its own paths. Each date helper takes a Unix time in seconds as a
 * decimal string, multiplies it by 1000 and formats it with a new SimpleDateFormat in the device's
 * default time zone. No state is shared between calls.
 */
package tr.gov.garvibex.android;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.jsoup.Jsoup;

import tr.gov.garvibex.android.model.DateObject;

public class Utils {

    /**
     * Prefix for every REST call; the path names below are appended to it.
     */
    public final static String BASE_URL = "https://sports-federation.example/Service/RestAPI/";
    /**
     * Host prefix for image paths returned by the API, as in the news image URL.
     */
    public final static String IMAGE_BASE_URL = "https://sports-federation.example";
    public final static String GET_NEWS = "GetNews/";
    public final static String GET_INSTITUTIONALS = "GetInstitutionals";
    public final static String GET_INSTITUTIONALS_ID = "GetInstitutionalCategories";
    public final static String GET_ANNOUNCEMENTS = "GetAnnouncements";
    public final static String GET_DOCUMENTS = "GetDocuments";
    public final static String GET_INSTRUCTIONS = "GetInstructions";
    public final static String GET_SPONSOR = "GetSponsors";
    public final static String GET_GALLERYLIST = "GetGalleryList";
    public final static String GET_ONLINEMAGAZINESLIST = "GetOnlineJournalList";
    public final static String GET_ALBUMLIST = "GetAlbumList";
    public final static String GET_ACTIVITIES = "GetActivities";
    /**
     * Locale tags in language_COUNTRY form.
     */
    public final static String TR = "tr_TR";
    public final static String ENG = "en_US";

    /**
     * Splits one instant into a Turkish "day month-name" string and a four-digit year, both stored
     * in a DateObject. A non-numeric or null argument makes Long.parseLong throw
     * NumberFormatException.
     */
    public static DateObject generateTitleDate(String timeInSeconds) {
        final String YEAR = "yyyy";
        final String SPECIFIC_DATE = "dd MMMM";
        final String TURKISH_LOCALE = "tr";

        // The argument is a Unix timestamp in seconds
        long timeInMillis = Long.parseLong(timeInSeconds) * 1000;

        Locale locale = new Locale(TURKISH_LOCALE);
        SimpleDateFormat sdf = new SimpleDateFormat(SPECIFIC_DATE, locale);
        // No locale is given, but digit-only year output does not depend on month names.
        SimpleDateFormat yearFormatter = new SimpleDateFormat(YEAR);

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeInMillis);

        String specificDate = sdf.format(cal.getTime());
        String year = yearFormatter.format(cal.getTime());

        DateObject dateObject = new DateObject();
        dateObject.setSpecificDate(specificDate);
        dateObject.setYear(year);
        return dateObject;

    }

    /**
     * Returns only the full Turkish month name for the given time in seconds.
     */
    public static String generateTitleMonth(String timeInSeconds) {
        final String MONTH = "MMMM";
        final String TURKISH_LOCALE = "tr";

        long timeInMillis = Long.parseLong(timeInSeconds) * 1000;

        Locale locale = new Locale(TURKISH_LOCALE);
        SimpleDateFormat monthFormatter = new SimpleDateFormat(MONTH, locale);

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeInMillis);

        return monthFormatter.format(cal.getTime());

    }

    /**
     * Formats the time as day, full Turkish month name and year in one string.
     */
    public static String timeInSecondsToFormattedDate(String timeInSeconds) {
        final String SDF = "dd MMMM yyyy";
        final String TURKISH_LOCALE = "tr";

        long timeInMillis = Long.parseLong(timeInSeconds) * 1000;

        Locale locale = new Locale(TURKISH_LOCALE);
        SimpleDateFormat df = new SimpleDateFormat(SDF, locale);

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeInMillis);
        return df.format(cal.getTime());
    }

    /**
     * Returns the display density, i.e. physical pixels per dp; for example, 2.0 means 1 dp is 2
     * px.
     */
    public static float calculateScreenSpecs(Context context){
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Reads the default display's metrics through WindowManager and returns its width in pixels.
     */
    public static int getDeviceWidth(Context context){

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * Jsoup parses the markup and text() returns the combined visible text with whitespace
     * normalized, with no tags.
     */
    public static String html2text(String html) {
        return Jsoup.parse(html).text();
    }

}
