/*
 * Plain holder for one scheduled event with four text fields, each with a getter and a setter;
 * ScheduleOfWeekActivity fills them from the reply's event_description, event_time, event_image
 * and event_date keys.
 */
package com.normeren.model;

/**
 * An event of the week's schedule.
 */
public class ScheduleWeekModelList {
    /**
     * Spelled event_descrption here while the reply key is event_description; the setter links the
     * two.
     */
    private String event_descrption;
    private String event_time;
    private String event_image;
    private String event_date;

    public String getEvent_descrption() {
        return event_descrption;
    }

    public String getEvent_time() {
        return event_time;
    }

    public String getEvent_image() {
        return event_image;
    }

    public String getEvent_date() {
        return event_date;
    }

    public void setEvent_descrption(String event_descrption) {
        this.event_descrption = event_descrption;
    }

    public void setEvent_time(String event_time) {
        this.event_time = event_time;
    }

    public void setEvent_image(String event_image) {
        this.event_image = event_image;
    }

    public void setEvent_date(String event_date) {
        this.event_date = event_date;
    }
}
