/*
 * Holds one category as an id and title pair of strings for Gson. InstitutionalsObject has a
 * CorpsCategoryId field of the same name and type, so entries can be matched to a category by
 * string equality.
 */
package tr.gov.garvibex.android.model;

import com.google.gson.annotations.Expose;

public class CorpsCategoryObject {
    @Expose
    private String CorpsCategoryId;
    @Expose
    private String CorpsCategoryTitle;

    public String getCorpsCategoryId() {
        return CorpsCategoryId;
    }

    public void setCorpsCategoryId(String corpsCategoryId) {
        CorpsCategoryId = corpsCategoryId;
    }

    public String getCorpsCategoryTitle() {
        return CorpsCategoryTitle;
    }

    public void setCorpsCategoryTitle(String corpsCategoryTitle) {
        CorpsCategoryTitle = corpsCategoryTitle;
    }
}
