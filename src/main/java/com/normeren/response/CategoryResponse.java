package com.normeren.response;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of api/get_category: the categories, each with its playlist of videos.
 */
public class CategoryResponse {
    private int status;
    private List<Msg> msg;

    public int getStatus() {
        return status;
    }

    public List<Msg> getMsg() {
        return msg;
    }

    public static class Msg {
        private String name;
        private String images;
        private List<Play> playlist;

        public String getName() {
            return name;
        }

        public String getImages() {
            return images;
        }

        public List<Play> getPlaylist() {
            return playlist;
        }
    }

    /** Travels to SubCategoryActivity inside an Intent, so it is Serializable. */
    public static class Play implements Serializable {
        private String title;
        private String link;

        public String getTitle() {
            return title;
        }

        public String getLink() {
            return link;
        }
    }
}
