/*
 * Top-level JSON object for a question list response: Gson fills questionBank with QuestionBank
 * entries, plus a boolean statusCode and two int limits, limit and minLimit.
 */
package com.torrevo.model.QuestionBank;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class QuestionBankRoot {

    /**
     * Starts empty, so a response without the key still gives a non-null list from
     * getQuestionBank.
     */
    @Expose
    @SerializedName("questionBank")
    private List<QuestionBank> questionBank = new ArrayList<>();

    @Expose
    @SerializedName("statusCode")
    private boolean statusCode;

    /**
     * limit and minLimit are primitives, so a missing key leaves either one at 0.
     */
    @Expose
    @SerializedName("limit")
    private int limit;

    @Expose
    @SerializedName("minLimit")
    private int minLimit;

    public int getMinLimit() {
        return minLimit;
    }

    public void setMinLimit(int minLimit) {
        this.minLimit = minLimit;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public List<QuestionBank> getQuestionBank() {
        return questionBank;
    }

    public void setQuestionBank(List<QuestionBank> questionBank) {
        this.questionBank = questionBank;
    }

    public boolean isStatusCode() {
        return statusCode;
    }

    public void setStatusCode(boolean statusCode) {
        this.statusCode = statusCode;
    }
}
