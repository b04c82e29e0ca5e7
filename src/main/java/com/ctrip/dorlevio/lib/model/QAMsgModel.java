/*
 * Holds one question-and-answer message as a plain mutable bean: the answer text, a nested
 * QuestionModel, two token strings, an int suggest code, two boolean flags and two further
 * strings, each reached only through its own getter and setter.
 */
package com.ctrip.dorlevio.lib.model;

public class QAMsgModel {

    private String aiToken;
    private String answer;
    private boolean leisure;
    private QuestionModel question;
    private String recRequest;
    /**
     * Defaults to 0 when never set; no range is enforced here.
     */
    private int suggest;
    /**
     * Both booleans default to false, and their getters use the is-prefix form isLeisure and
     * isSwithHumanAgent.
     */
    private boolean swithHumanAgent;
    private String thirdPartytoken;
    private String toManualReason;

    public String getAiToken() {
        return aiToken;
    }

    public String getAnswer() {
        return answer;
    }

    public QuestionModel getQuestion() {
        return question;
    }

    public String getRecRequest() {
        return recRequest;
    }

    public int getSuggest() {
        return suggest;
    }

    public String getThirdPartytoken() {
        return thirdPartytoken;
    }

    public String getToManualReason() {
        return toManualReason;
    }

    public boolean isLeisure() {
        return leisure;
    }

    public boolean isSwithHumanAgent() {
        return swithHumanAgent;
    }

    public void setAiToken(String aiToken) {
        this.aiToken = aiToken;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setLeisure(boolean leisure) {
        this.leisure = leisure;
    }

    /**
     * Stores the reference passed in, so later changes to that QuestionModel show through
     * getQuestion.
     */
    public void setQuestion(QuestionModel question) {
        this.question = question;
    }

    public void setRecRequest(String recRequest) {
        this.recRequest = recRequest;
    }

    public void setSuggest(int suggest) {
        this.suggest = suggest;
    }

    public void setSwithHumanAgent(boolean swithHumanAgent) {
        this.swithHumanAgent = swithHumanAgent;
    }

    public void setThirdPartytoken(String thirdPartytoken) {
        this.thirdPartytoken = thirdPartytoken;
    }

    public void setToManualReason(String toManualReason) {
        this.toManualReason = toManualReason;
    }

}
