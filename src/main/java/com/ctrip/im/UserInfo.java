package com.ctrip.im;

/**
 * The signed-in user handed to the IM engine.
 */
public class UserInfo {
    public String uid;
    public String token;
}
