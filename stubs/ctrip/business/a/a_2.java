// Stand-in for the maker's obfuscated chat helper ctrip.business.a.a_2 (package not in the first commit), which
// ctrip.android.chat.H5ChatBusinessJob calls: another name of chat.AppContextHolder (the answers of the H5 chat
// business codes over the IM library), so each member hands on to it.
package ctrip.business.a;

import chat.AppContextHolder;
import ctrip.android.view.h5.plugin.H5BusinessJob;

import org.json.JSONArray;
import org.json.JSONObject;

public class a_2 {
    /** Pulls the single and group chats' latest messages, then tells the page. */
    public static void a(H5BusinessJob.BusinessResultListener listener) {
        AppContextHolder.pullChatAndGroupChatMessage(listener);
    }

    /** The last message of each conversation. Blocks: call off the main thread. */
    public static JSONArray b() {
        return AppContextHolder.getLastMessageList();
    }

    /** Whether any message is unread ({"hasChat", "unreadCount"}). Blocks: call off the main thread. */
    public static JSONObject c() {
        return AppContextHolder.getHasChatMessage();
    }
}
