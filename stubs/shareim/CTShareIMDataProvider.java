// Stand-in for the maker's share SDK IM-friend data source (shareim.CTShareIMDataProvider), not in the first commit.
package shareim;

import java.util.ArrayList;
import java.util.List;

import ctrip.business.share.CTShare;
import ctrip.business.share.content.bean.CTShareIMUserItem;
import ctrip.business.share.content.bean.CTShareTemplateItem;

/** Recent IM contacts offered in the share dialog, and the template list handed to it. */
public class CTShareIMDataProvider {
    private static final List<CTShareIMUserItem> recentUsers = new ArrayList<>();

    /** Sets the recent contacts an IM module offers for sharing. */
    public static void setRecentUsers(List<CTShareIMUserItem> users) {
        synchronized (recentUsers) {
            recentUsers.clear();
            if (users != null) recentUsers.addAll(users);
        }
    }

    /** The contacts to show, only when the share types include the IM-friend bit. */
    public static List<CTShareIMUserItem> getIMUserItems(int shareTypes) {
        int im = CTShare.CTShareType.CTShareTypeIMFriend.getValue();
        if ((shareTypes & im) != im) return new ArrayList<>();
        synchronized (recentUsers) {
            return new ArrayList<>(recentUsers);
        }
    }

    public static ArrayList<CTShareTemplateItem> convertTemplateItems(List<CTShareTemplateItem> items) {
        return items == null ? new ArrayList<>() : new ArrayList<>(items);
    }
}
