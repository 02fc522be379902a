/*
 * Plain holder for one live channel row: six text fields, each with a setter and a getter, filled
 * from the reply one field at a time.
 */
package com.normeren.model;

/**
 * A live channel; like_status is "like" or "dislike" for the stored user.
 */
public class HomeLiveDataModelList {
    private String id;
    /**
     * The channel's stream address as text; nothing here checks that it is a valid URL.
     */
    private String link;
    private String name;
    private String spritiual_talk;
    /**
     * A string, so checks against "like" or "dislike" must use equals, not ==.
     */
    private String like_status;
    private String image;

    public String getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    public String getSpritiual_talk() {
        return spritiual_talk;
    }

    public String getLike_status() {
        return like_status;
    }

    public String getImage() {
        return image;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSpritiual_talk(String spritiual_talk) {
        this.spritiual_talk = spritiual_talk;
    }

    public void setLike_status(String like_status) {
        this.like_status = like_status;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
