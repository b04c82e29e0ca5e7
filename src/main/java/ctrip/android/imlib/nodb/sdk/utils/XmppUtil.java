package ctrip.android.imlib.nodb.sdk.utils;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.imlib.nodb.sdk.config.IMXmppConfig;
import ctrip.android.imlib.nodb.sdk.db.store.CTChatGroupMemberDbStore;
import ctrip.android.imlib.nodb.sdk.model.IMGroupMember;

public class XmppUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String buildJid(String userId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{userId}, null, changeQuickRedirect, true, 8254, new Class[]{String.class}, String.class);
        return proxy.isSupported ? (String) proxy.result : userId + "@" + IMXmppConfig.getXmppDomain();
    }

    public static String parseBareName(String jid) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jid}, null, changeQuickRedirect, true, 8255, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (jid == null) {
            return null;
        }
        // Cuts at the last '@', so "alice@d/phone" gives "alice"; input with no '@', or with '@'
        // only at index 0, comes back whole.
        int lastIndexOf = jid.lastIndexOf("@");
        return lastIndexOf <= 0 ? jid : jid.substring(0, lastIndexOf);
    }

    public static String parseBareJid(String jid) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jid}, null, changeQuickRedirect, true, 8256, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (jid == null) {
            return null;
        }
        // Input without a usable '@' is treated as a bare user id and gets the domain appended, so
        // "alice" becomes "alice@" plus the domain, keeping any '/' it has.
        if (jid.lastIndexOf("@") <= 0) {
            return jid + "@" + IMXmppConfig.getXmppDomain();
        }
        int lastIndexOf = jid.lastIndexOf("/");
        // Otherwise everything from the last '/' on is dropped, so "alice@d/phone" gives
        // "alice@d".
        return lastIndexOf > 0 ? jid.substring(0, lastIndexOf) : jid;
    }

    public static String getGroupId(String groupId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{groupId}, null, changeQuickRedirect, true, 8257, new Class[]{String.class}, String.class);
        // Groups use "muc." plus the XMPP host, not the domain that buildJid uses; "123" gives
        // "123@muc." plus the host.
        return proxy.isSupported ? (String) proxy.result : groupId + "@muc." + IMXmppConfig.getXmppHost();
    }

    public static String parseGroupId(String groupJid) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{groupJid}, null, changeQuickRedirect, true, 8258, new Class[]{String.class}, String.class);
        return proxy.isSupported ? (String) proxy.result : parseBareName(groupJid);
    }

    public static String parseGroupChatSender(String from) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{from}, null, changeQuickRedirect, true, 8259, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (from == null) {
            return null;
        }
        int lastIndexOf = from.lastIndexOf("/");
        return lastIndexOf > 0 ? from.substring(lastIndexOf + 1, from.length()) : from;
    }

    public static String getGroupMessageSenderId(String groupId, String senderId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{groupId, senderId}, null, changeQuickRedirect, true, 8260, new Class[]{String.class, String.class}, String.class);
        return proxy.isSupported ? (String) proxy.result : getGroupId(groupId) + "/" + senderId;
    }

    public static String getNickNameUserGroupNoUid(Context context, String memberId, String groupId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, memberId, groupId}, null, changeQuickRedirect, true, 8261, new Class[]{Context.class, String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The store takes groupId before memberId; when no member is found the result is "" rather
        // than null.
        IMGroupMember grogupMember = CTChatGroupMemberDbStore.instance().getGrogupMember(groupId, memberId);
        return grogupMember != null ? grogupMember.getNick() : "";
    }
}
