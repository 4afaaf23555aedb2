package tr.gov.garvibex.android.model;

import com.google.gson.annotations.Expose;

/**
 * Field names are the JSON keys. ImageUrl and ActionUrl are whole addresses.
 */
public class SponsorObject {
    @Expose
    private String ImageUrl;
    @Expose
    private String ActionUrl;

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getActionUrl() {
        return ActionUrl;
    }
}
