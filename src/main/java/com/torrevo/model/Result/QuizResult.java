package com.torrevo.model.Result;

import c.c.c.a.a_2;
import c.c.c.a.c_2;

import java.util.ArrayList;

/**
 * One user's result for a quiz; keys use snake case as spelled in the annotations.
 */
public class QuizResult{

    @a_2
    @c_2("attempted_question")
    private String attemptedQuestion;

    @a_2
    @c_2("email")
    public String email;

    @a_2
    @c_2("id")
    private String id;

    @a_2
    @c_2("name")
    private String name;

    /**
     * percentage and timeElapsed arrive as doubles and are stored unchanged.
     */
    @a_2
    @c_2("percentage")
    private double percentage;


    @a_2
    @c_2("profile_pic")
    private String profilePic;

    @a_2
    @c_2("quiz_id")
    public String quizId;

    @a_2
    @c_2("quiz_type")
    private String quizType;

    /**
     * The key string is spelled exactly as in the payload, so renaming it here would stop the list
     * from being read; it defaults to empty.
     */
    @a_2
    @c_2("result_detils")
    ArrayList<ResultDetails> resultDetails=new ArrayList<>();

   @a_2
   @c_2("time_elapsed")
    private double timeElapsed;

   @a_2
   @c_2("time_stamp")
    private String timeStamp;

   @a_2
   @c_2("total_correct")
    private int totalCorrect;


    @a_2
    @c_2("total_question")
    private int totalQuestion;

    @a_2
    @c_2("user_id")
    public String userId;

    /**
     * Two results are equal when their user ids match ignoring case, whatever the quiz or score. A
     * null user id on the argument throws inside the try and yields false.
     */
    @Override
    public boolean equals(Object obj) {

        // Also returns false for null, since instanceof fails on null.
        if(!(obj instanceof QuizResult))
            return false;

        // hashCode is not overridden, so hash-based collections may not treat equal results as
        // duplicates.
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
