/*
 * Gson target for the album list; a response without results leaves an empty list, never null.
 */
package tr.gov.garvibex.android.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Servisin {"results": [...]} cevabı.
 */
public class AlbumResult {
    @Expose
    private List<AlbumObject> results = new ArrayList<>();

    public List<AlbumObject> getResults() {
        return results;
    }
}
