/*
 * Gson target for the sponsor list; an absent results key leaves an empty list, not null.
 */
package tr.gov.garvibex.android.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Servisin {"results": [...]} cevabı.
 */
public class SponsorResult {
    @Expose
    private List<SponsorObject> results = new ArrayList<>();

    public List<SponsorObject> getResults() {
        return results;
    }
}
