/*
 * Request body for a face check; access mode and actions default to "SDK" and "best", and the
 * caller fills the rest.
 */
package com.lantalio.faceverify.data.req;

public class CheckFaceParam extends ReqParam {

    private static final long serialVersionUID = 1;

    public String accessMode = "SDK";
    public String actions = "best";
    public String checkChannel;
    public String token;
    public String live;
    public String images;
    public String hmac;
    public String terminalInfo;
}
