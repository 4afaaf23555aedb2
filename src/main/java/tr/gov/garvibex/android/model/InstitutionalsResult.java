/*
 * Gson target for the institutional pages plus their helper_data organization block. Both start
 * non-null, so a response missing either key still yields empty objects.
 */
package tr.gov.garvibex.android.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Servisin {"results": [...], "helper_data": {...}} cevabı.
 */
public class InstitutionalsResult {
    @Expose
    private List<InstitutionalsObject> results = new ArrayList<>();
    @Expose
    private OrganizationObject helper_data = new OrganizationObject();

    public List<InstitutionalsObject> getResults() {
        return results;
    }

    public OrganizationObject getHelper_data() {
        return helper_data;
    }
}
