// Stand-in for the maker's com.ctrip.basebiz.phoneclient.EventIdType (not in the first commit), written by this project.
package com.ctrip.basebiz.phoneclient;

public enum EventIdType {
    EVT_CALL_INFO_CHANGE_RAW_DATA,
    EVT_CALL_SUMMARY,
    EVT_DISCONNECT_CALL,
    EVT_CALL_STATE_CHANGE,
    EVT_OPERATION_EXCEPTION,
    EVT_SIP_SIGNAL_SEND,
    EVT_SIP_SIGNAL_RECEIVED,
    EVT_INCOMING_CALL,
    EVT_CONNECT_CALL;
}
