package ctrip.business;

/** What has happened to the request a token names. */
public enum ThreadStateEnum {
    running, cancel, finish
}
