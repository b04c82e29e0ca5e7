package ctrip.android.chat;

import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.bus.Bus;
import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.android.view.h5.view.H5Fragment;
import chat.AppContextHolder;
import ctrip.common.BaseApplication;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles chat business codes sent from H5 pages. Each code is checked against the constants
 * below. A code not listed matches no branch and gets no reply here beyond what the superclass
 * call did.
 */
public class H5ChatBusinessJob extends H5BusinessJob {

    private static final String BusinessCode_MessageCenter_GetHasChat = "80012";
    private static final String BusinessCode_Vacation_GetMessageList = "80011";
    private static final String BusinessCode_Vacation_PullMessage = "80013";

    private static final String BusinessCode_Vacation_DelUserMessageList = "80014";
    private static final String BusinessCode_Vacation_DelGroupMessageList = "80015";

    private static final String BusinessCode_Vacation_chat_location = "90001";

    private static final String BusinessCode_Vacation_Audio_Start = "80017";
    private static final String BusinessCode_Vacation_Audio_Stop = "80018";
    private static final String BusinessCode_Vacation_Audio_Cancel = "80019";
    private static final String BusinessCode_Vacation_Audio_Level = "80020";

    private static final String BusinessCode_Vacation_chat_load_Conversations_with_messages = "80021";
    private static final String BusinessCode_Vacation_chat_refresh_Conversations_with_messages = "80022";

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void doBusinessJob(String businessCode, H5Fragment h5Fragment, JSONObject jsonObject, final BusinessResultListener businessResultListener) {
        // If a hot patch handles this call, it returns early and nothing below runs, not even the
        // superclass call.
        if (PatchProxy.proxy(new Object[]{businessCode, h5Fragment, jsonObject, businessResultListener}, this, changeQuickRedirect, false, 5020, new Class[]{String.class, H5Fragment.class, JSONObject.class, BusinessResultListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The superclass runs first for every code, including the ones handled below.
        super.doBusinessJob(businessCode, h5Fragment, jsonObject, businessResultListener);
        if (BusinessCode_MessageCenter_GetHasChat.equals(businessCode)) {
            getChatHasMessage(businessResultListener);
        } else if (BusinessCode_Vacation_GetMessageList.equals(businessCode)) {
            getLastMessageList(businessResultListener);
        } else if (BusinessCode_Vacation_PullMessage.equals(businessCode)) {
            pullChatAndGroupChatMessage(businessResultListener);
        } else if (BusinessCode_Vacation_DelUserMessageList.equals(businessCode)) {

        } else if (BusinessCode_Vacation_DelGroupMessageList.equals(businessCode)) {

        } else if (BusinessCode_Vacation_chat_location.equals(businessCode)) {
            // Location, load and refresh need a request body. When jsonObject is null they return
            // without calling the listener, so the page gets no reply.
            if (jsonObject != null) {
                snedLocationInfo(jsonObject);
            }
        } else if (BusinessCode_Vacation_Audio_Start.equals(businessCode) || BusinessCode_Vacation_Audio_Stop.equals(businessCode)
                || BusinessCode_Vacation_Audio_Cancel.equals(businessCode) || BusinessCode_Vacation_Audio_Level.equals(businessCode)) {

        } else if (BusinessCode_Vacation_chat_load_Conversations_with_messages.equals(businessCode)) {
            if (jsonObject != null) {
                loadMoreConversation(jsonObject, businessResultListener);
            }
        } else if (BusinessCode_Vacation_chat_refresh_Conversations_with_messages.equals(businessCode)) {
            if (jsonObject != null) {
                refreshConversation(jsonObject, businessResultListener);
            }
        }
    }

    /**
     * 拉取单聊跟群聊信息
     */
    private void pullChatAndGroupChatMessage(BusinessResultListener businessResultListener) {
        if (PatchProxy.proxy(new Object[]{businessResultListener}, this, changeQuickRedirect, false, 5021, new Class[]{BusinessResultListener.class}, Void.TYPE).isSupported) {
            return;
        }
        AppContextHolder.pullChatAndGroupChatMessage(businessResultListener);
    }

    /**
     * 获取最后一条聊天记录
     */
    private void getLastMessageList(final BusinessResultListener businessResultListener) {
        if (PatchProxy.proxy(new Object[]{businessResultListener}, this, changeQuickRedirect, false, 5022, new Class[]{BusinessResultListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each request starts its own thread, so the listener is called on that background thread,
        // not the main thread. Callers that touch views must switch threads themselves.
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5027, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                JSONArray arr = AppContextHolder.getLastMessageList();
                JSONObject json = new JSONObject();
                // The keys are non-null constants, so put does not fail here and the reply always
                // reports success with error 0. If arr is null, put removes "data" instead of
                // storing a null value.
                try {
                    json.put("error", 0);
                    json.put("data", arr);
                } catch (Exception e) {
                }
                businessResultListener.businessResult(eBusinessResultCode.BusinessResultCode_Sucess, json, null);
            }
        });
        thread.start();

    }

    /**
     * 是否有未读消息
     */
    private void getChatHasMessage(final BusinessResultListener businessResultListener) {
        if (PatchProxy.proxy(new Object[]{businessResultListener}, this, changeQuickRedirect, false, 5023, new Class[]{BusinessResultListener.class}, Void.TYPE).isSupported) {
            return;
        }
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5028, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Whatever AppContextHolder.getHasChatMessage() returns goes to the listener unchanged, always with the success
                // code.
                JSONObject json = AppContextHolder.getHasChatMessage();
                businessResultListener.businessResult(eBusinessResultCode.BusinessResultCode_Sucess, json, null);
            }
        });
        thread.start();
    }

    /**
     * 发送地址广播
     */
    private void snedLocationInfo(JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 5024, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // The result goes out as an app-wide broadcast instead of through the listener. Receivers
        // must register for this action and read "location_info" as JSON text.
        Intent i = new Intent();
        i.setAction("CHAT_ACTION_LOCATION_INFO");
        i.setPackage(BaseApplication.getInstance().getPackageName());
        i.putExtra("location_info", jsonObject.toString());
        BaseApplication.getInstance().sendBroadcast(i);
    }

    private void loadMoreConversation(final JSONObject inJsonObject, final BusinessResultListener businessResultListener) {
        if (PatchProxy.proxy(new Object[]{inJsonObject, businessResultListener}, this, changeQuickRedirect, false, 5025, new Class[]{JSONObject.class, BusinessResultListener.class}, Void.TYPE).isSupported) {
            return;
        }
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5029, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // A missing "activityTime" becomes an empty string and a missing "limit" becomes
                // 0. Both are forwarded unchanged.
                String activityTime = inJsonObject.optString("activityTime");
                int limit = inJsonObject.optInt("limit");
                // This route must return a JSONArray. Any other type makes the cast throw on the
                // worker thread, and then the listener is never called.
                JSONArray arr = (JSONArray) Bus.callData(BaseApplication.getInstance().getApplicationContext(), "chat/chat_load_more_conversations_with_messages", activityTime, limit);
                JSONObject json = new JSONObject();
                try {
                    json.put("error", 0);
                    json.put("data", arr);
                } catch (Exception e) {

                }
                businessResultListener.businessResult(eBusinessResultCode.BusinessResultCode_Sucess, json, null);
            }
        });
        thread.start();


    }

    /**
     * Takes the same request keys and sends the same reply shape as loadMoreConversation, but uses
     * the refresh route.
     */
    private void refreshConversation(final JSONObject inJsonObject, final BusinessResultListener businessResultListener) {
        if (PatchProxy.proxy(new Object[]{inJsonObject, businessResultListener}, this, changeQuickRedirect, false, 5026, new Class[]{JSONObject.class, BusinessResultListener.class}, Void.TYPE).isSupported) {
            return;
        }
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5030, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                String activityTime = inJsonObject.optString("activityTime");
                int limit = inJsonObject.optInt("limit");
                JSONArray arr = (JSONArray) Bus.callData(BaseApplication.getInstance().getApplicationContext(), "chat/chat_refresh_conversations_with_messages", activityTime, limit);
                JSONObject json = new JSONObject();
                try {
                    json.put("error", 0);
                    json.put("data", arr);
                } catch (Exception e) {

                }
                businessResultListener.businessResult(eBusinessResultCode.BusinessResultCode_Sucess, json, null);
            }
        });
        thread.start();


    }


}
