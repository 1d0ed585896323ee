/*
 * Maps one thumbnail object to its url string, read through the only getter.
 */
package com.torrevo.model.VideoList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one thumbnail.
 */
public class Thumbnail {

    @Expose
    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }

}
