package ctrip.business.comm;

/** The SOTP thread pools that the send monitor watches. */
public enum ThreadPoolTypeEnum {
    SOTP_SEND,
    SOTP_RESPONSE_HANDLE
}
