/*
 * Top-level Gson response that pairs a list of Mocktest products under "mocktest" with a boolean
 * "statusCode". The list starts empty, so a response without "mocktest" yields an empty list.
 */
package com.torrevo.model.MockTest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MockTestRoot {

    @Expose
    @SerializedName("mocktest")
    private List<Mocktest> mocktest = new ArrayList<Mocktest>();
    @Expose
    @SerializedName("statusCode")
    private boolean statusCode;

    public List<Mocktest> getMocktest() {
        return mocktest;
    }

    /**
     * False both when the server sends false and when the key is absent.
     */
    public boolean isStatusCode() {
        return statusCode;
    }

    public void setMocktest(List<Mocktest> mocktest) {
        this.mocktest = mocktest;
    }

    public void setStatusCode(boolean statusCode) {
        this.statusCode = statusCode;
    }



}
