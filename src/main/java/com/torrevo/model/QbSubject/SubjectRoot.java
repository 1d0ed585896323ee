/*
 * Top-level JSON object for a subject list response: Gson fills qbSubject with QbSubject entries
 * and statusCode with a boolean.
 */
package com.torrevo.model.QbSubject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SubjectRoot {
    /**
     * Starts as an empty list, so when the key is absent getQbSubject returns an empty list rather
     * than null.
     */
    @Expose
    @SerializedName("qbSubject")
    private List<QbSubject> qbSubject = new ArrayList<>();

    @Expose
    @SerializedName("statusCode")
    private boolean statusCode;

    public List<QbSubject> getQbSubject() {
        return qbSubject;
    }

    public void setQbSubject(List<QbSubject> qbSubject) {
        this.qbSubject = qbSubject;
    }

    public boolean isStatusCode() {
        return statusCode;
    }

    public void setStatusCode(boolean statusCode) {
        this.statusCode = statusCode;
    }
}
