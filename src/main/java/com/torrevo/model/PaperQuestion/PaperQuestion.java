/*
 * One question of a paper. Gson fills its exposed fields from JSON: the ids, answer option id,
 * option count, direction, question text, subject, explanation and timestamp. Two more fields,
 * IsCorrect and SelectedAnsOption, have no @Expose. They start at 0 and change only through their
 * setters. The class links questions to a paper only through the PaperId value it stores. A list
 * of these is wrapped by PaperQueRoot.
 */
package com.torrevo.model.PaperQuestion;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaperQuestion {

    @Expose
    @SerializedName("QuestionId")
    private int QuestionId;
    @Expose
    @SerializedName("PaperId")
    private int PaperId;
    /**
     * An int option id from the server. The class does not check it against OptionCount or against
     * SelectedAnsOption.
     */
    @Expose
    @SerializedName("AnswerOpId")
    private int AnswerOpId;
    @Expose
    @SerializedName("OptionCount")
    private int OptionCount;
    @Expose
    @SerializedName("Direction")
    private String Direction;
    @Expose
    @SerializedName("Question")
    private String Question;
    @Expose
    @SerializedName("Subject")
    private String Subject;
    @Expose
    @SerializedName("Explanation")
    private String Explanation;
    @Expose
    @SerializedName("TimeSt")
    private String TimeSt;

    /**
     * Not exposed to JSON, so it stays 0 until setIsCorrect is called. Any value is accepted.
     */
    private int IsCorrect;

    /**
     * Also kept only on the client, and 0 by default. Callers comparing it with AnswerOpId need to
     * treat 0 as "nothing set" only if no real option id is 0.
     */
    private int SelectedAnsOption;

    public int getAnswerOpId() {
        return AnswerOpId;
    }

    public String getDirection() {
        return Direction;
    }

    public String getExplanation() {
        return Explanation;
    }

    public int getIsCorrect() {
        return IsCorrect;
    }

    public int getOptionCount() {
        return OptionCount;
    }

    public int getPaperId() {
        return PaperId;
    }

    public String getQuestion() {
        return Question;
    }

    public int getQuestionId() {
        return QuestionId;
    }

    public int getSelectedAnsOption() {
        return SelectedAnsOption;
    }

    public String getSubject() {
        return Subject;
    }

    public String getTimeSt() {
        return TimeSt;
    }

    public void setAnswerOpId(int answerOpId) {
        AnswerOpId = answerOpId;
    }

    public void setDirection(String direction) {
        Direction = direction;
    }

    public void setExplanation(String explanation) {
        Explanation = explanation;
    }

    /**
     * Stores the value as given; it does not look at AnswerOpId or SelectedAnsOption.
     */
    public void setIsCorrect(int isCorrect) {
        IsCorrect = isCorrect;
    }

    public void setOptionCount(int optionCount) {
        OptionCount = optionCount;
    }

    public void setPaperId(int paperId) {
        PaperId = paperId;
    }

    public void setQuestion(String question) {
        Question = question;
    }

    public void setQuestionId(int questionId) {
        QuestionId = questionId;
    }

    /**
     * Takes any int with no range check against OptionCount.
     */
    public void setSelectedAnsOption(int selectedAnsOption) {
        SelectedAnsOption = selectedAnsOption;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public void setTimeSt(String timeSt) {
        TimeSt = timeSt;
    }
}
