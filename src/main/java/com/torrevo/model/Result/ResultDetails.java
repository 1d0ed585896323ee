package com.torrevo.model.Result;

import c.c.c.a.a_2;
import c.c.c.a.c_2;

/**
 * Per-subject breakdown inside a quiz result; values are stored as sent with no check that correct
 * stays within total.
 */
public class ResultDetails {

    @a_2
    @c_2("correct")
    private int correct;
    /**
     * Score is a float while correct and total are ints, so it need not equal correct divided by
     * total.
     */
    @a_2
    @c_2("score")
    private float score;
    @a_2
    @c_2("subject")
    private String subject;
    @a_2
    @c_2("total")
    private int total;

    public int getCorrect() {
        return correct;
    }

    public void setCorrect(int correct) {
        this.correct = correct;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
