/*
 * Holds one quiz entry (name, time string, question, attempt and correct totals, a type code and
 * an attempted flag) and carries it between Android components as a Parcelable. Its fields are
 * public and also have getters and setters, and none has a Gson annotation. writeToParcel and the
 * Parcel constructor move the eight fields in one fixed order: Id, QuizName, TimeSt, then the five
 * ints. CREATOR rebuilds an instance from that stream.
 */
package com.torrevo.model.Quiz;

import android.os.Parcel;
import android.os.Parcelable;

public class DailyQuiz implements Parcelable {

    /**
     * Found by the platform by name when unparceling; newArray returns an array of nulls of the
     * given size.
     */
    public static final Creator<DailyQuiz> CREATOR = new Creator<DailyQuiz>() {
        @Override
        public DailyQuiz createFromParcel(Parcel in) {
            return new DailyQuiz(in);
        }

        @Override
        public DailyQuiz[] newArray(int size) {
            return new DailyQuiz[size];
        }
    };
    public int Id;
    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getQuizName() {
        return QuizName;
    }

    public void setQuizName(String quizName) {
        QuizName = quizName;
    }

    public String getTimeSt() {
        return TimeSt;
    }

    public void setTimeSt(String timeSt) {
        TimeSt = timeSt;
    }

    public String QuizName,TimeSt;
    /**
     * All five are ints, so each starts at 0 after the empty constructor.
     */
    public int TotalQue,TotalAttempt,TotalCorrect,QuizType,IsAttempted;

    public DailyQuiz() {

    }

    /**
     * Reads in exactly the order writeToParcel writes; reordering either side shifts values into
     * the wrong fields.
     */
    protected DailyQuiz(Parcel in) {
        Id=in.readInt();
        QuizName=in.readString();
        TimeSt=in.readString();
        TotalQue=in.readInt();
        TotalAttempt=in.readInt();
        TotalCorrect=in.readInt();
        QuizType=in.readInt();
        IsAttempted=in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(Id);
        parcel.writeString(QuizName);
        parcel.writeString(TimeSt);
        parcel.writeInt(TotalQue);
        parcel.writeInt(TotalAttempt);
        parcel.writeInt(TotalCorrect);
       parcel.writeInt(QuizType);
        parcel.writeInt(IsAttempted);
    }

    public int getTotalQue() {
        return TotalQue;
    }

    public void setTotalQue(int totalQue) {
        TotalQue = totalQue;
    }

    public int getTotalAttempt() {
        return TotalAttempt;
    }

    public void setTotalAttempt(int totalAttempt) {
        TotalAttempt = totalAttempt;
    }

    public int getTotalCorrect() {
        return TotalCorrect;
    }

    public void setTotalCorrect(int totalCorrect) {
        TotalCorrect = totalCorrect;
    }

    public int getQuizType() {
        return QuizType;
    }

    public void setQuizType(int quizType) {
        QuizType = quizType;
    }

    public int getIsAttempted() {
        return IsAttempted;
    }

    public void setIsAttempted(int isAttempted) {
        IsAttempted = isAttempted;
    }
}
