package com.torrevo.model.QbSubject;

import c.c.c.a.a_2;
import c.c.c.a.c_2;

/**
 * Holds one subject entry; annotated fields are filled from and written to keys spelled exactly as
 * in each annotation string.
 */
public class QbSubject {

    @a_2
    @c_2("SubjectId")
    private int SubjectId;

    @a_2
    @c_2("Subject")
    private String Subject;



    @a_2
    @c_2("TimeStamp")
    private String TimeStamp;

    @a_2
    @c_2("TimeSt")
    private String TimeSt;

    /**
     * Kept as an int flag rather than a boolean, matching the payload type.
     */
    @a_2
    @c_2("IsChecked")
    private int IsChecked;

    public int getIsChecked() {
        return IsChecked;
    }

    public void setIsChecked(int isChecked) {
        IsChecked = isChecked;
    }

    /**
     * Has no key annotation, so it is never read from the payload and stays 0 unless set locally.
     */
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
