/*
 * Response of a face check, wrapping a status flag, an error code and message, and an optional
 * payload.
 */
package com.lantalio.faceverify.data.res;

import java.io.Serializable;

public class CheckFaceResult implements Serializable {
    
    private static final long serialVersionUID = 1;
    
    public boolean ret;
    public String errcode;
    public String errmsg;
    public ResultData data;
    
    public boolean isSuccess() {
        // Success needs ret true, errcode exactly "SUCCESS" and a non-null payload whose result is
        // true. For example, ret true with errcode SUCCESS but result false gives false.
        boolean success = false;
        if (ret && "SUCCESS".equals(errcode)) {
            success = (data != null) && data.result;
        }
        return success;
    }
    
    public static class ResultData implements Serializable {
        private static final long serialVersionUID = 1;
        
        public String token;
        public boolean result;
        public String extInfo;
        public String confidence;
    }
}
