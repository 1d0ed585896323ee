/*
 * Carries one question (its subject, text, explanation, answer option id and option count) both as
 * Gson reads it from JSON and as Android passes it between components in a Parcel. Fields marked
 * @Expose come from the response. QuizId, SubjectName, isFavourite, isCorrect and
 * selectedAnsOption have no annotations and are set through setters. writeToParcel and the Parcel
 * constructor must move the same fourteen values in the same order, and CREATOR is what the
 * platform calls to rebuild an instance from that Parcel.
 */
package com.torrevo.model.QuestionBank;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuestionBank implements Parcelable {

    int QuizId;
    /**
     * The platform looks up this public static CREATOR by name to unparcel; newArray only
     * allocates an empty array of the given size.
     */
    public static final Creator<QuestionBank> CREATOR = new Creator<QuestionBank>() {
        @Override
        public QuestionBank createFromParcel(Parcel in) {
            return new QuestionBank(in);
        }

        @Override
        public QuestionBank[] newArray(int size) {
            return new QuestionBank[size];
        }
    };

    /**
     * Each read must match writeToParcel one to one in type and order; reading a string where an
     * int was written, or skipping a value, shifts every later field onto the wrong data.
     */
    protected QuestionBank(Parcel in) {
        QuizId = in.readInt();
        QuestionId = in.readInt();
        SubjectId = in.readInt();
        Question = in.readString();
        Explanation = in.readString();
        AnswerOpId = in.readInt();
        IsNew = in.readInt();
        OptionCount = in.readInt();
        TimeSt = in.readString();
        Direction = in.readString();
        SubjectName = in.readString();
        isFavourite = in.readInt();
        isCorrect = in.readInt();
        selectedAnsOption = in.readInt();
    }

    @Expose
    @SerializedName("QuestionId")
    private int QuestionId;

    @Expose
    @SerializedName("SubjectId")
    private int SubjectId;

    public String getSubjectName() {
        return SubjectName;
    }

    public void setSubjectName(String subjectName) {
        SubjectName = subjectName;
    }

    /**
     * Not bound to a JSON key; it travels only through the Parcel and setSubjectName.
     */
    private String SubjectName;



    @Expose
    @SerializedName("Question")
    private String Question;

    @Expose
    @SerializedName("Explanation")
    private String Explanation;

    @Expose
    @SerializedName("AnswerOpId")
    private int AnswerOpId;

    @Expose
    @SerializedName("Direction")
    private String Direction;

    /**
     * Three per-question int flags kept beside the JSON data; all start at 0 and cross the Parcel
     * after SubjectName.
     */
    private int isFavourite, isCorrect, selectedAnsOption;


    public int getIsFavourite() {
        return isFavourite;
    }

    public void setIsFavourite(int isFavourite) {
        this.isFavourite = isFavourite;
    }

    public int getIsCorrect() {
        return isCorrect;
    }

    public void setIsCorrect(int isCorrect) {
        this.isCorrect = isCorrect;
    }

    public int getSelectedAnsOption() {
        return selectedAnsOption;
    }

    public void setSelectedAnsOption(int selectedAnsOption) {
        this.selectedAnsOption = selectedAnsOption;
    }

    /**
     * No-argument constructor for Gson and for code that fills the fields through setters.
     */
    public QuestionBank() {

    }

    public String getDirection() {
        return Direction;
    }

    public void setDirection(String direction) {
        Direction = direction;
    }

    public int getQuizId() {
        return QuizId;
    }

    public void setQuizId(int quizId) {
        QuizId = quizId;
    }

    public String getQuestion() {
        return Question;
    }

    public void setQuestion(String question) {
        Question = question;
    }

    public String getExplanation() {
        return Explanation;
    }

    public void setExplanation(String explanation) {
        Explanation = explanation;
    }

    public int getAnswerOpId() {
        return AnswerOpId;
    }

    public void setAnswerOpId(int answerOpId) {
        AnswerOpId = answerOpId;
    }

    @Expose
    @SerializedName("IsNew")
    private int IsNew;
    @Expose
    @SerializedName("OptionCount")
    private int OptionCount;
    @Expose
    @SerializedName("TimeSt")
    private String TimeSt;






    public int getQuestionId() {
        return QuestionId;
    }

    public void setQuestionId(int questionId) {
        QuestionId = questionId;
    }

    public int getSubjectId() {
        return SubjectId;
    }

    public void setSubjectId(int subjectId) {
        SubjectId = subjectId;
    }


    public int getIsNew() {
        return IsNew;
    }

    public void setIsNew(int isNew) {
        IsNew = isNew;
    }

    public int getOptionCount() {
        return OptionCount;
    }

    public void setOptionCount(int optionCount) {
        OptionCount = optionCount;
    }

    public String getTimeSt() {
        return TimeSt;
    }

    public void setTimeSt(String timeSt) {
        TimeSt = timeSt;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Any new field must be added both here and in the Parcel constructor, at the same
        // position.
        parcel.writeInt(QuizId);
        parcel.writeInt(QuestionId);
        parcel.writeInt(SubjectId);
        parcel.writeString(Question);
        parcel.writeString(Explanation);
        parcel.writeInt(AnswerOpId);
        parcel.writeInt(IsNew);
        parcel.writeInt(OptionCount);
        parcel.writeString(TimeSt);
        parcel.writeString(Direction);
        parcel.writeString(SubjectName);
        parcel.writeInt(isFavourite);
        parcel.writeInt(isCorrect);
        parcel.writeInt(selectedAnsOption);
    }
}
