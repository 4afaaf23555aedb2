/*
 * Gson target for the announcement list; a response without results leaves an empty list, not
 * null.
 */
package tr.gov.garvibex.android.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Servisin {"results": [...]} cevabı.
 */
public class AnnouncementResult {
    @Expose
    private List<AnnouncementObject> results = new ArrayList<>();

    public List<AnnouncementObject> getResults() {
        return results;
    }
}
