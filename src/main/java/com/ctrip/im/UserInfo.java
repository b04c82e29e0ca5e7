// Stand-in for the maker's com.ctrip.im.UserInfo (not in the first commit), written by this project.
package com.ctrip.im;

/**
 * The signed-in user handed to the IM engine.
 */
public class UserInfo {
    public String uid;
    public String token;
}
