// Stand-in for the host's order tip model (model.OrderTip) shown on the dialing page's ASR panel.
package model;

import java.util.List;

public class OrderTip {
    public static class OrderTag {
        public String name;
        public String localizationKey;
    }

    public String explanation;
    public String explanationKey;
    public String title;
    public String titleKey;
    public List<OrderTag> tags;
}
