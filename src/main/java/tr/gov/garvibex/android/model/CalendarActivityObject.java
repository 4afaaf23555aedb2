/*
 * Holds one calendar event as Gson-mapped strings plus an Object-typed link. Dates and order
 * arrive as text, and nothing here parses or checks them.
 */
package tr.gov.garvibex.android.model;

import com.google.gson.annotations.Expose;

public class CalendarActivityObject {
    @Expose
    private String EventId;
    /**
     * EventOrder is a string, so sorting by it compares text: "10" comes before "9" unless the
     * caller first converts it to a number.
     */
    @Expose
    private String EventOrder;
    @Expose
    private String EventTitle;
    @Expose
    private String EventDateStart;
    @Expose
    private String EventDate;
    @Expose
    private String EventPlace;
    /**
     * Object lets Gson store any JSON shape here, and the field stays null when the key is absent,
     * so readers need an instanceof check.
     */
    @Expose
    private Object EventLink;

    public String getEventId() {
        return EventId;
    }

    public void setEventId(String eventId) {
        EventId = eventId;
    }

    public String getEventOrder() {
        return EventOrder;
    }

    public void setEventOrder(String eventOrder) {
        EventOrder = eventOrder;
    }

    public String getEventTitle() {
        return EventTitle;
    }

    public void setEventTitle(String eventTitle) {
        EventTitle = eventTitle;
    }

    public String getEventDateStart() {
        return EventDateStart;
    }

    public void setEventDateStart(String eventDateStart) {
        EventDateStart = eventDateStart;
    }

    public String getEventDate() {
        return EventDate;
    }

    public void setEventDate(String eventDate) {
        EventDate = eventDate;
    }

    public String getEventPlace() {
        return EventPlace;
    }

    public void setEventPlace(String eventPlace) {
        EventPlace = eventPlace;
    }

    public Object getEventLink() {
        return EventLink;
    }

    public void setEventLink(Object eventLink) {
        EventLink = eventLink;
    }
}
