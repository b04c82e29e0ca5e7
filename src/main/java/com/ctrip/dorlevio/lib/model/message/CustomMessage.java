/*
 * Wraps one raw string as message content. obtain, obtainMessageContent and serialMessageContent
 * pass that string through unchanged, and the Parcel pair writes and reads it as the only value.
 * The other getters treat the string as a JSON object and parse it with org.json on every call,
 * reading action, ext.visibleRule, the ext card-hide flags, isPresent, bSee and sid. Each of them
 * returns a fixed fallback when the content is empty, the key is absent or parsing throws, and it
 * logs the exception message through L.e. Most methods first ask PatchProxy for a patched result
 * and return it when isSupported is set.
 */
package com.ctrip.dorlevio.lib.model.message;

import android.common.lib.logcat.L;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ctrip.dorlevio.lib.utils.ParcelUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class CustomMessage extends MessageContent {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Raw payload. The getters expect JSON object text here, but nothing checks this when the
     * value is set.
     */
    private String content;

    @Override
    public int describeContents() {
        return 0;
    }

    public CustomMessage() {
    }

    private CustomMessage(String content) {
        this.content = content;
    }

    public static CustomMessage obtain(String content) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 5377, new Class[]{String.class});
        return proxy.isSupported ? (CustomMessage) proxy.result : new CustomMessage(content);
    }

    /**
     * No parsing happens here: the whole string becomes the content. Malformed JSON therefore only
     * shows up later, as the getters' fallback values.
     */
    public static MessageContent obtainMessageContent(String content) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 5378, new Class[]{String.class});
        return proxy.isSupported ? (MessageContent) proxy.result : obtain(content);
    }

    public String getContent() {
        return this.content;
    }

    /**
     * Returns the stored string as-is, so obtainMessageContent(serialMessageContent()) reproduces
     * the same content.
     */
    @Override
    public String serialMessageContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The single string is the whole parcel format and must match the one read in the Parcel
        // constructor.
        if (!PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 5379, new Class[]{Parcel.class, Integer.TYPE}).isSupported) {
            ParcelUtils.writeToParcel(dest, this.content);
        }
    }

    public CustomMessage(Parcel in) {
        setContent(ParcelUtils.readFromParcel(in));
    }

    public static final Parcelable.Creator<CustomMessage> CREATOR = new Parcelable.Creator<CustomMessage>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public CustomMessage createFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 5386, new Class[]{Parcel.class});
            return proxy.isSupported ? (CustomMessage) proxy.result : new CustomMessage(source);
        }

        @Override
        public CustomMessage[] newArray(int size) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 5387, new Class[]{Integer.TYPE});
            return proxy.isSupported ? (CustomMessage[]) proxy.result : new CustomMessage[size];
        }
    };

    /**
     * Reads the top-level "action" value. Empty content, a missing key or text that fails to parse
     * all give "". optString converts non-string values, so {"action":7} gives "7".
     */
    public String getActionCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5380, new Class[0]);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (!TextUtils.isEmpty(this.content)) {
            try {
                return new JSONObject(this.content).optString("action", "");
            } catch (Exception e) {
                L.e(e.getMessage());
            }
        }
        return "";
    }

    /**
     * Returns ext.visibleRule, or -1. For {"ext":{"visibleRule":2}} the result is 2. For
     * {"ext":"x"} optJSONObject yields null and the result is -1, the same as for empty or
     * unparseable content.
     */
    public int getVisible() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5381, new Class[0]);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (TextUtils.isEmpty(this.content)) {
            return -1;
        }
        try {
            JSONObject extJSONObject = new JSONObject(this.content).optJSONObject("ext");
            if (extJSONObject != null) {
                return extJSONObject.optInt("visibleRule", -1);
            }
        } catch (Exception e) {
            L.e(e.getMessage());
        }
        return -1;
    }

    /**
     * True when either ext.toCardHide or ext.fromCardHide reads as the string "1". optString turns
     * a numeric 1 into "1", so {"ext":{"toCardHide":1}} also gives true. A missing key defaults to
     * "-1" and counts as false, and so do empty content, a missing ext and parse errors.
     */
    public boolean getCardHide() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5382, new Class[0]);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (TextUtils.isEmpty(this.content)) {
            return false;
        }
        try {
            JSONObject extJSONObject = new JSONObject(this.content).optJSONObject("ext");
            if (extJSONObject == null) {
                return false;
            }
            if ("1".equals(extJSONObject.optString("toCardHide", "-1")) || "1".equals(extJSONObject.optString("fromCardHide", "-1"))) {
                return true;
            }
        } catch (Exception e) {
            L.e(e.getMessage());
        }
        return false;
    }

    /**
     * The fallbacks differ by case. Empty content gives false, a parsed object without "isPresent"
     * gives true, and text that fails to parse also gives true.
     */
    public boolean isPresent() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5383, new Class[0]);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (TextUtils.isEmpty(this.content)) {
            return false;
        }
        try {
            return new JSONObject(this.content).optBoolean("isPresent", true);
        } catch (Exception e) {
            L.e(e.getMessage());
            return true;
        }
    }

    /**
     * Reads the "bSee" key. Empty content and parse failures give null, while a missing key gives
     * "", so callers see two different "no value" results.
     */
    public String getSee() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5384, new Class[0]);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (TextUtils.isEmpty(this.content)) {
            return null;
        }
        try {
            return new JSONObject(this.content).optString("bSee", "");
        } catch (Exception e) {
            L.e(e.getMessage());
            return null;
        }
    }

    /**
     * Same rules as getSee, but for the "sid" key: null for empty or unparseable content, and ""
     * when the key is absent.
     */
    public String getSid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5385, new Class[0]);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (TextUtils.isEmpty(this.content)) {
            return null;
        }
        try {
            return new JSONObject(this.content).optString("sid", "");
        } catch (Exception e) {
            L.e(e.getMessage());
            return null;
        }
    }
}
