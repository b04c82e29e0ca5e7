// Stand-in for the maker's ctrip.business.comm.ThreadPoolTypeEnum (not in the first commit), written by this project.
package ctrip.business.comm;

/** The SOTP thread pools that the send monitor watches. */
public enum ThreadPoolTypeEnum {
    SOTP_SEND,
    SOTP_RESPONSE_HANDLE
}
