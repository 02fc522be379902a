package com.normeren.model;

/**
 * A gallery image, filled by Gson from api/get_gallery_image.
 */
public class PicsGalleryModelList {
    private String images;

    public String getImages() {
        return images;
    }
}
