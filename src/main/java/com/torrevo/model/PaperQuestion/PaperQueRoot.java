package com.torrevo.model.PaperQuestion;

import c.c.c.a.a_2;
import c.c.c.a.c_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Response wrapper for a paper's questions. paperQuestion starts empty so callers can iterate
 * without a null check, and statusCode defaults to false if the key is missing.
 */
public class PaperQueRoot {

    @a_2
    @c_2("paper_question")
    private List<PaperQuestion> paperQuestion = new ArrayList<PaperQuestion>();
    @a_2
    @c_2("statusCode")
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
