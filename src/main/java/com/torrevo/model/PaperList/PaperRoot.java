/*
 * Top-level Gson response that pairs a list of Paper objects under "papers" with a boolean
 * "statusCode". The list starts empty, so a missing "papers" key gives an empty list rather than
 * null.
 */
package com.torrevo.model.PaperList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PaperRoot {

    @Expose
    @SerializedName("papers")
    private List<Paper> papers = new ArrayList<Paper>();
    @Expose
    @SerializedName("statusCode")
    private boolean statusCode;

    public List<Paper> getPapers() {
        return papers;
    }

    public boolean isStatusCode() {
        return statusCode;
    }

    public void setPapers(List<Paper> papers) {
        this.papers = papers;
    }

    public void setStatusCode(boolean statusCode) {
        this.statusCode = statusCode;
    }



}
