/*
 * Gson target for the magazine list; a response missing results gives an empty list, not null.
 */
package tr.gov.garvibex.android.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Servisin {"results": [...]} cevabı.
 */
public class MagazinesResult {
    @Expose
    private List<MagazinesObject> results = new ArrayList<>();

    public List<MagazinesObject> getResults() {
        return results;
    }
}
