package ctrip.android.ctbloginlib.network;

import java.util.Map;

/**
 * Plain holder for a login reply; nothing in this class fills its fields.
 */
public class BLoginResultModel {
    public int returnCode; //	true	接口状态码
    public String message;//	string	true	应答信息
    public String token;//	string	true	回包新token
    public Map<String,String> context;
    public String ticket;
    public String uid;
    public String duid;
    public String expireTime;
}
