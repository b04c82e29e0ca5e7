/*
 * Request body carrying the session token and hmac, with access mode defaulting to "SDK".
 */
package com.lantalio.faceverify.data.req;

public class ProtocolParam extends ReqParam {
    
    private static final long serialVersionUID = 1;
    
    public String accessMode = "SDK";
    public String token;
    public String hmac;
}
