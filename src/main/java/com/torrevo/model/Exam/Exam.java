/*
 * Holds one exam entry read by Gson from JSON keys such as "_id", "exam_name", "timestamp" and
 * "supporting_language". It also carries a selection flag that is not exposed to JSON. Its
 * supporting languages are SupportingLanguage objects, and an Exam list is wrapped by ExamRoot.
 */
package com.torrevo.model.Exam;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Exam {

    @Expose
    @SerializedName("_id")
    private int Id;
    @Expose
    @SerializedName("exam_name")
    private String examName;
    @Expose
    @SerializedName("timestamp")
    private String timestamp;
    private int IsSelected;
    /**
     * Starts as an empty list, so when the JSON has no "supporting_language" key the getter
     * returns an empty list rather than null.
     */
    @Expose
    @SerializedName("supporting_language")
    private ArrayList<SupportingLanguage> supportingLanguage = new ArrayList<SupportingLanguage>();

    public String getExamName() {
        return examName;
    }

    public int getId() {
        return Id;
    }

    public int getIsSelected() {
        return IsSelected;
    }

    /**
     * Returns the live list, so changes made by callers also change this Exam.
     */
    public ArrayList<SupportingLanguage> getSupportingLanguage() {
        return supportingLanguage;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setIsSelected(int isSelected) {
        IsSelected = isSelected;
    }

    public void setSupportingLanguage(ArrayList<SupportingLanguage> supportingLanguage) {
        this.supportingLanguage = supportingLanguage;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }




}
