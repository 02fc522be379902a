/*
 * Plain holder for one notification, with title, description, date and image as text, each set and
 * read through its own accessor.
 */
package com.normeren.model;

/**
 * A notification from api/getnotification.
 */
public class NotificationModelList {
    private String title;
    private String descrption;
    /**
     * Kept as the text the reply sends; nothing here parses it as a date.
     */
    private String date;
    private String image;

    public String getTitle() {
        return title;
    }

    public String getDescrption() {
        return descrption;
    }

    public String getDate() {
        return date;
    }

    public String getImage() {
        return image;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescrption(String descrption) {
        this.descrption = descrption;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
