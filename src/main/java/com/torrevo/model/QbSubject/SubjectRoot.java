package com.torrevo.model.QbSubject;

import c.c.c.a.a_2;
import c.c.c.a.c_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper for a subject list reply; the list starts empty so callers can iterate without a null
 * check when the key is absent.
 */
public class SubjectRoot {
    @a_2
    @c_2("qbSubject")
    private List<QbSubject> qbSubject = new ArrayList<>();

    /**
     * Named statusCode but holds a boolean.
     */
    @a_2
    @c_2("statusCode")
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
