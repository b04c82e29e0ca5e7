/*
 * Holds a text message as a text part and an ext part, exchanged as one JSON string with "text"
 * and "ext" keys. setContent and obtain split an incoming string: a JSON object with a text or ext
 * key fills both fields, while any other string, or one that does not parse, becomes the text as
 * is. getContent joins the fields back into JSON. The parcel carries only that string, so
 * writeToParcel and the Parcel constructor round-trip both fields through getContent and
 * setContent.
 */
package ctrip.android.imlib.nodb.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.imlib.nodb.sdk.utils.ParcelUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class IMTextMessage extends IMMessageContent {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String text;
    private String ext;
    private static final String TAG = "IMTextMessage";

    /**
     * Same parsing as setContent, but done inline on the new instance. For {"text":"hi","ext":"e"}
     * text is hi and ext is e; for plain hello the JSON parse fails and text becomes hello.
     */
    public static IMTextMessage obtain(String content){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 7852, new Class[]{String.class}, IMTextMessage.class);
        if (proxy.isSupported) {
            return (IMTextMessage) proxy.result;
        }
        IMTextMessage info = new IMTextMessage();
        try {
            JSONObject jsonObject = new JSONObject(content);
            if (jsonObject.has("text")||jsonObject.has("ext")){
                info.text = jsonObject.optString("text");
                info.ext = jsonObject.optString("ext");
            }else{
                info.setContent(content);
            }
        } catch (JSONException e) {
            info.setContent(content);
        }
        return info;

    }

    public IMTextMessage() {
    }

    public IMTextMessage(String content) {
        setContent(content);
    }

    public void setContent(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 7853, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(content);
            // Either key alone is enough; optString supplies a default for the absent one instead
            // of throwing.
            if (jsonObject.has("text")||jsonObject.has("ext")){
                text = jsonObject.optString("text");
                ext = jsonObject.optString("ext");
            }else{
                // A JSON object without those keys, such as {"a":1}, is kept whole as text. In
                // this branch and in the catch, ext keeps whatever value it had before.
                text = content;
            }
        } catch (JSONException e) {
            text = content;
        }
    }

    public String getContent() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7854, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Android's JSONObject.put drops the key when the value is null, so a null ext is simply
        // absent from the output.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("text",text);
            jsonObject.put("ext",ext);
            return jsonObject.toString();
        } catch (JSONException e) {
            return text;
        }
    }

    public String getExt() {
        return ext;
    }

    public String getText() {
        return text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 7855, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the combined JSON string goes into the parcel; the reading side splits it again
        // through setContent.
        ParcelUtil.writeToParcel(parcel, getContent());
    }

    /**
     * Same factory shape as the other message types: createFromParcel goes through createMessage
     * to the Parcel constructor, and newArray goes through newMessageArray.
     */
    public static final Parcelable.Creator<IMTextMessage> CREATOR = new Parcelable.Creator() {
        public ChangeQuickRedirect changeQuickRedirect;

        public IMTextMessage createMessage(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect,
                    false, 7856, new Class[]{Parcel.class}, IMTextMessage.class);
            return proxy.isSupported ? (IMTextMessage) proxy.result : new IMTextMessage(parcel);
        }

        public IMTextMessage[] newMessageArray(int size) {
            return new IMTextMessage[size];
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 7858, new Class[]{Parcel.class}, Object.class);
            return proxy.isSupported ? proxy.result : createMessage(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect,
                    false, 7857, new Class[]{Integer.TYPE}, Object[].class);
            return proxy.isSupported ? (Object[]) proxy.result : newMessageArray(size);
        }
    };

    public IMTextMessage(Parcel parcel) {
        setContent(ParcelUtil.readFromParcel(parcel));
    }

}
