/*
 * Gson target for the document list; a response missing results gives an empty list, not null.
 */
package tr.gov.garvibex.android.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Servisin {"results": [...]} cevabı.
 */
public class DocumentsResult {
    @Expose
    private List<DocumentObject> results = new ArrayList<>();

    public List<DocumentObject> getResults() {
        return results;
    }
}
