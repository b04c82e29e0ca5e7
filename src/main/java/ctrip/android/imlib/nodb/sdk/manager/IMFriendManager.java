/*
 * Fills the friend and blacklist service with no-op methods: the blacklist comes back null, no
 * user is ever in it, and changes do nothing.
 */
package ctrip.android.imlib.nodb.sdk.manager;

import com.meituan.robust.ChangeQuickRedirect;

import ctrip.android.imlib.nodb.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.nodb.sdk.friend.IMFriendService;

import java.util.List;


public class IMFriendManager extends IMManager implements IMFriendService{
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void doOnStart() {
    }

    @Override
    public void reset() {

    }

    @Override
    public List<String> getBlackList() {
        // Callers get null, not an empty list.
        return null;
    }

    @Override
    public boolean isInBlackList(String imUserID) {
        return false;
    }

    @Override
    public void addToBlackList(String imUserID, IMResultCallBack callBack) {

    }

    @Override
    public void removeFromBlackList(String imUserID, IMResultCallBack callBack) {

    }
}
