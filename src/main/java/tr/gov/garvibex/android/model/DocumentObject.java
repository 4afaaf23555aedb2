/*
 * Holds one document entry for Gson: id, title, file reference and date, all as unparsed strings.
 */
package tr.gov.garvibex.android.model;

import com.google.gson.annotations.Expose;

public class DocumentObject {
    @Expose
    private String DocId;
    @Expose
    private String DocTitle;
    /**
     * DocFile is kept as the raw string from JSON; nothing here checks whether it is a full URL or
     * a relative path.
     */
    @Expose
    private String DocFile;
    @Expose
    private String DocDate;

    public String getDocId() {
        return DocId;
    }

    public void setDocId(String docId) {
        DocId = docId;
    }

    public String getDocTitle() {
        return DocTitle;
    }

    public void setDocTitle(String docTitle) {
        DocTitle = docTitle;
    }

    public String getDocFile() {
        return DocFile;
    }

    public void setDocFile(String docFile) {
        DocFile = docFile;
    }

    public String getDocDate() {
        return DocDate;
    }

    public void setDocDate(String docDate) {
        DocDate = docDate;
    }
}
