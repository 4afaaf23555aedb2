/*
 * Gson target for the instruction list; a missing results key leaves an empty list, not null.
 */
package tr.gov.garvibex.android.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Servisin {"results": [...]} cevabı.
 */
public class InstructionsResult {
    @Expose
    private List<InstructionsObject> results = new ArrayList<>();

    public List<InstructionsObject> getResults() {
        return results;
    }
}
