/*
 * Gson target for the calendar activity list; a response missing results still yields an empty
 * list, not null.
 */
package tr.gov.garvibex.android.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Servisin {"results": [...]} cevabı.
 */
public class CalendarActivityResult {
    @Expose
    private List<CalendarActivityObject> results = new ArrayList<>();

    public List<CalendarActivityObject> getResults() {
        return results;
    }
}
