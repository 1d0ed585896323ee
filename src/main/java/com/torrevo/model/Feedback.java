/*
 * Holds one feedback entry as a Gson bean of five string fields. Each field is exposed under the
 * JSON key named in its annotation and is read and written only through plain getters and setters.
 */
package com.torrevo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One feedback entry pushed under the "feedback" node; the date is epoch milliseconds as text.
 */
public class Feedback {

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("fcmId")
    private String fcmId;

    /**
     * Gson binds this field by the key fDate in the annotation. The accessor names getfDate and
     * setfDate play no part in that mapping.
     */
    @Expose
    @SerializedName("fDate")
    private String fDate;

    @Expose
    @SerializedName("feedback")
    private String feedback;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFcmId() {
        return fcmId;
    }

    public void setFcmId(String fcmId) {
        this.fcmId = fcmId;
    }

    public String getfDate() {
        return fDate;
    }

    public void setfDate(String fDate) {
        this.fDate = fDate;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }
}
