/*
 * Per-subject breakdown inside a QuizResult, read by Gson: subject name, count correct, total
 * count and a float score, each bound to the key in its @SerializedName.
 */
package com.torrevo.model.Result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResultDetails {

    @Expose
    @SerializedName("correct")
    private int correct;
    /**
     * score is a float, so fractional values from JSON are kept; correct and total are ints and
     * stay 0 when their keys are missing.
     */
    @Expose
    @SerializedName("score")
    private float score;
    @Expose
    @SerializedName("subject")
    private String subject;
    @Expose
    @SerializedName("total")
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
