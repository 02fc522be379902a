package com.normeren.response;

import com.normeren.model.PicsGalleryModelList;

import java.util.List;

/**
 * Reply of api/get_gallery_image: one page of gallery images.
 */
public class PicsGalleryResponse {
    private int status;
    private List<PicsGalleryModelList> msg;

    public int getStatus() {
        return status;
    }

    public List<PicsGalleryModelList> getMsg() {
        return msg;
    }
}
