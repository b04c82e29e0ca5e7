/*
 * Default comment shown for an advisor; string fields start as "" and numeric fields as 0.
 */
package com.example.vbookingk.model.advisor;

import java.io.Serializable;

/**
 * 顾问默认评价类
 */

public class AdvisorDefaultComment implements Serializable{
    public int advisorCommentId;
    public String commentorName = "";
    public int status;
    public String commentContent = "";
    /**
     * Float score, while AdvisorInfo keeps its score as a String.
     */
    public float commentScore;
    public String commentDate = "";
    public int commentType;
    public String commentRoleName = "";
}
