package tr.gov.garvibex.android.model;

import com.google.gson.annotations.Expose;

/**
 * One person of helper_data.organization. image is a path on the federation's host.
 */
public class OrganizationItemObject {
    @Expose
    private String name;
    @Expose
    private String role;
    @Expose
    private String image;

    public String getName() {
        return name;
    }

    public String getRole() {
        return role;
    }

    public String getImage() {
        return image;
    }
}
