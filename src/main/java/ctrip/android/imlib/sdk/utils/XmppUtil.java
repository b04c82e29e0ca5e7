/*
 * Builds XMPP addresses used to send messages and splits received addresses back into a user id or
 * a resource. Send addresses join an id with the domain from IMXmppConfig, adding a "muc."
 * sub-domain for group chats, plus a resource after "/". Parsing first counts "@" and "/" in the
 * address: with fewer than two of the separator that matters, a plain last-index split is used;
 * otherwise getLocalDomain finds the domain inside the string so that extra "@" or "/" around it
 * stay in the returned part. One further helper reads a group member's nickname from the local
 * member store.
 */
package ctrip.android.imlib.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.imlib.sdk.config.IMXmppConfig;
import ctrip.android.imlib.nodb.sdk.constant.ConversationType;
import ctrip.android.imlib.nodb.sdk.db.store.CTChatGroupMemberDbStore;
import ctrip.android.imlib.nodb.sdk.model.IMGroupMember;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import ctrip.android.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;

public class XmppUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String buildSendMsgFrom(String accountId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{accountId}, null, changeQuickRedirect, true, 15759, new Class[]{String.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        // Gives accountId@domain/CLIENT_RESOURCE, the same form buildSendMsgTo uses for single
        // chats.
        return buildSingleChatSocketJid(accountId) + "/" + XMPPTCPConnectionConfiguration.CLIENT_RESOURCE;
    }

    public static String buildSendMsgTo(String conversationId, String resource, ConversationType conversationType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{conversationId, resource, conversationType}, null, changeQuickRedirect, true, 15761, new Class[]{String.class, String.class, ConversationType.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        // Only group chats use the caller's resource; every other conversation type ignores it and
        // uses CLIENT_RESOURCE.
        if (conversationType == ConversationType.GROUP_CHAT) {
            return buildGroupChatSocketJid(conversationId) + "/" + resource;
        }
        return buildSingleChatSocketJid(conversationId) + "/" + XMPPTCPConnectionConfiguration.CLIENT_RESOURCE;
    }

    public static String parseBareName(String socketJid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{socketJid}, null, changeQuickRedirect, true, 15763, new Class[]{String.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        return parseSenderFromSocketJidNew(socketJid, 0);
    }

    public static String parseGroupChatSender(String socketJid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{socketJid}, null, changeQuickRedirect, true, 15767, new Class[]{String.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        return parseSenderFromSocketJidNew(socketJid, 1);
    }

    private static String buildSingleChatSocketJid(String accountId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{accountId}, null, changeQuickRedirect, true, 15760, new Class[]{String.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        return accountId + "@" + IMXmppConfig.getJsonDomain();
    }

    private static String buildGroupChatSocketJid(String conversationId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{conversationId}, null, changeQuickRedirect, true, 15762, new Class[]{String.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        // A conversation id "g1" gives "g1@muc." followed by the configured domain.
        return conversationId + "@muc." + IMXmppConfig.getJsonDomain();
    }

    // option 0 returns the part before "@domain", option 1 the resource after "domain/".
    public static String parseSenderFromSocketJidNew(String socketJid, int option) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{socketJid, Integer.valueOf(option)}, null, changeQuickRedirect, true, 15764, new Class[]{String.class, Integer.TYPE});
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(socketJid)) {
            return socketJid;
        }
        // Each count is the length lost when that character is removed, i.e. how many times it
        // occurs.
        int AtNum = socketJid.length() - socketJid.replace("@", "").length();
        int SlashNum = socketJid.length() - socketJid.replace("/", "").length();
        // Option 0 only looks at "@" and option 1 only at "/": "u@d/r" with option 0 has one "@",
        // so the simple split runs and yields "u".
        if ((AtNum < 2 && option == 0) || (SlashNum < 2 && option == 1)) {
            return simpleParseSenderFromSocketJid(socketJid, option);
        }
        String uid = "";
        String resource = "";
        String localdomain = getLocalDomain(socketJid);
        // When no domain can be found, the address is returned unchanged.
        if (TextUtils.isEmpty(localdomain)) {
            return socketJid;
        }
        int localDomainIndex = socketJid.lastIndexOf(localdomain);
        if (localDomainIndex == -1) {
            return socketJid;
        }
        int middle = socketJid.lastIndexOf("@", localDomainIndex - 1);
        // The search for "/" starts after the domain, so a "/" inside the user part does not end
        // the resource early.
        int right = socketJid.indexOf("/", localdomain.length() + localDomainIndex);
        if (middle != -1) {
            uid = socketJid.substring(0, middle);
        } else {
            // With no "@" before the domain, the uid keeps everything up to the end of the domain.
            uid = socketJid.substring(0, localdomain.length() + localDomainIndex);
        }
        if (right != -1) {
            resource = socketJid.substring(right + 1, socketJid.length());
        } else {
            // Without a "/" after the domain, the resource starts at the domain itself.
            resource = socketJid.substring(localDomainIndex);
        }
        if (option == 0) {
            return uid;
        }
        return resource;
    }

    private static String getLocalDomain(String socketJid) {
        int start;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{socketJid}, null, changeQuickRedirect, true, 15766, new Class[]{String.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        // These sets are rebuilt on each call; configured matching domains are added to the first
        // set, which is searched before the QA and UAT sets.
        Set<String> officDomains = new HashSet<>(Arrays.asList(new String[]{"im.prod-a.example", "im3.prod-a.example", "im.prod-b.example", "im3.prod-b.example"}));
        Set<String> qadomains = new HashSet<>(Arrays.asList(new String[]{"im.fws.qa.corp.example", "im3.fws.qa.corp.example"}));
        Set<String> uatdomains = new HashSet<>(Arrays.asList(new String[]{"im.uat.qa.corp.example", "im3.uat.qa.corp.example"}));
        if (IMXmppConfig.getMatchingDomainList() != null && IMXmppConfig.getMatchingDomainList().size() > 0) {
            officDomains.addAll(IMXmppConfig.getMatchingDomainList());
        }
        for (String s : officDomains) {
            // A plain substring match anywhere in the address; if several domains match, which one
            // wins follows HashSet iteration order, which is not defined.
            if (socketJid.contains(s)) {
                return s;
            }
        }
        Set<String> testdomains = new HashSet<>();
        testdomains.addAll(qadomains);
        testdomains.addAll(uatdomains);
        for (String s2 : testdomains) {
            if (socketJid.contains(s2)) {
                return s2;
            }
        }
        // Fall back to the text between the last "@" and the last "/".
        if (socketJid.contains("/") && socketJid.lastIndexOf("/") > 0 && (start = socketJid.lastIndexOf("@", socketJid.lastIndexOf("/") - 1) + 1) < socketJid.lastIndexOf("/")) {
            return socketJid.substring(start, socketJid.lastIndexOf("/"));
        }
        return null;
    }

    private static String simpleParseSenderFromSocketJid(String socketJid, int option) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{socketJid, Integer.valueOf(option)}, null, changeQuickRedirect, true, 15765, new Class[]{String.class, Integer.TYPE});
        if (result.isSupported) {
            return (String) result.result;
        }
        if (socketJid == null) {
            return null;
        }
        if (option == 0) {
            int lastIndexOf = socketJid.lastIndexOf("@");
            // Requiring an index above 0 leaves an address that starts with "@" whole.
            if (lastIndexOf > 0) {
                socketJid = socketJid.substring(0, lastIndexOf);
            }
        } else if (option == 1) {
            int lastIndexOf2 = socketJid.lastIndexOf("/");
            if (lastIndexOf2 > 0) {
                socketJid = socketJid.substring(lastIndexOf2 + 1);
            }
        }
        // An address without the separator, or any option other than 0 or 1, comes back unchanged.
        return socketJid;
    }

    public static String getNickNameUserGroupNoUid(Context context, String userId, String conversationId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, userId, conversationId}, null, changeQuickRedirect, true, 15768, new Class[]{Context.class, String.class, String.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        // The lookup is by conversation id and user id; when no member is stored, an empty string
        // is returned rather than null.
        IMGroupMember imGroupMember = CTChatGroupMemberDbStore.instance().getGrogupMember(conversationId, userId);
        if (imGroupMember != null) {
            return imGroupMember.getNick();
        }
        return "";
    }
}
