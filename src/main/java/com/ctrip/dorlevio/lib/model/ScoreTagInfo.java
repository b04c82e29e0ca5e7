/*
 * Bundles a list of EvaluateTagNode, a ScoreDate and a list of ScoreTagNode into one object.
 */
package com.ctrip.dorlevio.lib.model;

import java.util.List;

public class ScoreTagInfo {
    /**
     * These fields have package access, so other classes in this package can read or replace them
     * without using the accessors.
     */
    List<EvaluateTagNode> evaluateTagNodeList;
    /**
     * Its type is ScoreDate even though the field and its accessors are named scoreData.
     */
    ScoreDate scoreData;
    List<ScoreTagNode> scoreTagNodeList;

    public List<EvaluateTagNode> getEvaluateTagNodeList() {
        return evaluateTagNodeList;
    }

    public ScoreDate getScoreData() {
        return scoreData;
    }

    public List<ScoreTagNode> getScoreTagNodeList() {
        return scoreTagNodeList;
    }

    public void setEvaluateTagNodeList(List<EvaluateTagNode> evaluateTagNodeList) {
        this.evaluateTagNodeList = evaluateTagNodeList;
    }

    public void setScoreData(ScoreDate scoreData) {
        this.scoreData = scoreData;
    }

    public void setScoreTagNodeList(List<ScoreTagNode> scoreTagNodeList) {
        this.scoreTagNodeList = scoreTagNodeList;
    }
}
