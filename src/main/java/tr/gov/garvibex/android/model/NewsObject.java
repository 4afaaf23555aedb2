/*
 * Holds one news item for Gson in the same shape as AnnouncementObject, except that the image is a
 * String here. A JSON object or array for NewsImage makes Gson throw instead of storing the value.
 */
package tr.gov.garvibex.android.model;

import com.google.gson.annotations.Expose;

public class NewsObject {
    @Expose
    private String NewsId;
    @Expose
    private String NewsTitle;
    @Expose
    private String NewsContent;
    @Expose
    private String NewsImage;
    @Expose
    private String NewsDate;
    @Expose
    private String NewsSpot;
    @Expose
    private String ShareLink;

    /**
     * The accessors are ordered differently from the fields, but Gson reads and writes the fields
     * directly, so their order here has no effect on the JSON.
     */
    public String getNewsContent() {
        return NewsContent;
    }

    public void setNewsContent(String newsContent) {
        NewsContent = newsContent;
    }

    public String getNewsTitle() {
        return NewsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        NewsTitle = newsTitle;
    }

    public String getNewsImage() {
        return NewsImage;
    }

    public void setNewsImage(String newsImage) {
        NewsImage = newsImage;
    }

    public String getNewsSpot() {
        return NewsSpot;
    }

    public void setNewsSpot(String newsSpot) {
        NewsSpot = newsSpot;
    }

    public String getNewsDate() {
        return NewsDate;
    }

    public void setNewsDate(String newsDate) {
        NewsDate = newsDate;
    }

    public String getNewsId() {
        return NewsId;
    }

    public void setNewsId(String newsId) {
        NewsId = newsId;
    }

    public String getShareLink() {
        return ShareLink;
    }

    public void setShareLink(String shareLink) {
        ShareLink = shareLink;
    }
}
