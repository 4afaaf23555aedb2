/*
 * Holds one online magazine issue for Gson: id, date, year, cover image and file, all strings. The
 * id is a string like MagazineDownload.magazineId, so the two can be compared with equals.
 */
package tr.gov.garvibex.android.model;

import com.google.gson.annotations.Expose;

public class MagazinesObject {
    @Expose
    private String OnlineJournalId;
    @Expose
    private String OnlineJournalDate;
    /**
     * The year is stored apart from the date, so issues can be grouped by year using this string
     * directly, without parsing OnlineJournalDate.
     */
    @Expose
    private String OnlineJournalYear;
    @Expose
    private String OnlineJournalImage;
    @Expose
    private String OnlineJournalFile;

    public String getOnlineJournalId() {
        return OnlineJournalId;
    }

    public void setOnlineJournalId(String onlineJournalId) {
        OnlineJournalId = onlineJournalId;
    }

    public String getOnlineJournalDate() {
        return OnlineJournalDate;
    }

    public void setOnlineJournalDate(String onlineJournalDate) {
        OnlineJournalDate = onlineJournalDate;
    }

    public String getOnlineJournalYear() {
        return OnlineJournalYear;
    }

    public void setOnlineJournalYear(String onlineJournalYear) {
        OnlineJournalYear = onlineJournalYear;
    }

    public String getOnlineJournalImage() {
        return OnlineJournalImage;
    }

    public void setOnlineJournalImage(String onlineJournalImage) {
        OnlineJournalImage = onlineJournalImage;
    }

    public String getOnlineJournalFile() {
        return OnlineJournalFile;
    }

    public void setOnlineJournalFile(String onlineJournalFile) {
        OnlineJournalFile = onlineJournalFile;
    }
}
