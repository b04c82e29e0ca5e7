/*
 * Carries one call's state and identifiers, and implements Android Parcelable so instances can be
 * written to and rebuilt from a Parcel. writeToParcel and the Parcel constructor must keep the
 * same order and types: one int for the state, then callId, callingNumber, calledNumber, uui,
 * displayName and xcid as strings. Android rebuilds instances through CREATOR, which calls that
 * constructor. Setters store values unchanged.
 */
package com.ctrip.basebiz.phonesdk.wrap.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallState;

public class PhoneCallInfo implements Parcelable {

    private ClientCallState callState;
    private String callId;
    private String callingNumber;
    private String calledNumber;
    private String uui;
    private String displayName;
    private String xcid;

    /**
     * Leaves every field null. Callers fill the object through the setters.
     */
    public PhoneCallInfo() {
    }

    public String getCallId() {
        return callId;
    }

    public ClientCallState getCallState() {
        return callState;
    }

    public String getCalledNumber() {
        return calledNumber;
    }

    public String getCallingNumber() {
        return callingNumber;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getUui() {
        return uui;
    }

    public String getXcid() {
        return xcid;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setCallState(ClientCallState callState) {
        this.callState = callState;
    }

    public void setCalledNumber(String calledNumber) {
        this.calledNumber = calledNumber;
    }

    public void setCallingNumber(String callingNumber) {
        this.callingNumber = callingNumber;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setUui(String uui) {
        this.uui = uui;
    }

    public void setXcid(String xcid) {
        this.xcid = xcid;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null callId prints as callId='null'.
        return "PhoneCallInfo{" +
                "callState=" + callState +
                ", callId='" + callId + '\'' +
                ", callingNumber='" + callingNumber + '\'' +
                ", calledNumber='" + calledNumber + '\'' +
                ", uui='" + uui + '\'' +
                ", displayName='" + displayName + '\'' +
                ", xcid='" + xcid + '\'' +
                '}';
    }

    public PhoneCallInfo(Parcel in) {
        // The state must be read first and the strings in exactly the written order. A null state
        // was written as 0, so it comes back as whatever ClientCallState.fromValue(0) returns.
        callState = ClientCallState.fromValue(in.readInt());
        callId = in.readString();
        callingNumber = in.readString();
        calledNumber = in.readString();
        uui = in.readString();
        displayName = in.readString();
        xcid = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because the contents carry no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeInt cannot take null, so a missing state is encoded as 0. The string fields
        // may be null, because writeString and readString both carry null.
        dest.writeInt(callState == null ? 0 : callState.getValue());
        dest.writeString(callId);
        dest.writeString(callingNumber);
        dest.writeString(calledNumber);
        dest.writeString(uui);
        dest.writeString(displayName);
        dest.writeString(xcid);
    }

    /**
     * Android locates this field by its exact name CREATOR, so it must stay public, static and
     * named this way.
     */
    public static final Parcelable.Creator<PhoneCallInfo> CREATOR = new Parcelable.Creator<PhoneCallInfo>() {
        @Override
        public PhoneCallInfo createFromParcel(Parcel in) {
            return new PhoneCallInfo(in);
        }

        @Override
        public PhoneCallInfo[] newArray(int size) {
            // Returns an array of the given size whose slots are all null.
            return new PhoneCallInfo[size];
        }
    };

}
