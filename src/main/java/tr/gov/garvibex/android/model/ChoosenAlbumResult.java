/*
 * Gson target for the chosen album's items; a missing results key leaves an empty list, not null.
 */
package tr.gov.garvibex.android.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Servisin {"results": [...]} cevabı.
 */
public class ChoosenAlbumResult {
    @Expose
    private List<ChoosenAlbumObject> results = new ArrayList<>();

    public List<ChoosenAlbumObject> getResults() {
        return results;
    }
}
