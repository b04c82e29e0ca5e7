/*
 * Groups a list of Score options with three text fields, and is the type that ScoreTagInfo holds
 * under its scoreData field.
 */
package com.ctrip.dorlevio.lib.model;

import java.util.List;

public class ScoreDate {
    public String isSolvedDesc;
    public String solvedTitle;
    public String unsolvedTitle;
    /**
     * Null until set; getScoreList returns this same reference rather than a copy.
     */
    public List<Score> scoreList;

    public String getIsSolvedDesc() {
        return isSolvedDesc;
    }

    public List<Score> getScoreList() {
        return scoreList;
    }

    public String getSolvedTitle() {
        return solvedTitle;
    }

    public String getUnsolvedTitle() {
        return unsolvedTitle;
    }

    public void setIsSolvedDesc(String isSolvedDesc) {
        this.isSolvedDesc = isSolvedDesc;
    }

    public void setScoreList(List<Score> scoreList) {
        this.scoreList = scoreList;
    }

    public void setSolvedTitle(String solvedTitle) {
        this.solvedTitle = solvedTitle;
    }

    public void setUnsolvedTitle(String unsolvedTitle) {
        this.unsolvedTitle = unsolvedTitle;
    }
}
