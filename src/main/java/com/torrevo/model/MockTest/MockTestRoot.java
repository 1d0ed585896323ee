package com.torrevo.model.MockTest;

import c.c.c.a.a_2;
import c.c.c.a.c_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Response wrapper for the mock test list. mocktest defaults to an empty list, and statusCode
 * stays false when the key is missing.
 */
public class MockTestRoot {

    @a_2
    @c_2("mocktest")
    private List<Mocktest> mocktest = new ArrayList<Mocktest>();
    @a_2
    @c_2("statusCode")
    private boolean statusCode;

    public List<Mocktest> getMocktest() {
        return mocktest;
    }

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
