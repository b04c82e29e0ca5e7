// Stand-in for the host's call feedback category model (model.FeedbackCategory).
package model;

import java.util.List;

public class FeedbackCategory {
    public static class FeedbackSubCategory {
        public String name;
        public String nameKey;
    }

    public String name;
    public String nameKey;
    public List<FeedbackSubCategory> subCategories;
}
