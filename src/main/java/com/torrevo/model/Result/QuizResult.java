/*
 * Holds one user's result for a quiz as Gson reads it from JSON. It has identity and profile
 * fields, percentage, elapsed time, totals and a list of ResultDetails, each bound to the key in
 * its @SerializedName. equals is overridden so that two results count as equal when their user ids
 * match ignoring case, whatever the other fields hold.
 */
package com.torrevo.model.Result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class QuizResult{

    /**
     * Kept as a String, while totalQuestion and totalCorrect are ints.
     */
    @Expose
    @SerializedName("attempted_question")
    private String attemptedQuestion;

    /**
     * email, quizId and userId are public, so they can be read without getters.
     */
    @Expose
    @SerializedName("email")
    public String email;

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("percentage")
    private double percentage;


    @Expose
    @SerializedName("profile_pic")
    private String profilePic;

    @Expose
    @SerializedName("quiz_id")
    public String quizId;

    @Expose
    @SerializedName("quiz_type")
    private String quizType;

    /**
     * Starts as an empty list, so when the key is absent getResultDetails returns an empty list
     * rather than null.
     */
    @Expose
    @SerializedName("result_detils")
    ArrayList<ResultDetails> resultDetails=new ArrayList<>();

   @Expose
   @SerializedName("time_elapsed")
    private double timeElapsed;

   @Expose
   @SerializedName("time_stamp")
    private String timeStamp;

   @Expose
   @SerializedName("total_correct")
    private int totalCorrect;


    @Expose
    @SerializedName("total_question")
    private int totalQuestion;

    @Expose
    @SerializedName("user_id")
    public String userId;

    /**
     * Compares user id only, ignoring case: results with user ids "u7" and "U7" are equal even for
     * different quizzes or scores. List.contains and indexOf go through this method, so they match
     * on user id alone.
     */
    @Override
    public boolean equals(Object obj) {

        // Also returns false for null, since null is never an instance.
        if(!(obj instanceof QuizResult))
            return false;

        // If the other object's userId is null, calling equalsIgnoreCase on it throws, the stack
        // trace is printed and the result is false. A null userId only on this object gives false
        // without an exception.
        try {
            return ((QuizResult)obj).getUserId().equalsIgnoreCase(getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public String getAttemptedQuestion() {
        return attemptedQuestion;
    }

    public void setAttemptedQuestion(String attemptedQuestion) {
        this.attemptedQuestion = attemptedQuestion;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPercentage() {
        return percentage;
    }

    public void setPercentage(double percentage) {
        this.percentage = percentage;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public String getQuizId() {
        return quizId;
    }

    public void setQuizId(String quizId) {
        this.quizId = quizId;
    }

    public String getQuizType() {
        return quizType;
    }

    public void setQuizType(String quizType) {
        this.quizType = quizType;
    }

    public ArrayList<ResultDetails> getResultDetails() {
        return resultDetails;
    }

    public void setResultDetails(ArrayList<ResultDetails> resultDetails) {
        this.resultDetails = resultDetails;
    }

    public double getTimeElapsed() {
        return timeElapsed;
    }

    public void setTimeElapsed(double timeElapsed) {
        this.timeElapsed = timeElapsed;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getTotalCorrect() {
        return totalCorrect;
    }

    public void setTotalCorrect(int totalCorrect) {
        this.totalCorrect = totalCorrect;
    }

    public int getTotalQuestion() {
        return totalQuestion;
    }

    public void setTotalQuestion(int totalQuestion) {
        this.totalQuestion = totalQuestion;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
