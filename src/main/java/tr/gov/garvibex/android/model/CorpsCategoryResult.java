/*
 * Gson target for the corps category list; a missing results key leaves an empty list, not null.
 */
package tr.gov.garvibex.android.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Servisin {"results": [...]} cevabı.
 */
public class CorpsCategoryResult {
    @Expose
    private List<CorpsCategoryObject> results = new ArrayList<>();

    public List<CorpsCategoryObject> getResults() {
        return results;
    }
}
