// Stand-in for the maker's com.example.vbookingk.model.home.HomeCurrentUserAdvisorInfo (not in the first commit), written by this project.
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
