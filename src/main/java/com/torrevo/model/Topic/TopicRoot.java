/*
 * Gson model of a topic response: a boolean status flag and the list of Topic entries found under
 * "data".
 */
package com.torrevo.model.Topic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TopicRoot {

    /**
     * Stored as a primitive boolean, so it reads false when never set.
     */
    @Expose
    @SerializedName("statusCode")
    private boolean statusCode;
    /**
     * Starts as an empty list, so getData returns an empty list rather than null until setData
     * replaces it.
     */
    @Expose
    @SerializedName("data")
    private List<Topic> data = new ArrayList<Topic>();

    public List<Topic> getData() {
        return data;
    }

    public void setData(List<Topic> data) {
        this.data = data;
    }

    public boolean isStatusCode() {
        return statusCode;
    }

    public void setStatusCode(boolean statusCode) {
        this.statusCode = statusCode;
    }
}
