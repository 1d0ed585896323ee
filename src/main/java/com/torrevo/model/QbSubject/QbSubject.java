/*
 * Holds one subject entry as Gson reads it from JSON: each field marked @Expose is bound to the
 * key named in its @SerializedName, and plain getters and setters read and write it. SubjectRoot
 * carries a list of these.
 */
package com.torrevo.model.QbSubject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QbSubject {

    @Expose
    @SerializedName("SubjectId")
    private int SubjectId;

    @Expose
    @SerializedName("Subject")
    private String Subject;



    @Expose
    @SerializedName("TimeStamp")
    private String TimeStamp;

    /**
     * TimeSt and TimeStamp are separate fields bound to separate keys, and neither getter falls
     * back to the other.
     */
    @Expose
    @SerializedName("TimeSt")
    private String TimeSt;

    /**
     * An int flag, so a missing key leaves it at 0.
     */
    @Expose
    @SerializedName("IsChecked")
    private int IsChecked;

    public int getIsChecked() {
        return IsChecked;
    }

    public void setIsChecked(int isChecked) {
        IsChecked = isChecked;
    }

    private int IsNew;

    public int getSubjectId() {
        return SubjectId;
    }

    public void setSubjectId(int subjectId) {
        SubjectId = subjectId;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public String getTimeStamp() {
        return TimeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        TimeStamp = timeStamp;
    }

    public String getTimeSt() {
        return TimeSt;
    }

    public void setTimeSt(String timeSt) {
        TimeSt = timeSt;
    }

    public int getIsNew() {
        return IsNew;
    }

    public void setIsNew(int isNew) {
        IsNew = isNew;
    }
}
