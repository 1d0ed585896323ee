/*
 * Gson model for the top level of a YouTube Data API list response: its kind, etag, paging info
 * and list of items. The class only exposes these through getters and setters and does no
 * processing of its own.
 */
package com.torrevo.model.VideoList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class YoutubeVideoRoot {

    @Expose
    @SerializedName("kind")
    private String kind;
    @Expose
    @SerializedName("etag")
    private String etag;
    @Expose
    @SerializedName("pageInfo")
    private PageInfo pageInfo;
    /**
     * Starts as an empty list, so getItems gives an empty list rather than null until setItems
     * replaces it.
     */
    @Expose
    @SerializedName("items")
    private List<Item> items = new ArrayList<Item>();

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getEtag() {
        return etag;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

}
