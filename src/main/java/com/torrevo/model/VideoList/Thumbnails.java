package com.torrevo.model.VideoList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the thumbnails of a snippet, keyed by size.
 */
public class Thumbnails {

    @Expose
    @SerializedName("medium")
    private Thumbnail medium;

    public Thumbnail getMedium() {
        return medium;
    }

}
