// Stand-in for the maker's com.ctrip.basebiz.phoneclient.PhoneCallInfo (not in the first commit), written by this project.
package com.ctrip.basebiz.phoneclient;

/**
 * One call as the phone SDK sees it (SWIG proxy: copies made from the same handle share the data).
 */
public class PhoneCallInfo {
    static class Data {
        String clientUUID;
        String calling;
        String called;
        String uui;
        CallState callState = CallState.NOSTATE;
    }

    private final long swigCPtr;
    private final Data data;

    protected PhoneCallInfo(long cPtr, boolean cMemoryOwn) {
        swigCPtr = cPtr;
        Data d = PhoneClientJNI.get(cPtr);
        data = d != null ? d : new Data();
    }

    public PhoneCallInfo() {
        data = new Data();
        swigCPtr = PhoneClientJNI.alloc(data);
    }

    static long getCPtr(PhoneCallInfo obj) {
        return obj == null ? 0 : obj.swigCPtr;
    }

    public String getClientUUID() { return data.clientUUID; }
    public void setClientUUID(String v) { data.clientUUID = v; }
    public String getCalling() { return data.calling; }
    public void setCalling(String v) { data.calling = v; }
    public String getCalled() { return data.called; }
    public void setCalled(String v) { data.called = v; }
    public String getUui() { return data.uui; }
    public void setUui(String v) { data.uui = v; }
    public CallState getCallState() { return data.callState; }
    public void setCallState(CallState v) { data.callState = v; }
}
