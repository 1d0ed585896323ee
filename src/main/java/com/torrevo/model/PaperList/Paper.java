/*
 * One paper from a paper list. Gson fills PaperId, ProductId, PaperName and TimeSt from JSON.
 * IsUnlocked, IsDownloaded and score have no @Expose, so they are held only on the client and set
 * through their setters. A list of these is wrapped by PaperRoot.
 */
package com.torrevo.model.PaperList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Paper {
    @Expose
    @SerializedName("PaperId")
    private int PaperId;
    @Expose
    @SerializedName("ProductId")
    private int ProductId;
    @Expose
    @SerializedName("PaperName")
    private String PaperName;
    @Expose
    @SerializedName("TimeSt")
    private String TimeSt;
    /**
     * Not exposed to JSON. It defaults to false until setUnlocked is called.
     */
    private boolean IsUnlocked;

    /**
     * An int rather than a boolean. It defaults to 0 and is not limited to 0 or 1.
     */
    private int IsDownloaded;

    /**
     * Package-private and not exposed. It starts at 0 so getScore returns 0 before any setScore
     * call.
     */
    float score = 0;

    public int getIsDownloaded() {
        return IsDownloaded;
    }

    public int getPaperId() {
        return PaperId;
    }

    public String getPaperName() {
        return PaperName;
    }

    public int getProductId() {
        return ProductId;
    }

    public float getScore() {
        return score;
    }


    public String getTimeSt() {
        return TimeSt;
    }

    public boolean isUnlocked() {
        return IsUnlocked;
    }

    public void setIsDownloaded(int isDownloaded) {
        IsDownloaded = isDownloaded;
    }

    public void setPaperId(int paperId) {
        PaperId = paperId;
    }

    public void setPaperName(String paperName) {
        PaperName = paperName;
    }

    public void setProductId(int productId) {
        ProductId = productId;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setTimeSt(String timeSt) {
        TimeSt = timeSt;
    }

    public void setUnlocked(boolean unlocked) {
        IsUnlocked = unlocked;
    }



}
