/*
 * Holds a question, its answer, a keyword, two guids, an isShowArtificial flag, a type and a
 * free-form other string. Only getNumAsked derives anything: it treats other as JSON text and
 * pulls a single field out of it. getNumAsked and toString each let PatchProxy supply the result
 * first when a patch reports isSupported.
 */
package com.ctrip.dorlevio.lib.model;

import com.alibaba.fastjson.JSON;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class InputPrediction {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String answer;
    private String keyWord;
    /**
     * Expected to hold JSON object text; getNumAsked parses it again on every call instead of
     * caching the result.
     */
    private String other;
    private String question;
    private String questionGuid;
    private String relationGuid;
    private boolean isShowArtificial;
    private String type;

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getRelationGuid() {
        return relationGuid;
    }

    public void setRelationGuid(String relationGuid) {
        this.relationGuid = relationGuid;
    }

    public String getQuestionGuid() {
        return questionGuid;
    }

    public void setQuestionGuid(String questionGuid) {
        this.questionGuid = questionGuid;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public boolean isShowArtificial() {
        return isShowArtificial;
    }

    public void setShowArtificial(boolean showArtificial) {
        isShowArtificial = showArtificial;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * 提问次数
     */
    public String getNumAsked(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect, false, 5347, new Class[0]);
        if (proxyResult.isSupported){
            return (String)proxyResult.result;
        }
        try {
            // Any exception thrown while parsing or reading is caught and turned into null, for
            // example when other is null, malformed or not an object. A missing key also gives
            // null. With other = {"numAsked":3}, the method returns "3".
            return JSON.parseObject(getOther()).getString("numAsked");
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect, false, 5348, new Class[0]);
        if (proxyResult.isSupported){
            return (String) proxyResult.result;
        }
        // The label reads AIQuestion and leaves out the type field; other is printed without
        // quotes.
        return "AIQuestion{" +
                "keyWord='" + keyWord + '\'' +
                ", relationGuid='" + relationGuid + '\'' +
                ", questionGuid='" + questionGuid + '\'' +
                ", answer='" + answer + '\'' +
                ", question='" + question + '\'' +
                ", isShowArtificial=" + isShowArtificial +
                ", other=" + other +
                '}';
    }
}
