/*
 * Holds one album record as plain strings for Gson to read from or write to JSON; under Gson's
 * default naming each JSON key must match a field name exactly, capitals included.
 */
package tr.gov.garvibex.android.model;

import com.google.gson.annotations.Expose;

public class AlbumObject {
    @Expose
    private String AlbumId;
    @Expose
    private String AlbumTitle;
    @Expose
    private String AlbumImage;
    /**
     * The date stays an unparsed string, so any ordering or formatting is up to the caller.
     */
    @Expose
    private String AlbumDate;

    public String getAlbumId() {
        return AlbumId;
    }

    public void setAlbumId(String albumId) {
        AlbumId = albumId;
    }

    public String getAlbumTitle() {
        return AlbumTitle;
    }

    public void setAlbumTitle(String albumTitle) {
        AlbumTitle = albumTitle;
    }

    public String getAlbumImage() {
        return AlbumImage;
    }

    public void setAlbumImage(String albumImage) {
        AlbumImage = albumImage;
    }

    public String getAlbumDate() {
        return AlbumDate;
    }

    public void setAlbumDate(String albumDate) {
        AlbumDate = albumDate;
    }

}
