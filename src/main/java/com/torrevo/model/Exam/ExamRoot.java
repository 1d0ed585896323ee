/*
 * Top-level Gson response that pairs a list of Exam objects under "data" with a boolean
 * "statusCode". It starts with an empty list, so a missing "data" key yields no exams instead of
 * null.
 */
package com.torrevo.model.Exam;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ExamRoot {

    @Expose
    @SerializedName("data")
    private List<Exam> data = new ArrayList<Exam>();
    @Expose
    @SerializedName("statusCode")
    private boolean statusCode;

    public List<Exam> getData() {
        return data;
    }

    /**
     * Read as a JSON boolean, and it is false when the key is absent.
     */
    public boolean isStatusCode() {
        return statusCode;
    }

    public void setData(List<Exam> data) {
        this.data = data;
    }

    public void setStatusCode(boolean statusCode) {
        this.statusCode = statusCode;
    }



}
