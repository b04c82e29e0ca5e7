// Stand-in for the maker's ctrip.android.basebusiness.ui.tab.TabInfo (not in the first commit), written by this project.
package ctrip.android.basebusiness.ui.tab;

/**
 * One tab of CtripPlantTabView: its main title and its one or two sub titles.
 */
public class TabInfo {

    /** A tab title: text, optional sub text and a tag handed back on click. */
    public static class ItemTitle {
        public String title;
        public String subTitle;
        public String tag;

        public ItemTitle(String title, String subTitle, String tag) {
            this.title = title;
            this.subTitle = subTitle;
            this.tag = tag;
        }
    }

    private final ItemTitle mainTab;
    private final ItemTitle subTab1;
    private final ItemTitle subTab2;

    public TabInfo(ItemTitle mainTab, ItemTitle subTab1, ItemTitle subTab2) {
        this.mainTab = mainTab;
        this.subTab1 = subTab1;
        this.subTab2 = subTab2;
    }

    public ItemTitle getMainTab() {
        return mainTab;
    }

    public ItemTitle getSubTab1() {
        return subTab1;
    }

    public ItemTitle getSubTab2() {
        return subTab2;
    }
}
