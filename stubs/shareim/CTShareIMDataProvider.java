// Stand-in for the maker's share SDK IM-friend data source (shareim.CTShareIMDataProvider), not in the first commit.
package shareim;

import java.util.ArrayList;
import java.util.List;

import ctrip.business.share.CTShare;
import ctrip.business.share.content.bean.CTShareIMUserItem;
import ctrip.business.share.content.bean.CTShareTemplateItem;
import ctrip.business.share.util.CTShareConfig;

import org.json.JSONArray;
import org.json.JSONObject;

/** Recent IM contacts offered in the share dialog (the app's share config source's IM list), and the template list handed to it. */
public class CTShareIMDataProvider {
    /** The user's latest IM conversations (4 at most), unless the share types leave out the IM-friend bit, and only when the user is an IM user. */
    public static List<CTShareIMUserItem> getIMUserItems(int shareTypes) {
        List<CTShareIMUserItem> items = new ArrayList<>();
        int im = CTShare.CTShareType.CTShareTypeIMFriend.getValue();
        CTShareConfig.IShareConfigSource source = CTShareConfig.getInstance().getShareConfigSource();
        JSONArray list = shareTypes > 0 && (shareTypes & im) != im || source == null || !source.isIMUser() ? null : source.getIMList(4);
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject c = list.optJSONObject(i);
            CTShareIMUserItem item = new CTShareIMUserItem();
            item.imID = c.optString("conversationId");
            item.nickName = c.optString("displayTitle", null); // none: the row shows the id
            item.avatarUrl = c.optString("avatarUrl");
            items.add(item);
        }
        return items;
    }

    public static ArrayList<CTShareTemplateItem> convertTemplateItems(List<CTShareTemplateItem> items) {
        return items == null ? new ArrayList<>() : new ArrayList<>(items);
    }
}
