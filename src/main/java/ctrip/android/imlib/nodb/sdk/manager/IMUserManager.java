// Stand-in for the maker's ctrip.android.imlib.nodb.sdk.manager.IMUserManager (not in the first commit), written by this project.
package ctrip.android.imlib.nodb.sdk.manager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import ctrip.android.imlib.nodb.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.nodb.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.nodb.sdk.config.IMUrlConfig;
import ctrip.android.imlib.nodb.sdk.db.store.CTChatUserInfoDbStore;
import ctrip.android.imlib.nodb.sdk.model.IMUserInfo;
import ctrip.android.imlib.nodb.sdk.user.IMUserService;

/** Users: the stored profile, or the server's (getPartnerInfo), which is then stored. */
public class IMUserManager extends IMManager implements IMUserService {

    /**
     * Single shared instance, created lazily on the first call to instance(); it is never replaced
     * afterwards.
     */
    private static IMUserManager instance;

    /**
     * Synchronized so that two threads making the first call at the same moment still end up with
     * the same object.
     */
    public static synchronized IMUserManager instance() {
        if (instance == null) {
            instance = new IMUserManager();
        }
        return instance;
    }

    @Override
    public IMUserInfo userInfo(String userId) {
        // Reads only the local user store and never the server; a null id returns null without
        // touching the store.
        return userId == null ? null : CTChatUserInfoDbStore.instance().userForID(userId);
    }

    @Override
    public void fetchUserInfos(final String userId, final IMResultCallBack<IMUserInfo> callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("partnerId", userId);
        IMHttpClientManager.instance().asyncPostRequest(IMUrlConfig.getUserInfoUrl(), params, new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(ErrorCode code, JSONObject result, Exception e) {
                IMUserInfo user = null;
                // The result may be null, for example on a failed request; optJSONObject also
                // gives null when partnerInfo is absent or is not an object.
                JSONObject partner = result == null ? null : result.optJSONObject("partnerInfo");
                // A success that carries partnerInfo builds a fresh profile and writes it to the
                // store before the callback runs, so a later userInfo call sees it. A success
                // without partnerInfo is reported as FAILED. Any other code passes through
                // unchanged.
                if (code == ErrorCode.SUCCESS && partner != null) {
                    user = new IMUserInfo();
                    user.setUserID(userId);
                    // optString falls back to "", so a profile built here never has a null nick or
                    // portrait url.
                    user.setNick(partner.optString("name", ""));
                    user.setPortraitUrl(partner.optString("avatar", ""));
                    CTChatUserInfoDbStore.instance().insertUserInfo(user);
                } else if (code == ErrorCode.SUCCESS) {
                    code = ErrorCode.FAILED;
                }
                if (callBack != null) {
                    // When no fresh profile was built, the callback gets the stored copy, which
                    // may be null, together with the final code and the original exception.
                    callBack.onResult(code, user != null ? user : userInfo(userId), e);
                }
            }
        }, 15000);
    }
}
