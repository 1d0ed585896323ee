/*
 * The Gson reply body for token registration. Its statusCode is a boxed Boolean, so a missing key
 * leaves it null.
 */
package com.torrevo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GcmRoot {

    @Expose
    @SerializedName("statusCode")
    private Boolean statusCode;

    public Boolean getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(Boolean statusCode) {
        this.statusCode = statusCode;
    }

}
