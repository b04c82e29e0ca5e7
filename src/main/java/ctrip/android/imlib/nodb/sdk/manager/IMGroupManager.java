/*
 * Serves group chat operations for the IM SDK by pairing local lookups in the group info and group
 * member stores with server requests whose replies are written into those stores before an
 * IMResultCallBack is answered. Remote paths share a shape: reject an empty id, in several cases
 * require IMSDK.isInited and a login, post through IMHttpClientManager with a 15000 timeout, then
 * map the reply to SUCCESS, FAILED or EXCEPTION. Group settings come from getGroupSettingInfo,
 * which upserts the group row, the current account's membership and each listed member. Member
 * lists come from updateGroupMembers, which walks the server's pages and stores each member
 * through saveGrouMemberDBSOA. Most methods first hand their arguments to PatchProxy.proxy and
 * return its result instead of running their own body when isSupported is true.
 */
package ctrip.android.imlib.nodb.sdk.manager;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.manager.IMLoginManager;
import ctrip.android.imlib.nodb.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.nodb.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.nodb.sdk.config.IMUrlConfig;
import ctrip.android.imlib.nodb.sdk.db.entity.ContactInfo;
import ctrip.android.imlib.nodb.sdk.db.entity.GroupInfo;
import ctrip.android.imlib.nodb.sdk.db.entity.GroupMember;
import ctrip.android.imlib.nodb.sdk.db.store.CTChatConversationDbStore;
import ctrip.android.imlib.nodb.sdk.db.store.CTChatGroupInfoDbStore;
import ctrip.android.imlib.nodb.sdk.db.store.CTChatGroupMemberDbStore;
import ctrip.android.imlib.nodb.sdk.db.store.CTChatMessageDbStore;
import ctrip.android.imlib.nodb.sdk.db.util.IMLogger;
import ctrip.android.imlib.nodb.sdk.group.IMGroupService;
import ctrip.android.imlib.nodb.sdk.model.IMConversation;
import ctrip.android.imlib.nodb.sdk.model.IMGroupInfo;
import ctrip.android.imlib.nodb.sdk.model.IMGroupMember;
import ctrip.android.imlib.nodb.sdk.msg.MessageBuilderException;
import ctrip.android.imlib.nodb.sdk.utils.ThreadUtil;
import ctrip.android.imlib.nodb.sdk.utils.XmppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Eagerly created singleton reached through instance(); the IMGroupService methods below are its
 * public surface and the private static helpers carry the network and parsing work.
 */
public class IMGroupManager extends IMManager implements IMGroupService {
    /**
     * Passed to every PatchProxy.proxy call in this class and its anonymous callbacks; each body
     * runs only when the returned result is not supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built at class load, so instance() never returns null and every caller shares one object.
     */
    private static IMGroupManager inst = new IMGroupManager();
    private IMLogger logger = IMLogger.getLogger(IMGroupManager.class);

    public static IMGroupManager instance() {
        return inst;
    }

    /**
     * Reads only the local group info store, so it returns whatever a prior getGroupSettingInfo
     * saved, and null for an empty id, before init, or when no user is logged in.
     */
    @Override
    public IMGroupInfo groupInfoById(String groupId) {
        // When the proxy handles the call, its result is returned as is and the lookup below is
        // skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{groupId}, this, changeQuickRedirect, false, 7699, new Class[]{String.class}, IMGroupInfo.class);
        if (proxy.isSupported) {
            return (IMGroupInfo) proxy.result;
        }
        if (TextUtils.isEmpty(groupId)) {
            return null;
        }
        // Both checks are needed because the stores are tied to the logged in account; without
        // them null is returned rather than touching the store.
        if (IMSDK.isInited() && IMLoginManager.instance().isLogined()) {
            return CTChatGroupInfoDbStore.instance().recordForGroupId(groupId);
        }
        return null;
    }

    /**
     * Answers from the local member store only, with no login check, so a member not yet synced
     * reads as not in the group.
     */
    @Override
    public boolean isInGroup(String groupId, String userId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{groupId, userId}, this, changeQuickRedirect, false, 7700, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(userId)) {
            return false;
        }
        // The store takes the group id first and the user id second, the reverse of some public
        // signatures in this class.
        IMGroupMember grogupMember = CTChatGroupMemberDbStore.instance().getGrogupMember(groupId, userId);
        // True only for a stored member whose kick state is anything but 2; for example kick state
        // 1, which getGroupSettingInfo writes for listed members, gives true, while a missing row
        // or state 2 gives false.
        return (grogupMember == null || grogupMember.getKickState() == 2) ? false : true;
    }

    /**
     * Validates, then runs the quit on a worker thread; on server success it removes every local
     * trace of the group and then reports, and every outcome past validation also fires a
     * conversation remove event.
     */
    @Override
    public void quitGroup(final String groupId, final IMResultCallBack iMResultCallBack) {
        if (PatchProxy.proxy(new Object[]{groupId, iMResultCallBack}, this, changeQuickRedirect, false, 7701, new Class[]{String.class, IMResultCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty id or a missing init/login both answer EXCEPTION with no exception object, and
        // no remove event is fired on these paths.
        if (TextUtils.isEmpty(groupId)) {
            if (iMResultCallBack != null) {
                iMResultCallBack.onResult(IMResultCallBack.ErrorCode.EXCEPTION, null, null);
            }
        } else if (IMSDK.isInited() && IMLoginManager.instance().isLogined()) {
            // The request and the store deletions that follow it run off the caller's thread
            // through ThreadUtil.threadWork.
            ThreadUtil.threadWork(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // java.lang.Runnable
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7720, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // sendQuitGroup answers SUCCESS only when the server status code is 0, so any
                    // other reply lands in the FAILED branch at the end.
                    IMGroupManager.sendQuitGroup(groupId, new IMResultCallBack() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // ctrip.android.imlib.nodb.sdk.callback.IMResultCallBack
                        public void onResult(ErrorCode errorCode, Object result, Exception exc) {
                            if (PatchProxy.proxy(new Object[]{errorCode, result, exc}, this, changeQuickRedirect, false, 7721, new Class[]{ErrorCode.class, Object.class, Exception.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Order of deletion: messages, group info, the current account's
                            // member row, then the conversation; only the last result decides
                            // whether the caller hears SUCCESS or FAILED.
                            if (errorCode == ErrorCode.SUCCESS) {
                                // These three deletions are not checked, so a quit can report
                                // SUCCESS even if one of them removed nothing.
                                CTChatMessageDbStore.instance().deleteAllMessagesForConversation(groupId);
                                CTChatGroupInfoDbStore.instance().deleteInfoForGroupId(groupId);
                                CTChatGroupMemberDbStore.instance().deleteMemberForGroupId(groupId, IMLoginManager.instance().currentAccount());
                                // If the server agreed but the local conversation could not be
                                // deleted, the caller gets FAILED with "delete local conversation
                                // fail" even though the user has left on the server.
                                if (CTChatConversationDbStore.instance().deleteConversationForId(groupId)) {
                                    if (iMResultCallBack != null) {
                                        iMResultCallBack.onResult(ErrorCode.SUCCESS, null, null);
                                    }
                                    // The callback is answered before the remove event is fired,
                                    // so listeners see the event after the caller's handler has
                                    // run.
                                    IMConversationManager.instance().triggerConversationRemoveEvent(groupId, ErrorCode.SUCCESS);
                                    return;
                                }
                                if (iMResultCallBack != null) {
                                    iMResultCallBack.onResult(ErrorCode.FAILED, null, new MessageBuilderException("delete local conversation fail"));
                                }
                                IMConversationManager.instance().triggerConversationRemoveEvent(groupId, ErrorCode.FAILED);
                                return;
                            }
                            // Server refusal or transport failure: nothing local is deleted, and
                            // both the caller and the remove event get FAILED.
                            if (iMResultCallBack != null) {
                                iMResultCallBack.onResult(ErrorCode.FAILED, null, new MessageBuilderException("quit group fail"));
                            }
                            IMConversationManager.instance().triggerConversationRemoveEvent(groupId, ErrorCode.FAILED);
                        }
                    });
                }
            });
        } else if (iMResultCallBack != null) {
            // Reached when the id is present but the SDK is not initialised or no user is logged
            // in.
            iMResultCallBack.onResult(IMResultCallBack.ErrorCode.EXCEPTION, null, null);
        }
    }

    /**
     * Posts only the group id; the outer callback gets SUCCESS when the transport succeeded and
     * the body's status.code is 0, otherwise FAILED, always with null result and exception.
     */
    private static void sendQuitGroup(String groupId, final IMResultCallBack iMResultCallBack) {
        if (PatchProxy.proxy(new Object[]{groupId, iMResultCallBack}, null, changeQuickRedirect, true, 7702, new Class[]{String.class, IMResultCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        String quitGroupUrl = IMUrlConfig.getQuitGroupUrl();
        HashMap hashMap = new HashMap();
        hashMap.put("groupId", groupId);
        // The anonymous callback has two onResult overloads; the interface one casts the result
        // and forwards to the JSONObject one, which holds the logic.
        IMHttpClientManager.instance().asyncPostRequest(quitGroupUrl, hashMap, new IMResultCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // ctrip.android.imlib.nodb.sdk.callback.IMResultCallBack
            public void onResult(ErrorCode errorCode, Object result, Exception exc) {
                if (PatchProxy.proxy(new Object[]{errorCode, result, exc}, this, changeQuickRedirect, false, 7725, new Class[]{ErrorCode.class, Object.class, Exception.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Calls the JSONObject overload, since Java picks the more specific signature for
                // the cast argument.
                onResult(errorCode, (JSONObject) result, exc);
            }

            public void onResult(ErrorCode errorCode, JSONObject jSONObject, Exception exc) {
                if (PatchProxy.proxy(new Object[]{errorCode, jSONObject, exc}, this, changeQuickRedirect, false, 7724, new Class[]{ErrorCode.class, JSONObject.class, Exception.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null body is treated the same as a transport failure.
                if (errorCode == ErrorCode.SUCCESS && jSONObject != null) {
                    JSONObject status = jSONObject.optJSONObject("status");
                    // A missing status object or a missing code both give FAILED, because optInt
                    // falls back to -1, which never equals 0.
                    if (iMResultCallBack != null && status != null && status.optInt("code", -1) == 0) {
                        iMResultCallBack.onResult(ErrorCode.SUCCESS, null, null);
                    } else if (iMResultCallBack != null) {
                        iMResultCallBack.onResult(ErrorCode.FAILED, null, null);
                    }
                } else {
                    if (iMResultCallBack != null) {
                        iMResultCallBack.onResult(ErrorCode.FAILED, null, null);
                    }
                }
            }
        }, 15000);
    }

    /**
     * Delegates the server change to the conversation manager under chat type "groupchat"; only on
     * success does it update the local block flag, answer the caller, and broadcast the changed
     * conversation.
     */
    @Override // ctrip.android.imlib.nodb.sdk.group.IMGroupService
    public void muteGroup(final String groupId, final boolean isMute, final IMResultCallBack iMResultCallBack) {
        if (PatchProxy.proxy(new Object[]{groupId, new Byte(isMute ? (byte) 1 : (byte) 0), iMResultCallBack}, this, changeQuickRedirect, false, 7703, new Class[]{String.class, Boolean.TYPE, IMResultCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // No init or login check is made here; an empty id alone is rejected with EXCEPTION.
        if (TextUtils.isEmpty(groupId)) {
            if (iMResultCallBack != null) {
                iMResultCallBack.onResult(IMResultCallBack.ErrorCode.EXCEPTION, null, null);
            }
        } else {
            IMConversationManager.instance().muteConversation(groupId, "groupchat", isMute, new IMResultCallBack() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // ctrip.android.imlib.nodb.sdk.callback.IMResultCallBack
                public void onResult(ErrorCode errorCode, Object result, Exception exc) {
                    if (PatchProxy.proxy(new Object[]{errorCode, result, exc}, this, changeQuickRedirect, false, 7726, new Class[]{ErrorCode.class, Object.class, Exception.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (errorCode == ErrorCode.SUCCESS) {
                        // The local block flag is written before the caller is answered, so a
                        // handler that reads the store sees the new value.
                        CTChatConversationDbStore.instance().updateBlockForConversationId(groupId, isMute);
                        if (iMResultCallBack != null) {
                            iMResultCallBack.onResult(ErrorCode.SUCCESS, null, null);
                        }
                        // The conversation is reloaded after the update and its block flag is set
                        // to isMute again, so the change event carries the new value.
                        IMConversation conversationForId = CTChatConversationDbStore.instance().conversationInfo(groupId, true);
                        conversationForId.setIsBlock(isMute);
                        ArrayList arrayList = new ArrayList();
                        arrayList.add(conversationForId);
                        IMConversationManager.instance().triggerConversationChangeEvent(arrayList);
                        return;
                    }
                    // On failure the local flag is left unchanged and the exception from the
                    // conversation manager is passed through.
                    if (iMResultCallBack != null) {
                        iMResultCallBack.onResult(ErrorCode.FAILED, null, exc);
                    }
                }
            });
        }
    }

    /**
     * Requires a non-empty userId and nickName but sends only the group id and nick name; groupId
     * is not checked here, and the local member row is not updated on success.
     */
    @Override // ctrip.android.imlib.nodb.sdk.group.IMGroupService
    public void updateMyNickNameInGroup(String userId, String nickName, String groupId, IMResultCallBack iMResultCallBack) {
        if (PatchProxy.proxy(new Object[]{userId, nickName, groupId, iMResultCallBack}, this, changeQuickRedirect, false, 7704, new Class[]{String.class, String.class, String.class, IMResultCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both empty checks answer EXCEPTION with null result and exception, so a caller cannot
        // tell which argument was rejected.
        if (TextUtils.isEmpty(userId)) {
            if (iMResultCallBack != null) {
                iMResultCallBack.onResult(IMResultCallBack.ErrorCode.EXCEPTION, null, null);
            }
        } else if (TextUtils.isEmpty(nickName)) {
            if (iMResultCallBack != null) {
                iMResultCallBack.onResult(IMResultCallBack.ErrorCode.EXCEPTION, null, null);
            }
        } else {
            updateGroupMemberNick(groupId, "", nickName, iMResultCallBack);
        }
    }

    /**
     * Posts gid and nick; unlike sendQuitGroup, success depends only on the transport error code
     * and the reply body is not inspected.
     */
    private static void updateGroupMemberNick(String groupId, String str2, String nickName, final IMResultCallBack iMResultCallBack) {
        if (PatchProxy.proxy(new Object[]{groupId, str2, nickName, iMResultCallBack}, null, changeQuickRedirect, true, 7705, new Class[]{String.class, String.class, String.class, IMResultCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        String setMyNickNameInGroupUrl = IMUrlConfig.getSetMyNickNameInGroupUrl();
        HashMap hashMap = new HashMap();
        hashMap.put("gid", groupId);
        hashMap.put("nick", nickName);
        IMHttpClientManager.instance().asyncPostRequest(setMyNickNameInGroupUrl, hashMap, new IMResultCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // ctrip.android.imlib.nodb.sdk.callback.IMResultCallBack
            public void onResult(ErrorCode errorCode, Object result, Exception exc) {
                if (PatchProxy.proxy(new Object[]{errorCode, result, exc}, this, changeQuickRedirect, false, 7728, new Class[]{ErrorCode.class, Object.class, Exception.class}, Void.TYPE).isSupported) {
                    return;
                }
                onResult(errorCode, (JSONObject) result, exc);
            }

            public void onResult(ErrorCode errorCode, JSONObject jSONObject, Exception exc) {
                if (PatchProxy.proxy(new Object[]{errorCode, jSONObject, exc}, this, changeQuickRedirect, false, 7727, new Class[]{ErrorCode.class, JSONObject.class, Exception.class}, Void.TYPE).isSupported) {
                    return;
                }
                // SUCCESS carries no result; the caller must refetch to see the new nick stored
                // locally.
                if (errorCode == ErrorCode.SUCCESS) {
                    if (iMResultCallBack != null) {
                        iMResultCallBack.onResult(ErrorCode.SUCCESS, null, null);
                        return;
                    }
                    return;
                }
                // Failure forwards the transport exception, which may be null.
                if (iMResultCallBack != null) {
                    iMResultCallBack.onResult(ErrorCode.FAILED, null, exc);
                }
            }
        }, 15000);
    }

    /**
     * Fetches settings with size 0 and prefers the server copy; when that fails it falls back to
     * the stored record and still reports SUCCESS, so only a missing local record yields FAILED.
     */
    @Override // ctrip.android.imlib.nodb.sdk.group.IMGroupService
    public void fetchGroupInfo(final String groupId, final IMResultCallBack<IMGroupInfo> iMResultCallBack) {
        if (PatchProxy.proxy(new Object[]{groupId, iMResultCallBack}, this, changeQuickRedirect, false, 7706, new Class[]{String.class, IMResultCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the empty id is rejected; no init or login check happens on this path.
        if (TextUtils.isEmpty(groupId)) {
            if (iMResultCallBack != null) {
                iMResultCallBack.onResult(IMResultCallBack.ErrorCode.EXCEPTION, null, null);
            }
        } else {
            getGroupSettingInfo(groupId, 0, new IMResultCallBack() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // ctrip.android.imlib.nodb.sdk.callback.IMResultCallBack
                public void onResult(ErrorCode errorCode, Object result, Exception exc) {
                    if (PatchProxy.proxy(new Object[]{errorCode, result, exc}, this, changeQuickRedirect, false, 7729, new Class[]{ErrorCode.class, Object.class, Exception.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // getGroupSettingInfo has already written the group and members to the stores
                    // by the time this success branch runs.
                    if (errorCode == ErrorCode.SUCCESS && result != null) {
                        if (iMResultCallBack != null) {
                            iMResultCallBack.onResult(ErrorCode.SUCCESS, (IMGroupInfo) result, null);
                            return;
                        }
                        return;
                    }
                    // Fallback covers both FAILED and EXCEPTION from the server path, including a
                    // parse error partway through.
                    IMGroupInfo recordForGroupId = CTChatGroupInfoDbStore.instance().recordForGroupId(groupId);
                    if (recordForGroupId != null && iMResultCallBack != null) {
                        iMResultCallBack.onResult(ErrorCode.SUCCESS, recordForGroupId, null);
                        return;
                    }
                    // With a null callback and a found record, control falls through here and the
                    // null check silences it, so nothing is reported.
                    if (iMResultCallBack != null) {
                        iMResultCallBack.onResult(ErrorCode.FAILED, null, new MessageBuilderException("getGroupInfo error"));
                    }
                }
            });
        }
    }

    /**
     * Requests one group's settings and members, writes them to the stores in a fixed order (group
     * row, current account's membership, each listed member), then answers with the saved group
     * entity.
     */
    private static void getGroupSettingInfo(final String groupId, int size, final IMResultCallBack iMResultCallBack) {
        if (PatchProxy.proxy(new Object[]{groupId, new Integer(size), iMResultCallBack}, null, changeQuickRedirect, true, 7707, new Class[]{String.class, Integer.TYPE, IMResultCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // Callers check the id too; this guard keeps the helper from posting an empty partnerId
        // when called directly.
        if (TextUtils.isEmpty(groupId)) {
            if (iMResultCallBack != null) {
                iMResultCallBack.onResult(IMResultCallBack.ErrorCode.EXCEPTION, null, null);
                return;
            }
            return;
        }
        String groupSettingInfoURL = IMUrlConfig.getGroupSettingInfoURL();
        HashMap hashMap = new HashMap();
        // The group id is sent as partnerId together with chatType "groupchat"; size is passed
        // through as given, 0 from fetchGroupInfo.
        hashMap.put("partnerId", groupId);
        hashMap.put("chatType", "groupchat");
        hashMap.put("size", Integer.valueOf(size));
        IMHttpClientManager.instance().asyncPostRequest(groupSettingInfoURL, hashMap, new IMResultCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // ctrip.android.imlib.nodb.sdk.callback.IMResultCallBack
            public void onResult(ErrorCode errorCode, Object result, Exception exc) {
                if (PatchProxy.proxy(new Object[]{errorCode, result, exc}, this, changeQuickRedirect, false, 7731, new Class[]{ErrorCode.class, Object.class, Exception.class}, Void.TYPE).isSupported) {
                    return;
                }
                onResult(errorCode, (JSONObject) result, exc);
            }

            public void onResult(ErrorCode errorCode, JSONObject jSONObject, Exception exc) {
                if (PatchProxy.proxy(new Object[]{errorCode, jSONObject, exc}, this, changeQuickRedirect, false, 7730, new Class[]{ErrorCode.class, JSONObject.class, Exception.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Every parse and store step sits in one try, so any exception answers EXCEPTION
                // after the steps before it have already been saved.
                if (errorCode == ErrorCode.SUCCESS && jSONObject != null) {
                    try {
                        // optJSONObject and optJSONArray return null for a missing key; groupInfo,
                        // partnerSetting and groupMembers are then dereferenced without checks, so
                        // a reply lacking any of them ends in the catch below.
                        JSONObject groupInfoJson = jSONObject.optJSONObject("groupInfo");
                        JSONObject partnerSetting = jSONObject.optJSONObject("partnerSetting");
                        JSONArray groupMembers = jSONObject.optJSONArray("groupMembers");
                        // Starting from the stored entity keeps fields this reply does not set; a
                        // new GroupInfo is used only when no row exists yet.
                        GroupInfo groupInfoByGroupId = CTChatGroupInfoDbStore.instance().getGroupInfoByGroupId(groupId);
                        if (groupInfoByGroupId == null) {
                            groupInfoByGroupId = new GroupInfo();
                        }
                        groupInfoByGroupId.setConversationID(groupId);
                        groupInfoByGroupId.setGroupName(groupInfoJson.optString("name"));
                        // An empty or missing gType is stored as "0"; otherwise getString reads
                        // the same value optString just saw.
                        if (!TextUtils.isEmpty(groupInfoJson.optString("gType"))) {
                            groupInfoByGroupId.setGroupType(groupInfoJson.getString("gType"));
                        } else {
                            groupInfoByGroupId.setGroupType("0");
                        }
                        groupInfoByGroupId.setMemberCount(groupInfoJson.optInt("memberNum"));
                        groupInfoByGroupId.setGroupAvatar(groupInfoJson.optString("avatar"));
                        groupInfoByGroupId.setSummary(groupInfoJson.optString("summary"));
                        groupInfoByGroupId.setBulletin(groupInfoJson.optString("bulletinText"));
                        groupInfoByGroupId.setBulletinTitle(groupInfoJson.optString("bulletinTitle"));
                        // Server extras are kept and two keys are added: butype only when buType
                        // is non-empty, and msg_block always.
                        JSONObject extProperties = groupInfoJson.optJSONObject("extPropertys");
                        if (extProperties == null) {
                            extProperties = new JSONObject();
                        }
                        String buType = groupInfoJson.optString("buType");
                        if (!TextUtils.isEmpty(buType)) {
                            extProperties.put("butype", buType);
                        }
                        // msg_block holds isPush as text while the next setter stores it as a
                        // number; for example isPush true gives msg_block "true" and isPush 1, and
                        // a missing isPush gives msg_block "" and isPush 0.
                        extProperties.put("msg_block", groupInfoJson.optString("isPush"));
                        groupInfoByGroupId.setExtend(extProperties.toString());
                        groupInfoByGroupId.setIsPush(groupInfoJson.optBoolean("isPush", false) ? 1 : 0);
                        // The group row is saved before the member loop, so it survives even if a
                        // later member entry throws.
                        CTChatGroupInfoDbStore.instance().insertGroupInfoWithEntity(groupInfoByGroupId);
                        // The current account's own row is upserted with its nick and block flag
                        // from partnerSetting, creating the row when absent.
                        String currentAccount = IMLoginManager.instance().currentAccount();
                        IMGroupMember grogupMember = CTChatGroupMemberDbStore.instance().getGrogupMember(groupId, currentAccount);
                        if (grogupMember == null) {
                            grogupMember = new IMGroupMember();
                            grogupMember.setGroupId(groupId);
                            grogupMember.setUserId(currentAccount);
                        }
                        grogupMember.setNick(partnerSetting.optString("nickName"));
                        // optInt on a missing isBlock gives 0.
                        grogupMember.setMsgBlock(partnerSetting.optInt("isBlock"));
                        CTChatGroupMemberDbStore.instance().insertGroupMember(grogupMember);
                        ArrayList arrayList = new ArrayList();
                        // Each entry in groupMembers is upserted on its own; members in the store
                        // but absent from this list are left untouched.
                        int length = groupMembers.length();
                        for (int index = 0; index < length; index++) {
                            JSONObject memberJson = groupMembers.getJSONObject(index);
                            String userJid = memberJson.optString("userJid");
                            // Looked up by the raw userJid, which is also stored as the user id,
                            // unlike saveGrouMemberDBSOA, which first passes userJid through
                            // XmppUtil.parseGroupChatSender.
                            IMGroupMember listedMember = CTChatGroupMemberDbStore.instance().getGrogupMember(groupId, userJid);
                            ContactInfo contactInfo = null;
                            // An existing member keeps its ContactInfo so memo fields written here
                            // update that object; the second null check covers a stored member
                            // without one.
                            if (listedMember == null) {
                                listedMember = new IMGroupMember();
                                contactInfo = new ContactInfo();
                                contactInfo.setContactId(userJid);
                            } else if (listedMember.getContactInfo() != null) {
                                contactInfo = listedMember.getContactInfo();
                            }
                            if (contactInfo == null) {
                                contactInfo = new ContactInfo();
                                contactInfo.setContactId(userJid);
                            }
                            listedMember.setUserId(userJid);
                            listedMember.setGroupId(groupId);
                            listedMember.setPortraitUrl(memberJson.optString("avatar"));
                            listedMember.setUserRole(memberJson.optInt("role"));
                            listedMember.setUserJoinTime(memberJson.optString("createAt"));
                            listedMember.setNick(memberJson.optString("nickName"));
                            listedMember.setUserWeight(memberJson.optInt("sortNo"));
                            // Every member listed by the server is stored with kick state 1, which
                            // isInGroup reads as present.
                            listedMember.setKickState(1);
                            listedMember.setUserName(memberJson.optString("username", ""));
                            contactInfo.setMemoName(memberJson.optString("memoName"));
                            contactInfo.setMemoNote(memberJson.optString("memoNote"));
                            contactInfo.setAvatar(memberJson.optString("avatar"));
                            // The contact's nick name is the username field, while the member's
                            // nick is nickName; both default to "" when missing.
                            contactInfo.setNickName(memberJson.optString("username", ""));
                            listedMember.setContactInfo(contactInfo);
                            // Each member is written inside the loop, so an exception on entry k
                            // leaves entries before k saved.
                            CTChatGroupMemberDbStore.instance().insertGroupMember(listedMember);
                            arrayList.add(listedMember);
                        }
                        HashMap hashMap2 = new HashMap();
                        hashMap2.put("groupInfo", groupInfoByGroupId);
                        hashMap2.put("membersArray", arrayList);
                        // The caller receives the GroupInfo entity itself; the collected member
                        // list is not passed on.
                        if (iMResultCallBack != null) {
                            iMResultCallBack.onResult(ErrorCode.SUCCESS, groupInfoByGroupId, null);
                        }
                    } catch (Exception e) {
                        // Parse or store errors arrive as EXCEPTION with the thrown exception
                        // attached.
                        if (iMResultCallBack != null) {
                            iMResultCallBack.onResult(ErrorCode.EXCEPTION, null, e);
                        }
                    }
                } else {
                    // Transport failure or null body answers FAILED with the transport exception,
                    // and the stores are not touched.
                    if (iMResultCallBack != null) {
                        iMResultCallBack.onResult(ErrorCode.FAILED, null, exc);
                    }
                }
            }
        }, 15000);
    }

    /**
     * Same flow and local fallback as fetchGroupInfo, but the caller's size is forwarded to the
     * settings request.
     */
    @Override // ctrip.android.imlib.nodb.sdk.group.IMGroupService
    public void fetchGroupSettingInfos(final String groupId, int size, final IMResultCallBack<IMGroupInfo> iMResultCallBack) {
        if (PatchProxy.proxy(new Object[]{groupId, new Integer(size), iMResultCallBack}, this, changeQuickRedirect, false, 7708, new Class[]{String.class, Integer.TYPE, IMResultCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(groupId)) {
            if (iMResultCallBack != null) {
                iMResultCallBack.onResult(IMResultCallBack.ErrorCode.EXCEPTION, null, null);
            }
        } else {
            getGroupSettingInfo(groupId, size, new IMResultCallBack() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // ctrip.android.imlib.nodb.sdk.callback.IMResultCallBack
                public void onResult(ErrorCode errorCode, Object result, Exception exc) {
                    if (PatchProxy.proxy(new Object[]{errorCode, result, exc}, this, changeQuickRedirect, false, 7732, new Class[]{ErrorCode.class, Object.class, Exception.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A successful reply with a null result falls through to the local fallback
                    // below.
                    if (errorCode == ErrorCode.SUCCESS && result != null) {
                        if (iMResultCallBack != null) {
                            iMResultCallBack.onResult(ErrorCode.SUCCESS, (IMGroupInfo) result, null);
                            return;
                        }
                        return;
                    }
                    IMGroupInfo recordForGroupId = CTChatGroupInfoDbStore.instance().recordForGroupId(groupId);
                    if (recordForGroupId != null && iMResultCallBack != null) {
                        iMResultCallBack.onResult(ErrorCode.SUCCESS, recordForGroupId, null);
                        return;
                    }
                    if (iMResultCallBack != null) {
                        iMResultCallBack.onResult(ErrorCode.FAILED, null, new MessageBuilderException("getGroupInfo error"));
                    }
                }
            });
        }
    }

    /**
     * Returns local rows straight from the store with limit -1; the boolean is not used, and no
     * id, init or login check is made.
     */
    @Override // ctrip.android.imlib.nodb.sdk.group.IMGroupService
    public List<IMGroupMember> allMembersInGroup(String groupId, boolean z) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{groupId, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7709, new Class[]{String.class, Boolean.TYPE}, List.class);
        return proxy.isSupported ? (List) proxy.result : CTChatGroupMemberDbStore.instance().activityMembersForGroupId(groupId, -1);
    }

    /**
     * Local-only lookup that returns null for an empty id, before init, or without a login; it
     * never contacts the server.
     */
    @Override // ctrip.android.imlib.nodb.sdk.group.IMGroupService
    public IMGroupMember groupMember(String userId, String groupId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{userId, groupId}, this, changeQuickRedirect, false, 7710, new Class[]{String.class, String.class}, IMGroupMember.class);
        if (proxy.isSupported) {
            return (IMGroupMember) proxy.result;
        }
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(userId)) {
            return null;
        }
        if (IMSDK.isInited() && IMLoginManager.instance().isLogined()) {
            return CTChatGroupMemberDbStore.instance().getGrogupMember(groupId, userId);
        }
        return null;
    }

    /**
     * Serves a stored member immediately; otherwise syncs the first member page of 100 from the
     * server and reads the store again, so FAILED means the user was still not stored after the
     * sync.
     */
    @Override // ctrip.android.imlib.nodb.sdk.group.IMGroupService
    public void fetchGroupMember(final String userId, final String groupId, final IMResultCallBack<IMGroupMember> iMResultCallBack) {
        if (PatchProxy.proxy(new Object[]{userId, groupId, iMResultCallBack}, this, changeQuickRedirect, false, 7711, new Class[]{String.class, String.class, IMResultCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // Either id empty, or no init/login, answers EXCEPTION with no exception object.
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(userId)) {
            if (iMResultCallBack != null) {
                iMResultCallBack.onResult(IMResultCallBack.ErrorCode.EXCEPTION, null, null);
            }
        } else if (IMSDK.isInited() && IMLoginManager.instance().isLogined()) {
            // Same swap as in groupMember: the second argument is the group id and the first is the user
            // id.
            IMGroupMember grogupMember = CTChatGroupMemberDbStore.instance().getGrogupMember(groupId, userId);
            if (grogupMember != null) {
                if (iMResultCallBack != null) {
                    // SUCCESS is paired with a non-null MessageBuilderException carrying
                    // "success", so callers must go by the error code and not by whether an
                    // exception is present.
                    iMResultCallBack.onResult(IMResultCallBack.ErrorCode.SUCCESS, grogupMember, new MessageBuilderException("success"));
                    return;
                }
                return;
            }
            // updateGroupMembers answers once, after the last page has been saved, and with a null
            // result, which is why the store is read again below.
            updateGroupMembers(groupId, false, 1, 100, new IMResultCallBack() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // ctrip.android.imlib.nodb.sdk.callback.IMResultCallBack
                public void onResult(ErrorCode errorCode, Object result, Exception exc) {
                    if (PatchProxy.proxy(new Object[]{errorCode, result, exc}, this, changeQuickRedirect, false, 7734, new Class[]{ErrorCode.class, Object.class, Exception.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    onResult(errorCode, (ArrayList) result, exc);
                }

                public void onResult(ErrorCode errorCode, ArrayList<IMGroupMember> arrayList, Exception exc) {
                    if (PatchProxy.proxy(new Object[]{errorCode, arrayList, exc}, this, changeQuickRedirect, false, 7733, new Class[]{ErrorCode.class, ArrayList.class, Exception.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Only the error code is checked; the ArrayList argument is null on success
                    // and not used.
                    if (errorCode == ErrorCode.SUCCESS) {
                        IMGroupMember grogupMember2 = CTChatGroupMemberDbStore.instance().getGrogupMember(groupId, userId);
                        if (grogupMember2 != null) {
                            if (iMResultCallBack != null) {
                                iMResultCallBack.onResult(ErrorCode.SUCCESS, grogupMember2, new MessageBuilderException("success"));
                                return;
                            }
                            return;
                        }
                        // The sync succeeded but the user is not among the stored members, for
                        // example after leaving the group.
                        if (iMResultCallBack != null) {
                            iMResultCallBack.onResult(ErrorCode.FAILED, null, null);
                            return;
                        }
                        return;
                    }
                    // Transport failure on any page ends the sync with "service failed"; pages
                    // saved before the failure stay in the store.
                    if (iMResultCallBack != null) {
                        iMResultCallBack.onResult(ErrorCode.FAILED, null, new MessageBuilderException("service failed"));
                    }
                }
            });
        } else if (iMResultCallBack != null) {
            iMResultCallBack.onResult(IMResultCallBack.ErrorCode.EXCEPTION, null, null);
        }
    }

    /**
     * Syncs all member pages, then answers with up to limit active members from the store; an
     * empty id with a null callback throws IllegalArgumentException instead of failing quietly.
     */
    @Override // ctrip.android.imlib.nodb.sdk.group.IMGroupService
    public void fetchGroupActiveMembers(final String groupId, final int limit, final IMResultCallBack<ArrayList<IMGroupMember>> iMResultCallBack) {
        if (PatchProxy.proxy(new Object[]{groupId, new Integer(limit), iMResultCallBack}, this, changeQuickRedirect, false, 7712, new Class[]{String.class, Integer.TYPE, IMResultCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(groupId)) {
            if (iMResultCallBack == null) {
                throw new IllegalArgumentException("params is invalid and callBack is null");
            }
            // Empty id with a callback gets FAILED carrying "params is invalid".
            iMResultCallBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, new MessageBuilderException("params is invalid"));
        } else if (IMSDK.isInited() && IMLoginManager.instance().isLogined()) {
            // Always starts at page 1 with page size 100.
            updateGroupMembers(groupId, false, 1, 100, new IMResultCallBack() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // ctrip.android.imlib.nodb.sdk.callback.IMResultCallBack
                public void onResult(ErrorCode errorCode, Object result, Exception exc) {
                    if (PatchProxy.proxy(new Object[]{errorCode, result, exc}, this, changeQuickRedirect, false, 7736, new Class[]{ErrorCode.class, Object.class, Exception.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    onResult(errorCode, (ArrayList) result, exc);
                }

                public void onResult(ErrorCode errorCode, ArrayList<IMGroupMember> arrayList, Exception exc) {
                    if (PatchProxy.proxy(new Object[]{errorCode, arrayList, exc}, this, changeQuickRedirect, false, 7735, new Class[]{ErrorCode.class, ArrayList.class, Exception.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Runs whatever the sync outcome, since errorCode is not checked, so a failed
                    // sync still returns the cached members as SUCCESS.
                    ArrayList<IMGroupMember> activityMembersForGroupId = (ArrayList) CTChatGroupMemberDbStore.instance().activityMembersForGroupId(groupId, limit);
                    if (iMResultCallBack != null) {
                        iMResultCallBack.onResult(ErrorCode.SUCCESS, activityMembersForGroupId, null);
                    }
                }
            });
        } else {
            // Init or login missing gives FAILED with "not init or not login".
            iMResultCallBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, new MessageBuilderException("not init or not login"));
        }
    }

    /**
     * Runs the full paged member sync and hands the caller's callback straight to
     * updateGroupMembers, so success arrives with a null list and the members must be read from
     * the store.
     */
    @Override // ctrip.android.imlib.nodb.sdk.group.IMGroupService
    public void fetchGroupExistedMembers(String groupId, IMResultCallBack<ArrayList<IMGroupMember>> iMResultCallBack) {
        if (PatchProxy.proxy(new Object[]{groupId, iMResultCallBack}, this, changeQuickRedirect, false, 7713, new Class[]{String.class, IMResultCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(groupId)) {
            if (iMResultCallBack != null) {
                iMResultCallBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, new MessageBuilderException("params is invalid"));
            }
        } else if (IMSDK.isInited() && IMLoginManager.instance().isLogined()) {
            // Starts at page 1 with page size 100, the same as the other member fetches.
            updateGroupMembers(groupId, false, 1, 100, iMResultCallBack);
        } else if (iMResultCallBack != null) {
            iMResultCallBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, new MessageBuilderException("not init or not login"));
        }
    }

    /**
     * Requests one page of members, saves it, and recurses for the next page until pageIndex
     * reaches pageCount; the callback is answered once on the last page or on the first transport
     * failure.
     */
    private void updateGroupMembers(final String groupId, boolean z, final int pageIndex, final int pageSize, final IMResultCallBack<ArrayList<IMGroupMember>> iMResultCallBack) {
        // An empty id, pageIndex below 1 or negative pageSize returns with no callback, so such a
        // caller would wait forever; current callers always pass page 1 and size 100.
        if (PatchProxy.proxy(new Object[]{groupId, new Byte(z ? (byte) 1 : (byte) 0), new Integer(pageIndex), new Integer(pageSize), iMResultCallBack}, this, changeQuickRedirect, false, 7714, new Class[]{String.class, Boolean.TYPE, Integer.TYPE, Integer.TYPE, IMResultCallBack.class}, Void.TYPE).isSupported || TextUtils.isEmpty(groupId) || pageIndex < 1 || pageSize < 0) {
            return;
        }
        String groupMembersUrl = IMUrlConfig.getGroupMembersUrl();
        HashMap hashMap = new HashMap();
        hashMap.put("groupJid", groupId);
        // The paging block uses fastjson's JSONObject, while replies are read with org.json, so
        // both libraries are in play.
        com.alibaba.fastjson.JSONObject paging = new com.alibaba.fastjson.JSONObject();
        paging.put("pageIndex", Integer.valueOf(pageIndex));
        paging.put("pageSize", Integer.valueOf(pageSize));
        hashMap.put("paging", paging);
        IMHttpClientManager.instance().asyncPostRequest(groupMembersUrl, hashMap, new IMResultCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // ctrip.android.imlib.nodb.sdk.callback.IMResultCallBack
            public void onResult(ErrorCode errorCode, Object result, Exception exc) {
                if (PatchProxy.proxy(new Object[]{errorCode, result, exc}, this, changeQuickRedirect, false, 7723, new Class[]{ErrorCode.class, Object.class, Exception.class}, Void.TYPE).isSupported) {
                    return;
                }
                onResult(errorCode, (JSONObject) result, exc);
            }

            public void onResult(ErrorCode errorCode, JSONObject response, Exception exc) {
                if (PatchProxy.proxy(new Object[]{errorCode, response, exc}, this, changeQuickRedirect, false, 7722, new Class[]{ErrorCode.class, JSONObject.class, Exception.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null body on a successful transport is handled like a failure, answering
                // FAILED.
                if (errorCode == ErrorCode.SUCCESS && response != null) {
                    JSONObject pageResult = response.optJSONObject("pageResult");
                    // A missing pageCount reads as 0; totalCount is read but not used.
                    int pageCount = pageResult.optInt("pageCount", 0);
                    pageResult.optInt("totalCount", 0);
                    JSONArray members = response.optJSONArray("members");
                    // Saving happens before the paging decision, so each page is stored before the
                    // next request is sent; a missing members array saves nothing and paging
                    // continues.
                    IMGroupManager.saveGroupMemberAndUserInfo(IMSDK.getContext(), members, groupId);
                    // Trace for pageCount 3: page 1 recurses to 2, page 2 to 3, and page 3 has
                    // pageIndex 3 >= 3 and answers SUCCESS; with pageCount 0 or 1, page 1 answers
                    // SUCCESS at once.
                    if (pageCount <= 1 || pageIndex >= pageCount) {
                        if (pageIndex >= pageCount) {
                            if (iMResultCallBack != null) {
                                iMResultCallBack.onResult(ErrorCode.SUCCESS, null, null);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    // more pages remain: fetch the next one with the same callback
                    IMGroupManager.this.updateGroupMembers(groupId, false, pageIndex + 1, 100, iMResultCallBack);
                    return;
                }
                // FAILED has neither result nor exception, and pages already saved are not rolled
                // back.
                if (iMResultCallBack != null) {
                    iMResultCallBack.onResult(ErrorCode.FAILED, null, null);
                }
            }
        }, 15000);
    }

    /**
     * Saves each member JSON object in array order; a null array is a no-op and the context is not
     * used.
     */
    private static void saveGroupMemberAndUserInfo(Context context, JSONArray jSONArray, String groupId) {
        if (PatchProxy.proxy(new Object[]{context, jSONArray, groupId}, null, changeQuickRedirect, true, 7715, new Class[]{Context.class, JSONArray.class, String.class}, Void.TYPE).isSupported || jSONArray == null) {
            return;
        }
        // One try covers the whole loop, so the first bad entry stops the batch, entries before it
        // stay saved, and the error is only printed.
        try {
            int length = jSONArray.length();
            for (int i = 0; i < length; i++) {
                saveGrouMemberDBSOA(jSONArray.getJSONObject(i), groupId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Upserts one member from the paged member reply, keeping any ContactInfo already stored for
     * that member, and throws for malformed fields so the caller's loop stops.
     */
    private static void saveGrouMemberDBSOA(JSONObject memberJson, String groupId) throws Exception {
        if (PatchProxy.proxy(new Object[]{memberJson, groupId}, null, changeQuickRedirect, true, 7716, new Class[]{JSONObject.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike getGroupSettingInfo, the stored user id is derived from userJid through
        // XmppUtil.parseGroupChatSender, and a missing userJid passes "".
        String userId = XmppUtil.parseGroupChatSender(memberJson.optString("userJid", ""));
        IMGroupMember grogupMember = CTChatGroupMemberDbStore.instance().getGrogupMember(groupId, userId);
        ContactInfo contactInfo = null;
        // The stored ContactInfo object is reused and overwritten below; a new one is created only
        // when none exists.
        if (grogupMember != null && grogupMember.getContactInfo() != null) {
            contactInfo = grogupMember.getContactInfo();
        }
        GroupMember groupMember = new GroupMember();
        groupMember.setConversationID(groupId);
        groupMember.setUserId(userId);
        groupMember.setUserName(memberJson.optString("ctripName", ""));
        groupMember.setNickName(memberJson.optString("nickName", ""));
        groupMember.setUserAvatar(memberJson.optString("avatar", ""));
        // getBoolean throws when isBlock is missing or not a boolean, which ends the whole batch
        // in saveGroupMemberAndUserInfo.
        groupMember.setShield(memberJson.getBoolean("isBlock") ? 1 : 0);
        String role = memberJson.optString("role");
        // An empty or missing role becomes "0"; a non-numeric role makes parseInt throw.
        if (TextUtils.isEmpty(role)) {
            role = "0";
        }
        groupMember.setUserRole(Integer.parseInt(role));
        groupMember.setUserWeight(memberJson.optInt("sortNo"));
        // A missing status is stored as kick state 1, the value isInGroup counts as present.
        groupMember.setKickState(memberJson.optInt("status", 1));
        groupMember.setChatBg("");
        groupMember.setExtend("");
        JSONObject extProperties = memberJson.optJSONObject("extPropertys");
        // When extPropertys is present its title replaces the role set above and defaults to "0";
        // for example role "2" with an extPropertys lacking title is stored as role 0.
        if (extProperties != null) {
            groupMember.setUserRole(Integer.parseInt(extProperties.optString("title", "0")));
        }
        // createAt is stored as text of its long value, for example 12345 becomes "12345"; when
        // the key is absent the join time is not set, and a non-numeric value gives "0".
        if (memberJson.has("createAt")) {
            groupMember.setUserJoinTime(memberJson.optLong("createAt", 0L) + "");
        }
        if (contactInfo == null) {
            contactInfo = new ContactInfo();
        }
        contactInfo.setMemoName(memberJson.optString("memoName"));
        contactInfo.setMemoNote(memberJson.optString("memoNote"));
        contactInfo.setAvatar(memberJson.optString("avatar"));
        contactInfo.setNickName(memberJson.optString("ctripName", ""));
        contactInfo.setGender(memberJson.optString("gender", ""));
        // The member row is written through insertGroupMemberWithEntity with the merged
        // ContactInfo attached.
        groupMember.setContactInfo(contactInfo);
        CTChatGroupMemberDbStore.instance().insertGroupMemberWithEntity(groupMember);
    }

    /**
     * Does nothing on start; the class keeps no session fields to prepare beyond its singleton and
     * logger.
     */
    @Override // ctrip.android.imlib.nodb.sdk.manager.IMManager
    public void doOnStart() {
    }

    /**
     * Does nothing on reset; group data lives in the store singletons this class calls.
     */
    @Override // ctrip.android.imlib.nodb.sdk.manager.IMManager
    public void reset() {
    }
}
