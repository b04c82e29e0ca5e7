/*
 * Carries one score option: its int value, a title, a description, a hidden tip and a list of
 * ScoreTag entries.
 */
package com.ctrip.dorlevio.lib.model;

import java.util.List;

public class Score {
    /**
     * The fields are public as well as having accessors, so callers can bypass the setters and no
     * value is checked on either path.
     */
    public int score;
    public String scoreTitle;
    public String desc;
    public List<ScoreTag> scoreTagList;
    public String hiddenTip;

    public String getDesc() {
        return desc;
    }

    public String getHiddenTip() {
        return hiddenTip;
    }

    public int getScore() {
        return score;
    }

    public List<ScoreTag> getScoreTagList() {
        return scoreTagList;
    }

    public String getScoreTitle() {
        return scoreTitle;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setHiddenTip(String hiddenTip) {
        this.hiddenTip = hiddenTip;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * Keeps the given list reference, so edits the caller makes to that list afterwards are seen
     * here.
     */
    public void setScoreTagList(List<ScoreTag> scoreTagList) {
        this.scoreTagList = scoreTagList;
    }

    public void setScoreTitle(String scoreTitle) {
        this.scoreTitle = scoreTitle;
    }
}
