/*
 * Login identity with alliance, sid and advisor ids; sid is an int here.
 */
package com.example.vbookingk.model.advisor;

import java.io.Serializable;

/**
 * 顾问登录信息
 */

public class AdvisorLoginInfo implements Serializable{
    public String allianceId = "";
    public int sid;
    public int advisorId;
}
