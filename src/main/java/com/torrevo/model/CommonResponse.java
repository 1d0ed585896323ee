/*
 * Holds a single boolean, "statusCode", mapped by Gson. Being a primitive, it reads false when the
 * key is missing from the reply.
 */
package com.torrevo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommonResponse {

    @Expose
    @SerializedName("statusCode")
    private boolean statusCode;

    /**
     * @return The statusCode
     */
    public boolean isStatusCode() {
        return statusCode;
    }

    /**
     * @param statusCode The statusCode
     */
    public void setStatusCode(boolean statusCode) {
        this.statusCode = statusCode;
    }
}
