/*
 * Holds shared constants for the chat module, such as business codes, list types, broadcast
 * actions, message-source tags and fallback tip texts. It also holds mutable static state: the
 * last known location and two lists of top conversation IDs. addTopConversationID and
 * removeTopConversationID keep the two lists in step, while clearTopConversations removes from
 * mTops only the IDs that mTopConversationID also holds.
 */
package ctrip.android.chat;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.imlib.nodb.sdk.config.IMSDKConfig;
import com.ctrip.dorlevio.kit.location.CtripLatLng;

import java.util.ArrayList;

public final class Constants {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String CHAT_BIZ_CODE = "ct_chat";
    public static final int CONVERSATION_BIZ_TYPE_BNB = 5;
    public static final int CONVERSATION_BIZ_TYPE_CAR = 108;
    public static final int CONVERSATION_BIZ_TYPE_TRAIN = 1302;
    public static final int CONVERSATION_BIZ_TYPE_HOTEL = 114;
    public static final int CONVERSATION_BIZ_TYPE_CUSTOM_SERVICE = 1110;
    public static final String LIST_TYPE_CHAT = "chat";
    public static final String LIST_TYPE_GROUP_CHAT = "groupchat";
    public static final String LIST_TYPE_MESSAGE = "message_center";
    public static final int REQ_CODE_CHOOSE_FILE = 104;
    public static final String ACTION_OFFLINE_MESSAGE = "ctrip.business.push.receiver.1.2043";
    public static final String ACTION_ONLINE_MESSAGE = IMSDKConfig.ACTION_CHAT_MESSAGE;
    public static final String ACTION_NET_CHANGED = "android.net.conn.CONNECTIVITY_CHANGE";
    public static final String MESSAGE_FROM_OFFLINE_PUSH = "offlinepush";
    public static final String MESSAGE_FROM_ONLINE_PUSH = "onlinepush";
    /**
     * Shown in place of messages whose type is not supported; the plain and system variants carry
     * the same text.
     */
    public static final String UNSUPPORT_MESSAGE_TIP = "暂不支持的消息类型，请升级到最新版本";
    public static final String UNSUPPORT_SYS_MESSAGE_TIP = "暂不支持的消息类型，请升级到最新版本";
    public static final String UNKNOWN_MESSAGE_TIP = "消息内容不能够显示";
    public static final String transferPromote = "正在转接中...";
    public static final String typingPrompt = "对方正在输入...";
    public static final String TAG_NETWORK_CONFIRM = "NotWifiConfirm";
    public static final String ACTION_LOCATION_SUCCESS = "ctrip.location.coordinate.success";
    /**
     * Static and unset until other code assigns it, so readers must handle null.
     */
    public static CtripLatLng currentLocation;

    /**
     * Both lists are public and mutable, so other code can put IDs into mTops that are not in
     * mTopConversationID.
     */
    public static ArrayList<String> mTopConversationID = new ArrayList();
    public static ArrayList<String> mTops = new ArrayList();

    public static void addTopConversationID(String key) {
        // A patch can replace the body, and a null or empty key is ignored. Each list gets a key
        // at most once, so adding "c1" twice leaves one "c1" in each.
        if (PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 5017, new Class[]{String.class}, Void.TYPE).isSupported || TextUtils.isEmpty(key))
            return;

        if (!mTopConversationID.contains(key)) {
            mTopConversationID.add(key);
        }

        if (!mTops.contains(key)) {
            mTops.add(key);
        }
    }

    public static void removeTopConversationID(String key) {
        // Removes the key from both lists, skipping any list that lacks it;
        // ArrayList.remove(Object) drops only the first match.
        if (PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 5018, new Class[]{String.class}, Void.TYPE).isSupported || TextUtils.isEmpty(key))
            return;

        if (mTopConversationID.contains(key)) {
            mTopConversationID.remove(key);
        }

        if (mTops.contains(key)) {
            mTops.remove(key);
        }
    }

    public static void clearTopConversations() {

        // Example: with mTops ["a","b"] and mTopConversationID ["a"], mTops ends as ["b"] and
        // mTopConversationID ends empty. When mTopConversationID is already empty, nothing
        // changes.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5019, new Class[0], Void.TYPE).isSupported) return;

        if (mTopConversationID != null && mTopConversationID.size() > 0) {
            mTops.removeAll(mTopConversationID);
            mTopConversationID.clear();
        }
    }
}
