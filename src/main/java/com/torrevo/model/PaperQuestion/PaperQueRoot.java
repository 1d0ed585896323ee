/*
 * Top-level Gson response that pairs a list of PaperQuestion objects under "paper_question" with a
 * boolean "statusCode". The list starts empty, so callers can iterate it even when that key is
 * missing.
 */
package com.torrevo.model.PaperQuestion;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PaperQueRoot {

    @Expose
    @SerializedName("paper_question")
    private List<PaperQuestion> paperQuestion = new ArrayList<PaperQuestion>();
    @Expose
    @SerializedName("statusCode")
    private boolean statusCode;

    public List<PaperQuestion> getPaperQuestion() {
        return paperQuestion;
    }

    public boolean isStatusCode() {
        return statusCode;
    }

    public void setPaperQuestion(List<PaperQuestion> paperQuestion) {
        this.paperQuestion = paperQuestion;
    }

    public void setStatusCode(boolean statusCode) {
        this.statusCode = statusCode;
    }



}
