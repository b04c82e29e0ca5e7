// Stand-in for the maker's chat helper chat.AppContextHolder (package not in the first commit): the
// answers of the H5 chat business codes, read from the IM conversations through the app's chat bus.
package chat;

import android.content.Context;

import ctrip.android.bus.Bus;
import ctrip.android.imlib.nodb.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.nodb.sdk.model.IMConversation;
import ctrip.android.imlib.nodb.sdk.model.IMMessage;
import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.foundation.FoundationContextHolder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class AppContextHolder {
    private static final String KEY = "H5ChatBusinessJob";
    private static final long WAIT_SECONDS = 10;

    private static Context context() {
        return FoundationContextHolder.getContext();
    }

    /** {"hasChat": whether any message is unread, "unreadCount": how many}. Blocks: call off the main thread. */
    public static JSONObject getHasChatMessage() {
        final int[] count = {0};
        final CountDownLatch latch = new CountDownLatch(1);
        Bus.callData(context(), "chat/get_all_unread_message_count", KEY, new IMResultCallBack<Integer>() {
            @Override
            public void onResult(ErrorCode errorCode, Integer result, Exception exception) {
                if (errorCode == ErrorCode.SUCCESS && result != null) {
                    count[0] = result;
                }
                latch.countDown();
            }
        });
        await(latch);
        JSONObject json = new JSONObject();
        try {
            json.put("hasChat", count[0] > 0);
            json.put("unreadCount", count[0]);
        } catch (Exception ignored) {
        }
        return json;
    }

    /** The latest conversations, each with its last message. Blocks: call off the main thread. */
    public static JSONArray getLastMessageList() {
        JSONArray arr = new JSONArray();
        for (IMConversation c : conversations()) {
            JSONObject item = new JSONObject();
            try {
                item.put("partnerId", c.getPartnerId());
                item.put("title", c.getTitle());
                item.put("type", c.getType());
                item.put("unReadCount", c.getUnReadCount());
                item.put("lastActivityTime", c.getLastActivityTime());
                IMMessage m = c.getChatMessage();
                if (m != null) {
                    item.put("messageId", m.getMessageId());
                    item.put("content", ctrip.android.imlib.nodb.sdk.utils.MessageUtil.getXmppMessageBody(m, false));
                }
            } catch (Exception ignored) {
            }
            arr.put(item);
        }
        return arr;
    }

    /** Pulls the latest messages of each single and group conversation, then tells the page. */
    public static void pullChatAndGroupChatMessage(final H5BusinessJob.BusinessResultListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (IMConversation c : conversations()) {
                    Bus.callData(context(), "chat/pull_messages", KEY, c.getPartnerId());
                }
                JSONObject json = new JSONObject();
                try {
                    json.put("error", 0);
                } catch (Exception ignored) {
                }
                if (listener != null) {
                    listener.businessResult(H5BusinessJob.eBusinessResultCode.BusinessResultCode_Sucess, json, null);
                }
            }
        }).start();
    }

    private static List<IMConversation> conversations() {
        final List<IMConversation> list = new ArrayList<>();
        final CountDownLatch latch = new CountDownLatch(1);
        Bus.callData(context(), "chat/get_conversations_callback", KEY, new IMResultCallBack<List<IMConversation>>() {
            @Override
            public void onResult(ErrorCode errorCode, List<IMConversation> result, Exception exception) {
                if (errorCode == ErrorCode.SUCCESS && result != null) {
                    list.addAll(result);
                }
                latch.countDown();
            }
        });
        await(latch);
        return list;
    }

    private static void await(CountDownLatch latch) {
        try {
            latch.await(WAIT_SECONDS, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
