// Stand-in for the host's call feedback category model (model.FeedbackCategory): one rating score's
// label and its suggestion tags. The host answers the feedback query with OrderTip entries (title and
// tags), which fromOrderTips reads as categories.
package model;

import java.util.ArrayList;
import java.util.List;

public class FeedbackCategory {
    public static class FeedbackSubCategory {
        public String name;
        public String nameKey;
    }

    public String name;
    public String nameKey;
    public List<FeedbackSubCategory> subCategories;

    public static List<FeedbackCategory> fromOrderTips(List<OrderTip> tips) {
        if (tips == null) {
            return null;
        }
        List<FeedbackCategory> out = new ArrayList<>();
        for (OrderTip tip : tips) {
            FeedbackCategory c = new FeedbackCategory();
            c.name = tip.title;
            c.nameKey = tip.titleKey;
            c.subCategories = new ArrayList<>();
            if (tip.tags != null) {
                for (OrderTip.OrderTag tag : tip.tags) {
                    FeedbackSubCategory s = new FeedbackSubCategory();
                    s.name = tag.name;
                    s.nameKey = tag.localizationKey;
                    c.subCategories.add(s);
                }
            }
            out.add(c);
        }
        return out;
    }
}
