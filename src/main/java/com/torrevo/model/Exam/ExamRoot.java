package com.torrevo.model.Exam;

import c.c.c.a.a_2;
import c.c.c.a.c_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Response wrapper for the exam list. data defaults to an empty list, and statusCode defaults to
 * false when the key is absent.
 */
public class ExamRoot {

    @a_2
    @c_2("data")
    private List<Exam> data = new ArrayList<Exam>();
    @a_2
    @c_2("statusCode")
    private boolean statusCode;

    public List<Exam> getData() {
        return data;
    }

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
