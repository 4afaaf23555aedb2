/*
 * Holds one rule entry for Gson: id, title, file reference and date, all strings. It has the same
 * shape as DocumentObject under different field names.
 */
package tr.gov.garvibex.android.model;

import com.google.gson.annotations.Expose;

public class InstructionsObject {
    @Expose
    private String RuleId;
    @Expose
    private String RuleTitle;
    @Expose
    private String RuleFile;
    /**
     * RuleDate is text; comparing two such strings orders them correctly only when they are
     * written year first with zero padding.
     */
    @Expose
    private String RuleDate;

    public String getRuleId() {
        return RuleId;
    }

    public void setRuleId(String ruleId) {
        RuleId = ruleId;
    }

    public String getRuleTitle() {
        return RuleTitle;
    }

    public void setRuleTitle(String ruleTitle) {
        RuleTitle = ruleTitle;
    }

    public String getRuleFile() {
        return RuleFile;
    }

    public void setRuleFile(String ruleFile) {
        RuleFile = ruleFile;
    }

    public String getRuleDate() {
        return RuleDate;
    }

    public void setRuleDate(String ruleDate) {
        RuleDate = ruleDate;
    }
}
