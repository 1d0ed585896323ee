package com.torrevo.model.PaperList;

import c.c.c.a.a_2;
import c.c.c.a.c_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Response wrapper for papers. papers defaults to an empty list, and statusCode stays false when
 * absent.
 */
public class PaperRoot {

    @a_2
    @c_2("papers")
    private List<Paper> papers = new ArrayList<Paper>();
    @a_2
    @c_2("statusCode")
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
