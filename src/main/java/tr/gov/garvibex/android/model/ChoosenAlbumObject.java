/*
 * Holds one photo of an album as strings mapped by Gson.
 */
package tr.gov.garvibex.android.model;

import com.google.gson.annotations.Expose;

public class ChoosenAlbumObject {
    @Expose
    private String PhotoId;
    @Expose
    private String PhotoImage;
    /**
     * Has the same field name and type as AlbumObject's id, so a photo can be matched to its album
     * by comparing the two strings with equals.
     */
    @Expose
    private String AlbumId;

    public String getPhotoId() {
        return PhotoId;
    }

    public void setPhotoId(String photoId) {
        PhotoId = photoId;
    }

    public String getPhotoImage() {
        return PhotoImage;
    }

    public void setPhotoImage(String photoImage) {
        PhotoImage = photoImage;
    }

    public String getAlbumId() {
        return AlbumId;
    }

    public void setAlbumId(String albumId) {
        AlbumId = albumId;
    }
}
