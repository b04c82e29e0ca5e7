/*
 * Holds the translation state attached to a message and turns it to and from a JSON string with
 * fastjson. obtainTranslateMsg parses a stored string into a model, the setters update it as
 * translation proceeds, and serialTranslateMsg writes it back out. The four int constants are the
 * intended values for translateStatus, and a fresh object starts at -1, which matches none of
 * them.
 */
package com.ctrip.dorlevio.lib.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class TranslateMsgModel {
    /**
     * Status codes run from 0 to 3 in the order translating, failed, no result, success.
     */
    public static final int TRANSLATING = 0;
    public static final int TRANSLATE_FAILED = 1;
    public static final int TRANSLATE_NO_RESULT = 2;
    public static final int TRANSLATE_SUCCESS = 3;

    /**
     * -1 marks a model whose status was never set, since it is none of the four constants.
     */
    private int translateStatus = -1;
    private String translateResult;

    private String source;
    private String translateLang;
    private boolean isFeedBack;
    private boolean isGood;
    /**
     * Initialising to false matches the Java default for a boolean field.
     */
    private boolean sameWithOrigin = false;

    /**
     * Returns null for a null or empty input; otherwise fastjson builds the model from the JSON
     * text, and malformed text makes parseObject throw instead of returning null.
     */
    public static TranslateMsgModel obtainTranslateMsg(String translateMsg) {
        if (TextUtils.isEmpty(translateMsg)) return null;
        return JSON.parseObject(translateMsg, TranslateMsgModel.class);
    }

    /**
     * Returns null for a null model; otherwise it writes seven keys by hand, so the JSON key names
     * are fixed here rather than derived from the getter names.
     */
    public static String serialTranslateMsg(TranslateMsgModel translateMsgModel) {
        if (translateMsgModel == null) return null;
        JSONObject jsonObject = new JSONObject();
        // For example, a model set to TRANSLATE_SUCCESS with result hola is written with
        // translateStatus 3 and translateResult hola.
        jsonObject.put("translateStatus", translateMsgModel.getTranslateStatus());
        jsonObject.put("translateResult", translateMsgModel.getTranslateResult());
        jsonObject.put("source", translateMsgModel.getSource());
        // The two boolean keys keep their is-prefix here even though the accessors are isFeedBack
        // and isGood.
        jsonObject.put("isFeedBack", translateMsgModel.isFeedBack());
        jsonObject.put("isGood", translateMsgModel.isGood());
        jsonObject.put("sameWithOrigin", translateMsgModel.isSameWithOrigin());
        jsonObject.put("translateLang", translateMsgModel.getTranslateLang());

        return jsonObject.toJSONString();
    }

    public String getSource() {
        return source;
    }

    public String getTranslateLang() {
        return translateLang;
    }

    public String getTranslateResult() {
        return translateResult;
    }

    public int getTranslateStatus() {
        return translateStatus;
    }

    public boolean isFeedBack() {
        return isFeedBack;
    }

    public boolean isGood() {
        return isGood;
    }

    public boolean isSameWithOrigin() {
        return sameWithOrigin;
    }

    public void setFeedBack(boolean feedBack) {
        isFeedBack = feedBack;
    }

    public void setGood(boolean good) {
        isGood = good;
    }

    public void setSameWithOrigin(boolean sameWithOrigin) {
        this.sameWithOrigin = sameWithOrigin;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTranslateLang(String translateLang) {
        this.translateLang = translateLang;
    }

    public void setTranslateResult(String translateResult) {
        this.translateResult = translateResult;
    }

    /**
     * No check keeps the value within the four constants, so any int, -1 included, is stored as
     * given.
     */
    public void setTranslateStatus(int translateStatus) {
        this.translateStatus = translateStatus;
    }

}
