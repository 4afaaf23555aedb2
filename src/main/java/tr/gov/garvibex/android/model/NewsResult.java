/*
 * Gson target for the news list; an absent results key leaves an empty list, not null.
 */
package tr.gov.garvibex.android.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Servisin {"results": [...]} cevabı.
 */
public class NewsResult {
    @Expose
    private List<NewsObject> results = new ArrayList<>();

    public List<NewsObject> getResults() {
        return results;
    }
}
