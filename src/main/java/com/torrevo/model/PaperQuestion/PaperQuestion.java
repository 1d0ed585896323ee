package com.torrevo.model.PaperQuestion;

import c.c.c.a.a_2;
import c.c.c.a.c_2;

/**
 * One question of a paper. The mapped fields come from the response by the exact capitalized key
 * names in the annotations. AnswerOpId and OptionCount are plain ints with no range check here, so
 * they hold whatever the response sends, and a missing key leaves them at 0.
 */
public class PaperQuestion {

    @a_2
    @c_2("QuestionId")
    private int QuestionId;
    @a_2
    @c_2("PaperId")
    private int PaperId;
    @a_2
    @c_2("AnswerOpId")
    private int AnswerOpId;
    @a_2
    @c_2("OptionCount")
    private int OptionCount;
    @a_2
    @c_2("Direction")
    private String Direction;
    @a_2
    @c_2("Question")
    private String Question;
    @a_2
    @c_2("Subject")
    private String Subject;
    @a_2
    @c_2("Explanation")
    private String Explanation;
    @a_2
    @c_2("TimeSt")
    private String TimeSt;

    /**
     * IsCorrect and SelectedAnsOption have no mapping annotation, so they hold only what local
     * code sets. Both start at 0, which a reader cannot tell apart from an explicit 0 set by that
     * code. They are also lost whenever the list is fetched and mapped again.
     */
    private int IsCorrect;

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
