/*
 * Exposes group-chat operations to a JavaScript bridge. Each public method takes an argument map
 * and a JsCallback, checks its input and whether the SDK is initialized, and then either calls a
 * ContactService or ConversationService method or starts an SDK activity. Every outcome is
 * reported through callback.respond as a BridgeResult plus a payload map. Methods that need a
 * conversation share parseConversation, which reads the "conv" entry. The class keeps no fields,
 * and each method catches its own exceptions and turns them into error results, so failures are
 * not thrown back to the bridge caller.
 */
package app.bridge.group;

import app.chat.ContactService;
import app.chat.ConversationService;
import app.chat.DorleVioSdk;
import app.bridge.core.BridgeResult;
import app.bridge.core.JsCallback;
import x0.ImModelMapper;

import android.content.Context;
import android.text.TextUtils;

import com.ctrip.dorlevio.kit.view.activity.GroupConSettingActivity;
import com.ctrip.dorlevio.kit.view.activity.InviteMemberActivity;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.implus.lib.utils.ContextHolder;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 群组模块桥接类
 * 负责处理群组相关的桥接方法，调用IM SDK的群组功能
 */
public class GroupBridge {

    /**
     * 从参数中解析Conversation对象
     *
     * @param args 参数Map
     * @return Conversation对象
     */
    private Conversation parseConversation(Map<String, Object> args) {
        // Returns null in four cases: args is null, "conv" is missing, "conv" is not a Map, or a
        // ClassCastException is raised while mapping. Callers treat all of these the same way and
        // answer "invalid conversation".
        if (args == null) {
            return null;
        }
        Object convObj = args.get("conv");
        // instanceof is false for a null value, so a missing "conv" key falls through to the final
        // return null.
        if (convObj instanceof Map) {
            try {
                @SuppressWarnings("unchecked")
                Map<String, Object> convMap = (Map<String, Object>) convObj;
                // The generic cast does not inspect the map's entries, because generic types are
                // erased. A wrongly typed entry can only fail inside conversationFromMap, and if
                // it raises a ClassCastException the catch below turns it into null.
                return ImModelMapper.conversationFromMap(convMap);
            } catch (ClassCastException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * 获取群组成员列表
     *
     * @param args     参数Map（gid: 群会话ID，forceNetwork: 是否强制从网络获取）
     * @param callback 回调
     */
    @SuppressWarnings("unchecked")
    public void getGroupMemberList(final Map<String, Object> args, final JsCallback callback) {
        try {
            // 检查参数
            if (args == null || !args.containsKey("gid")) {
                // Every respond in this class is guarded by a null check. A null callback still
                // runs validation and the SDK calls, but the outcome is dropped silently.
                if (callback != null) {
                    // The gid key is checked before the SDK state, and its emptiness only after. A
                    // map without gid gets "gid is required" even when the SDK is down. {"gid":
                    // ""} passes this check, but once the SDK is initialized it is rejected below
                    // with "gid cannot be empty".
                    callback.respond(
                            BridgeResult.error("getGroupMemberList", "gid is required"),
                            Collections.emptyMap()
                    );
                }
                return;
            }

            // 检查SDK初始化状态
            if (!DorleVioSdk.getInstance().isInitialized()) {
                if (callback != null) {
                    callback.respond(
                            BridgeResult.error("getGroupMemberList", "SDK not initialized"),
                            Collections.emptyMap()
                    );
                }
                return;
            }

            // 解析参数
            String gid = ImModelMapper.getString(args, "gid");
            // forceNetwork only decides which ContactService method is called at the end. true
            // goes to getGroupMemberList and false goes to fetchGroupMembers. Both receive the
            // same gid and the same resultCallBack.
            boolean forceNetwork = ImModelMapper.getBoolean(args, "forceNetwork");

            // 验证gid
            if (TextUtils.isEmpty(gid)) {
                if (callback != null) {
                    callback.respond(
                            BridgeResult.error("getGroupMemberList", "gid cannot be empty"),
                            Collections.emptyMap()
                    );
                }
                return;
            }

            // 构建回调
            ResultCallBack<List<GroupMember>> resultCallBack = new ResultCallBack<List<GroupMember>>() {
                // handleMembers holds all the response logic, and onResult only forwards to it.
                // Success depends on statusCode alone, so a SUCCESS status with a null list is
                // still answered as a success.
                public void handleMembers(StatusCode statusCode, List<GroupMember> memberList, String s) {
                    if (callback == null) {
                        return;
                    }

                    if (statusCode == StatusCode.SUCCESS) {
                        // 构建成功响应
                        Map<String, Object> resultMap = new HashMap<>();
                        // A null memberList is replaced by an empty list before mapping. This
                        // keeps the "members" key present in every success payload.
                        resultMap.put("members", ImModelMapper.groupMembersToMaps(
                                memberList != null ? memberList : Collections.<GroupMember>emptyList()
                        ));
                        callback.respond(BridgeResult.success("getGroupMemberList"), resultMap);
                    } else {
                        // 构建失败响应
                        String errorMessage = s != null ? s : "getGroupMemberList failed";
                        // The SDK's message s is passed through when it is non-null. Otherwise the
                        // fixed text "getGroupMemberList failed" is used. The payload is an empty
                        // map in both cases.
                        callback.respond(
                                BridgeResult.error("getGroupMemberList", errorMessage),
                                Collections.emptyMap()
                        );
                    }
                }

                @Override
                public void onResult(StatusCode statusCode, List<GroupMember> memberList, String s) {
                    handleMembers(statusCode, memberList, s);
                }
            };

            // 调用SDK
            if (forceNetwork) {
                // Both branches share one resultCallBack, so responses have the same shape
                // whichever ContactService method was used.
                DorleVioSdk.getService(ContactService.class).getGroupMemberList(gid, resultCallBack);
            } else {
                DorleVioSdk.getService(ContactService.class).fetchGroupMembers(gid, resultCallBack);
            }

        } catch (Exception e) {
            if (callback != null) {
                // Only the exception's simple class name reaches the caller. For example, a
                // NullPointerException thrown during validation or the SDK call is answered as
                // "exception: NullPointerException".
                callback.respond(
                        BridgeResult.error("getGroupMemberList", "exception: " + e.getClass().getSimpleName()),
                        Collections.emptyMap()
                );
            }
        }
    }

    /**
     * 跳转到添加群成员页面
     *
     * @param args     参数Map（包含conv对象）
     * @param callback 回调
     */
    public void goAddGroupMemberPage(Map<String, Object> args, JsCallback callback) {
        try {
            // 检查SDK初始化状态
            if (!DorleVioSdk.getInstance().isInitialized()) {
                // The checks run in a fixed order: SDK initialized, then conversation parsed, then
                // context available. Only the first failing check responds, and the method then
                // returns, so the caller gets at most one error.
                if (callback != null) {
                    callback.respond(
                            BridgeResult.error("goAddGroupMemberPage", "SDK not initialized"),
                            Collections.emptyMap()
                    );
                }
                return;
            }

            // 解析Conversation对象
            Conversation conversation = parseConversation(args);

            // 验证Conversation对象
            if (conversation == null) {
                if (callback != null) {
                    callback.respond(
                            BridgeResult.error("goAddGroupMemberPage", "invalid conversation"),
                            Collections.emptyMap()
                    );
                }
                return;
            }

            // 获取上下文
            Context context = ContextHolder.getContext();
            // The activity is started from the context held by ContextHolder, not from anything
            // passed in args. If that context is null, no page is opened and the error is "context
            // is null".
            if (context == null) {
                if (callback != null) {
                    callback.respond(
                            BridgeResult.error("goAddGroupMemberPage", "context is null"),
                            Collections.emptyMap()
                    );
                }
                return;
            }

            // 调用SDK跳转到添加群成员页面
            InviteMemberActivity.startInviteActivity(context, conversation);

            // 成功响应
            if (callback != null) {
                // Success is reported as soon as startInviteActivity returns. It only confirms
                // that the launch was requested, with an empty payload, and carries nothing about
                // what happens on the page afterwards.
                callback.respond(BridgeResult.success("goAddGroupMemberPage"), Collections.emptyMap());
            }

        } catch (Exception e) {
            if (callback != null) {
                callback.respond(
                        BridgeResult.error("goAddGroupMemberPage", "exception: " + e.getClass().getSimpleName()),
                        Collections.emptyMap()
                );
            }
        }
    }

    /**
     * 跳转到删除群成员页面（群设置页面）
     *
     * @param args     参数Map（包含conv对象）
     * @param callback 回调
     */
    public void goDeleteGroupMemberPage(Map<String, Object> args, JsCallback callback) {
        try {
            // 检查SDK初始化状态
            if (!DorleVioSdk.getInstance().isInitialized()) {
                // Same guard order as goAddGroupMemberPage. Only the activity started and the
                // method name written into each BridgeResult differ.
                if (callback != null) {
                    callback.respond(
                            BridgeResult.error("goDeleteGroupMemberPage", "SDK not initialized"),
                            Collections.emptyMap()
                    );
                }
                return;
            }

            // 解析Conversation对象
            Conversation conversation = parseConversation(args);

            // 验证Conversation对象
            if (conversation == null) {
                if (callback != null) {
                    callback.respond(
                            BridgeResult.error("goDeleteGroupMemberPage", "invalid conversation"),
                            Collections.emptyMap()
                    );
                }
                return;
            }

            // 获取上下文
            Context context = ContextHolder.getContext();
            if (context == null) {
                if (callback != null) {
                    callback.respond(
                            BridgeResult.error("goDeleteGroupMemberPage", "context is null"),
                            Collections.emptyMap()
                    );
                }
                return;
            }

            // 调用SDK跳转到群设置页面
            GroupConSettingActivity.startGroupSettingActivity(context, conversation);

            // 成功响应
            if (callback != null) {
                // goDeleteGroupMemberPage and goGroupMemberListPage both start
                // GroupConSettingActivity with the parsed conversation. Only the name in their
                // BridgeResult tells them apart.
                callback.respond(BridgeResult.success("goDeleteGroupMemberPage"), Collections.emptyMap());
            }

        } catch (Exception e) {
            if (callback != null) {
                callback.respond(
                        BridgeResult.error("goDeleteGroupMemberPage", "exception: " + e.getClass().getSimpleName()),
                        Collections.emptyMap()
                );
            }
        }
    }

    /**
     * 跳转到群成员列表页面
     *
     * @param args     参数Map（包含conv对象）
     * @param callback 回调
     */
    public void goGroupMemberListPage(Map<String, Object> args, JsCallback callback) {
        try {
            // 检查SDK初始化状态
            if (!DorleVioSdk.getInstance().isInitialized()) {
                // Same three guards, in the same order, as the other page-opening methods.
                if (callback != null) {
                    callback.respond(
                            BridgeResult.error("goGroupMemberListPage", "SDK not initialized"),
                            Collections.emptyMap()
                    );
                }
                return;
            }

            // 解析Conversation对象
            Conversation conversation = parseConversation(args);

            // 验证Conversation对象
            if (conversation == null) {
                if (callback != null) {
                    callback.respond(
                            BridgeResult.error("goGroupMemberListPage", "invalid conversation"),
                            Collections.emptyMap()
                    );
                }
                return;
            }

            // 获取上下文
            Context context = ContextHolder.getContext();
            if (context == null) {
                if (callback != null) {
                    callback.respond(
                            BridgeResult.error("goGroupMemberListPage", "context is null"),
                            Collections.emptyMap()
                    );
                }
                return;
            }

            // 调用SDK跳转到群设置页面（群成员列表页面）
            GroupConSettingActivity.startGroupSettingActivity(context, conversation);

            // 成功响应
            if (callback != null) {
                // As with the other page methods, success means the settings activity was started,
                // and the payload is empty.
                callback.respond(BridgeResult.success("goGroupMemberListPage"), Collections.emptyMap());
            }

        } catch (Exception e) {
            if (callback != null) {
                callback.respond(
                        BridgeResult.error("goGroupMemberListPage", "exception: " + e.getClass().getSimpleName()),
                        Collections.emptyMap()
                );
            }
        }
    }

    /**
     * 复制并创建群（创建与当前会话参数相同的群）
     *
     * @param args     参数Map（conv: 当前会话对象, extParams: 扩展参数对象（可选））
     * @param callback 回调（包含新创建的Conversation对象）
     */
    public void goCopyAndCreateGroup(Map<String, Object> args, JsCallback callback) {
        try {
            // 检查SDK初始化状态
            if (!DorleVioSdk.getInstance().isInitialized()) {
                // The new group is built entirely from fields of the parsed conversation, plus
                // optional extParams. No other keys in args are read.
                if (callback != null) {
                    callback.respond(
                            BridgeResult.error("goCopyAndCreateGroup", "SDK not initialized"),
                            Collections.emptyMap()
                    );
                }
                return;
            }

            // 解析Conversation对象
            Conversation conversation = parseConversation(args);

            // 验证Conversation对象
            if (conversation == null) {
                if (callback != null) {
                    callback.respond(
                            BridgeResult.error("goCopyAndCreateGroup", "invalid conversation"),
                            Collections.emptyMap()
                    );
                }
                return;
            }

            // 从conversation提取参数
            String vendorRefId = conversation.getRefId();
            // Fields are passed to createGroupChat by position. refId becomes vendorRefId, bizType
            // becomes serviceType, threadId becomes subServiceType, and vendorRole becomes
            // vendorUserId. Only the first two are validated, so the last two are passed on
            // unchanged even when null or empty.
            String serviceType = conversation.getBizType();
            String subServiceType = conversation.getThreadId();
            String vendorUserId = conversation.getVendorRole();
            String ext = conversation.getExt();

            // 验证必需参数
            if (TextUtils.isEmpty(vendorRefId)) {
                if (callback != null) {
                    callback.respond(
                            BridgeResult.error("goCopyAndCreateGroup", "vendorRefId is required"),
                            Collections.emptyMap()
                    );
                }
                return;
            }

            // serviceType is checked only after vendorRefId. When both are empty, the error names
            // vendorRefId.
            if (TextUtils.isEmpty(serviceType)) {
                if (callback != null) {
                    callback.respond(
                            BridgeResult.error("goCopyAndCreateGroup", "serviceType is required"),
                            Collections.emptyMap()
                    );
                }
                return;
            }

            // 处理extParams参数
            String extParamsStr = ext != null ? ext : "";
            // extParamsStr starts as the conversation's ext, or "" when ext is null. A Map
            // extParams replaces it with that map serialized as JSON, and a String extParams
            // replaces it as is. Any other type, or no extParams at all, keeps the ext value. For
            // example, with ext "abc", extParams {"k":"v"} yields {"k":"v"} as JSON text, while
            // extParams 5 leaves "abc".
            if (args != null) {
                Object extParamsObj = args.get("extParams");
                if (extParamsObj instanceof Map) {
                    // 将Map转换为JSON字符串
                    try {
                        // org.json builds the object from the map's entries. If this throws, the
                        // method answers "invalid extParams format" and returns without calling
                        // createGroupChat.
                        org.json.JSONObject jsonObj = new org.json.JSONObject((Map<?, ?>) extParamsObj);
                        extParamsStr = jsonObj.toString();
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.respond(
                                    BridgeResult.error("goCopyAndCreateGroup", "invalid extParams format"),
                                    Collections.emptyMap()
                            );
                        }
                        return;
                    }
                } else if (extParamsObj instanceof String) {
                    extParamsStr = (String) extParamsObj;
                }
            }

            // 调用SDK创建群聊
            DorleVioSdk.getService(ConversationService.class).createGroupChat(
                    vendorRefId,
                    serviceType,
                    subServiceType,
                    vendorUserId,
                    "",
                    "",
                    extParamsStr,
                    new ResultCallBack<Conversation>() {
                        // Success needs both a SUCCESS status and a non-null result, because the
                        // payload maps the new conversation under "conv". A SUCCESS with a null
                        // result is reported as an error, using errMsg or the fallback text
                        // "goCopyAndCreateGroup failed".
                        public void handleConversation(StatusCode statusCode, Conversation result, String errMsg) {
                            if (callback == null) {
                                return;
                            }

                            if (statusCode == StatusCode.SUCCESS && result != null) {
                                // 构建成功响应
                                Map<String, Object> resultMap = new HashMap<>();
                                resultMap.put("conv", ImModelMapper.conversationToMap(result));
                                // The caller receives the created conversation, converted by
                                // ImModelMapper.conversationToMap, as the only entry in the
                                // payload.
                                callback.respond(BridgeResult.success("goCopyAndCreateGroup"), resultMap);
                            } else {
                                // 构建失败响应
                                String errorMessage = errMsg != null ? errMsg : "goCopyAndCreateGroup failed";
                                callback.respond(
                                        BridgeResult.error("goCopyAndCreateGroup", errorMessage),
                                        Collections.emptyMap()
                                );
                            }
                        }

                        @Override
                        public void onResult(StatusCode statusCode, Conversation result, String errMsg) {
                            handleConversation(statusCode, result, errMsg);
                        }
                    }
            );

        } catch (Exception e) {
            // Any exception thrown before or during the createGroupChat call ends here and becomes
            // "exception: " followed by the exception's simple class name.
            if (callback != null) {
                callback.respond(
                        BridgeResult.error("goCopyAndCreateGroup", "exception: " + e.getClass().getSimpleName()),
                        Collections.emptyMap()
                );
            }
        }
    }

    /**
     * 退出群聊
     *
     * @param args     参数Map（conv: 当前会话对象，包含sessionId）
     * @param callback 回调
     */
    public void quitGroup(Map<String, Object> args, JsCallback callback) {
        try {
            // 检查SDK初始化状态
            if (!DorleVioSdk.getInstance().isInitialized()) {
                // Like the page-opening methods, this one requires an initialized SDK and a
                // parsable conversation before calling the service. It does not need a context.
                if (callback != null) {
                    callback.respond(
                            BridgeResult.error("quitGroup", "SDK not initialized"),
                            Collections.emptyMap()
                    );
                }
                return;
            }

            // 解析Conversation对象
            Conversation conversation = parseConversation(args);

            // 验证Conversation对象
            if (conversation == null) {
                // There is no separate check of the session id. Any conversation that parses is
                // passed on, together with its getSessionId value.
                if (callback != null) {
                    callback.respond(
                            BridgeResult.error("quitGroup", "invalid conversation"),
                            Collections.emptyMap()
                    );
                }
                return;
            }

            // 调用SDK退出群聊
            DorleVioSdk.getService(ConversationService.class).addMembers(
                    conversation,
                    conversation.getSessionId(),
                    null,
                    new ResultCallBack<Object>() {
                        // Only the status is inspected here. The result object is ignored, and a
                        // success answer always carries an empty payload.
                        @Override
                        public void onResult(StatusCode statusCode, Object result, String errMsg) {
                            if (callback == null) {
                                return;
                            }

                            if (statusCode == StatusCode.SUCCESS) {
                                // 成功响应
                                callback.respond(BridgeResult.success("quitGroup"), Collections.emptyMap());
                            } else {
                                // 失败响应
                                String errorMessage = errMsg != null ? errMsg : "quitGroup failed";
                                // A failure forwards errMsg when the SDK supplies one, and
                                // otherwise the fixed text "quitGroup failed".
                                callback.respond(
                                        BridgeResult.error("quitGroup", errorMessage),
                                        Collections.emptyMap()
                                );
                            }
                        }
                    }
            );

        } catch (Exception e) {
            // Exceptions raised while reading the conversation or calling the service become
            // "exception: " followed by the simple class name, as in the other methods.
            if (callback != null) {
                callback.respond(
                        BridgeResult.error("quitGroup", "exception: " + e.getClass().getSimpleName()),
                        Collections.emptyMap()
                );
            }
        }
    }
}
