package com.normeren.model;

/**
 * A prayer of the prayer book and the page that holds it.
 */
public class PrayerBookModelList {
    private String prayerHeading;
    private String url;

    public String getPrayerHeading() {
        return prayerHeading;
    }

    public String getUrl() {
        return url;
    }

    public void setPrayerHeading(String prayerHeading) {
        this.prayerHeading = prayerHeading;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
