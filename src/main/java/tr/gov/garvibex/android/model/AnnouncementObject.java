/*
 * Holds one announcement as Gson reads it from JSON. The getters and setters use lower-case names,
 * but Gson takes JSON keys from the fields, so under its default naming the keys keep the
 * capitalised spelling.
 */
package tr.gov.garvibex.android.model;

import com.google.gson.annotations.Expose;

public class AnnouncementObject {
    @Expose
    private String NoticeId;
    @Expose
    private String NoticeTitle;
    @Expose
    private String NoticeContent;
    /**
     * Typed Object rather than String, so Gson keeps whatever JSON value arrives here: a string,
     * number, boolean, list, map or null. Callers must check its type before using it.
     */
    @Expose
    private Object NoticeImage;
    @Expose
    private String NoticeDate;
    @Expose
    private String NoticeSpot;
    @Expose
    private String ShareLink;

    public String getNoticeId() {
        return NoticeId;
    }

    public void setNoticeId(String noticeId) {
        NoticeId = noticeId;
    }

    public String getNoticeTitle() {
        return NoticeTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        NoticeTitle = noticeTitle;
    }

    public String getNoticeContent() {
        return NoticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        NoticeContent = noticeContent;
    }

    public Object getNoticeImage() {
        return NoticeImage;
    }

    public void setNoticeImage(Object noticeImage) {
        NoticeImage = noticeImage;
    }

    public String getNoticeDate() {
        return NoticeDate;
    }

    public void setNoticeDate(String noticeDate) {
        NoticeDate = noticeDate;
    }

    public String getNoticeSpot() {
        return NoticeSpot;
    }

    public void setNoticeSpot(String noticeSpot) {
        NoticeSpot = noticeSpot;
    }

    public String getShareLink() {
        return ShareLink;
    }

    public void setShareLink(String shareLink) {
        ShareLink = shareLink;
    }
}
