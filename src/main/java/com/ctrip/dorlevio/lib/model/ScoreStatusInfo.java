/*
 * Records the scoring state of one session: agent avatar, nickname and uid, whether an assessment
 * was made, the int score, score type, session id, trigger source and a long work sheet id, all
 * held as plain mutable fields.
 */
package com.ctrip.dorlevio.lib.model;

public class ScoreStatusInfo {

    private String agentAvatar;
    private String agentNickname;
    private String agentUid;
    /**
     * The setter takes a parameter named assessed and the getter is isAssessed(), so the bean
     * property name differs from the field name.
     */
    private boolean isAssessed;
    /**
     * An unset score reads as 0, the same value a score explicitly set to 0 would give.
     */
    private int score;
    private String scoreType;
    private String sessionId;
    private String triggerSource;
    /**
     * Held as a long, so it defaults to 0 when the value is never set.
     */
    private long workSheetId;

    public String getAgentAvatar() {
        return agentAvatar;
    }

    public String getAgentNickname() {
        return agentNickname;
    }

    public String getAgentUid() {
        return agentUid;
    }

    public int getScore() {
        return score;
    }

    public String getScoreType() {
        return scoreType;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getTriggerSource() {
        return triggerSource;
    }

    public long getWorkSheetId() {
        return workSheetId;
    }

    public boolean isAssessed() {
        return isAssessed;
    }

    public void setAgentAvatar(String agentAvatar) {
        this.agentAvatar = agentAvatar;
    }

    public void setAgentNickname(String agentNickname) {
        this.agentNickname = agentNickname;
    }

    public void setAgentUid(String agentUid) {
        this.agentUid = agentUid;
    }

    /**
     * Writes isAssessed directly, because the parameter name does not shadow the field and no this
     * qualifier is needed.
     */
    public void setAssessed(boolean assessed) {
        isAssessed = assessed;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setScoreType(String scoreType) {
        this.scoreType = scoreType;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTriggerSource(String triggerSource) {
        this.triggerSource = triggerSource;
    }

    public void setWorkSheetId(long workSheetId) {
        this.workSheetId = workSheetId;
    }
}
