/*
 * Holds a date string and a year string; the fields are public, so direct access and the accessors
 * read and write the same values.
 */
package tr.gov.garvibex.android.model;

public class DateObject {
    public String specificDate;
    public String year;

    public String getSpecificDate() {
        return specificDate;
    }

    public void setSpecificDate(String specificDate) {
        this.specificDate = specificDate;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
