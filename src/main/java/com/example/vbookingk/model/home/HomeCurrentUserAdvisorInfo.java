package com.example.vbookingk.model.home;

import java.io.Serializable;

/** The advisor identity of the current user (getcurrentuserinfo answer). */
public class HomeCurrentUserAdvisorInfo implements Serializable {
    private long advisorId;

    public long getAdvisorId() {
        return advisorId;
    }

    public void setAdvisorId(long advisorId) {
        this.advisorId = advisorId;
    }
}
