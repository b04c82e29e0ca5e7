/*
 * Base type for message payloads, carrying one optional extend string that writeToParcel and the
 * Parcel constructor move alone. IMMessage stores the content's concrete class name next to it so
 * a subclass can be rebuilt with its own layout. The location and remind subclasses write their
 * own fields without calling this writeToParcel, so defaultExtend does not travel with them.
 */
package ctrip.android.imlib.nodb.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import ctrip.android.imlib.nodb.sdk.utils.ParcelUtil;

public class IMMessageContent implements Parcelable {

    /**
     * 消息透传数据
     */

    private String defaultExtend;
    private static final String TAG = "IMMessageContent";

    public String getDefaultExtend() {
        return defaultExtend;
    }

    public void setDefaultExtend(String defaultExtend) {
        this.defaultExtend = defaultExtend;
    }

    public IMMessageContent() {
    }

    public IMMessageContent(Parcel in) {
        setDefaultExtend((String) ParcelUtil.readFromParcel(in));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtil.writeToParcel(dest, defaultExtend);
    }

    public static final Creator<IMMessageContent> CREATOR = new Creator() {
        public IMMessageContent createFromParcel(Parcel source) {
            return new IMMessageContent(source);
        }

        public IMMessageContent[] newArray(int size) {
            return new IMMessageContent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

}
