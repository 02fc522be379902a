/*
 * Plain holder for one slider page: its caption and the URL of its image, both as text with a
 * getter and a setter.
 */
package com.normeren.model;

/**
 * A page of the Home slider.
 */
public class SliderItem {
    private String descrption;
    private String imageUrl;

    public String getDescrption() {
        return descrption;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setDescrption(String descrption) {
        this.descrption = descrption;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
