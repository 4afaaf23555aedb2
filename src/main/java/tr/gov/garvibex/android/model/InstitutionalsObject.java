/*
 * Holds one institutional entry for Gson. It is tied to a category through CorpsCategoryId, which
 * has the same name and type as the id in CorpsCategoryObject.
 */
package tr.gov.garvibex.android.model;

import com.google.gson.annotations.Expose;

public class InstitutionalsObject {
    @Expose
    private String CorpsId;
    @Expose
    private String CorpsTitle;
    /**
     * Image and content are typed Object, so Gson fills them with whatever JSON value arrives,
     * such as a string, a map, a list or null. Callers must check the type before casting.
     */
    @Expose
    private Object CorpsImage;
    @Expose
    private Object CorpsContent;
    @Expose
    private String CorpsCategoryId;

    public String getCorpsId() {
        return CorpsId;
    }

    public void setCorpsId(String corpsId) {
        CorpsId = corpsId;
    }

    public String getCorpsTitle() {
        return CorpsTitle;
    }

    public void setCorpsTitle(String corpsTitle) {
        CorpsTitle = corpsTitle;
    }

    public Object getCorpsImage() {
        return CorpsImage;
    }

    public void setCorpsImage(Object corpsImage) {
        CorpsImage = corpsImage;
    }

    public Object getCorpsContent() {
        return CorpsContent;
    }

    public void setCorpsContent(Object corpsContent) {
        CorpsContent = corpsContent;
    }

    public String getCorpsCategoryId() {
        return CorpsCategoryId;
    }

    public void setCorpsCategoryId(String corpsCategoryId) {
        CorpsCategoryId = corpsCategoryId;
    }
}
