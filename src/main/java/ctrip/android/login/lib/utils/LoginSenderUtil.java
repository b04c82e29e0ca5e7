// Stand-in for the maker's ctrip.android.login.lib.utils.LoginSenderUtil (not in the first commit), written by this project.
package ctrip.android.login.lib.utils;

import com.alibaba.fastjson.JSONObject;

import ctrip.android.loginbase.util.LoginClientInfo;

/** The client information that every login request carries (the account SDK's LoginClientInfo). */
public class LoginSenderUtil {

    public static JSONObject setupClientInfoByJson() {
        return LoginClientInfo.INSTANCE.setupClientInfoByJson();
    }
}
