/*
 * Wraps the organization list read by Gson.
 */
package tr.gov.garvibex.android.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class OrganizationObject {
    /**
     * Starts as an empty list, and the getter returns this same list, so callers that add or
     * remove items change this object.
     */
    @Expose
    private List<OrganizationItemObject> organization = new ArrayList<>();

    public List<OrganizationItemObject> getOrganization() {
        return organization;
    }

    public void setOrganization(List<OrganizationItemObject> organization) {
        this.organization = organization;
    }
}
