/*
 * Describes one question entry as plain mutable state: a category, an id, the question text, a
 * relation guid and a leaf flag, with no checks on any value.
 */
package com.ctrip.dorlevio.lib.model;

public class QuestionItemModel {

    private String category;
    private String questionId;
    private String questionStr;
    private String relationGuid;
    /**
     * Defaults to false; its getter is named isIsleaf and its setter setIsleaf, following the
     * field name as it stands.
     */
    private boolean isleaf;

    public String getCategory() {
        return category;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestionStr() {
        return questionStr;
    }

    public String getRelationGuid() {
        return relationGuid;
    }

    public boolean isIsleaf() {
        return isleaf;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setIsleaf(boolean isleaf) {
        this.isleaf = isleaf;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setQuestionStr(String questionStr) {
        this.questionStr = questionStr;
    }

    public void setRelationGuid(String relationGuid) {
        this.relationGuid = relationGuid;
    }


}
