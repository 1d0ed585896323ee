/*
 * Maps the snippet object of a playlist item: its title, channel title, nested thumbnails and
 * nested resourceId. Gson fills the fields, and with no setters they are read-only afterwards.
 */
package com.torrevo.model.VideoList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the snippet of a playlist item.
 */
public class Snippet {

    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("channelTitle")
    private String channelTitle;
    @Expose
    @SerializedName("thumbnails")
    private Thumbnails thumbnails;
    /**
     * The item's video id is reached through here as getResourceId().getVideoId(). The field stays
     * null when the key is absent from the response.
     */
    @Expose
    @SerializedName("resourceId")
    private ResourceId resourceId;

    public String getTitle() {
        return title;
    }

    public String getChannelTitle() {
        return channelTitle;
    }

    public Thumbnails getThumbnails() {
        return thumbnails;
    }

    public ResourceId getResourceId() {
        return resourceId;
    }

}
