package com.torrevo.model.VideoList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the resourceId of a snippet.
 */
public class ResourceId {

    @Expose
    @SerializedName("videoId")
    private String videoId;

    public String getVideoId() {
        return videoId;
    }

}
