/*
 * Plain holder for one category with id, name and images set through setters; id and name can be
 * read back, images cannot.
 */
package com.normeren.model;

/**
 * A category offered by the talent information form.
 */
public class HomeCategoryModelList {
    private String id;
    private String name;
    private String images;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImages(String images) {
        this.images = images;
    }
}
