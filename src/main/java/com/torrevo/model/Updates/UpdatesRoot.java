/*
 * Gson model of a list-of-updates response: a status flag, a result limit and the Updates entries
 * found under "data".
 */
package com.torrevo.model.Updates;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UpdatesRoot {

    /**
     * Wrapper types, so statusCode and resultLimit stay null when never set; unboxing them without
     * a check throws NullPointerException.
     */
    @Expose
    @SerializedName("statusCode")
    private Boolean statusCode;
    @Expose
    @SerializedName("resultLimit")
    private Integer resultLimit;
    /**
     * Starts as an empty list; setData can replace it, null included.
     */
    @Expose
    @SerializedName("data")
    private List<Updates> data = new ArrayList<Updates>();


    public List<Updates> getData() {
        return data;
    }


    public Integer getResultLimit() {
        return resultLimit;
    }


    public void setData(List<Updates> data) {
        this.data = data;
    }

    public void setResultLimit(Integer resultLimit) {
        this.resultLimit = resultLimit;
    }

    public Boolean getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(Boolean statusCode) {
        this.statusCode = statusCode;
    }

}
