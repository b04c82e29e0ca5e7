/*
 * Holds a custom message as one free-form string that is parcelled as its only field.
 * getFakeSender reads that string as JSON to pick out an optional "fakeSender" value, and returns
 * null when the key is absent or the string does not parse.
 */
package ctrip.android.imlib.nodb.sdk.model;

import android.os.Parcel;

import ctrip.android.imlib.nodb.sdk.utils.ParcelUtil;

/**
 * 自定义消息
 */
public class IMCustomMessage extends IMMessageContent {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public IMCustomMessage() {
    }

    private IMCustomMessage(String customObj) {
        this.content = customObj;
    }

    /**
     * Public factory for the private constructor; it stores the given string as the content.
     */
    public static IMCustomMessage obtain(String customObj) {
        return new IMCustomMessage(customObj);
    }

    /**
     * Reads the single field that writeToParcel writes, so the two must stay in step.
     */
    public IMCustomMessage(Parcel in) {
        setContent(ParcelUtil.readFromParcel(in));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtil.writeToParcel(dest, content);
    }

    public static final Creator<IMCustomMessage> CREATOR = new Creator<IMCustomMessage>() {
        @Override
        public IMCustomMessage createFromParcel(Parcel source) {
            return new IMCustomMessage(source);
        }

        @Override
        public IMCustomMessage[] newArray(int size) {
            return new IMCustomMessage[size];
        }
    };

    /** The sender a custom message shows instead of the real one ("fakeSender" of its JSON), when it has one. */
    public String getFakeSender() {
        try {
            // optString with a null fallback returns null when the key is absent; a parse
            // exception is caught below and also yields null.
            return new org.json.JSONObject(content).optString("fakeSender", null);
        } catch (Exception e) {
            return null;
        }
    }
}
