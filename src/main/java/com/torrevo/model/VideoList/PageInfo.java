package com.torrevo.model.VideoList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for pageInfo of a playlist items response.
 */
public class PageInfo {

    @Expose
    @SerializedName("totalResults")
    private int totalResults;

    public int getTotalResults() {
        return totalResults;
    }

}
