// Stand-in for the maker's title tab group (ctrip.android.basebusiness.ui.button.CtripTitleGroupButton), not in the first commit.
package ctrip.android.basebusiness.ui.button;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** A row of tabs in the title bar; one is selected, with an underline colour. */
public class CtripTitleGroupButton extends LinearLayout {

    public enum TitleGroupColorEnum {
        BLUE_TITLE_BAR,
        GRAY_TITLE_BAR,
        WHITE_TITLE_BAR
    }

    public interface OnTabItemSelectedListener {
        void onTabItemClicked(int index, String tagName);
    }

    private final List<TextView> tabs = new ArrayList<>();
    private List<String> tagNames = new ArrayList<>();
    private OnTabItemSelectedListener listener;
    private TitleGroupColorEnum theme = TitleGroupColorEnum.BLUE_TITLE_BAR;
    private int lineColor = 0;
    private int index = 0;

    public CtripTitleGroupButton(Context context) {
        this(context, null);
    }

    public CtripTitleGroupButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setOnTabItemSelectedListener(OnTabItemSelectedListener l) {
        listener = l;
    }

    public int getIndex() {
        return index;
    }

    public void setTheme(TitleGroupColorEnum theme) {
        this.theme = theme == null ? TitleGroupColorEnum.BLUE_TITLE_BAR : theme;
        refresh();
    }

    public void setIndicatorLineColor(int color) {
        lineColor = color;
        refresh();
    }

    public void setTagNameList(List<String> names) {
        tagNames = names == null ? new ArrayList<>() : new ArrayList<>(names);
    }

    public void setTabItemArrayText(List<String> titles) {
        removeAllViews();
        tabs.clear();
        index = 0;
        if (titles == null) {
            return;
        }
        for (int i = 0; i < titles.size(); i++) {
            final int at = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setPadding(24, 8, 24, 8);
            tab.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onTabItemClicked(at, at < tagNames.size() ? tagNames.get(at) : "");
                }
                index = at;
                refresh();
            });
            tabs.add(tab);
            addView(tab);
        }
        refresh();
    }

    private void refresh() {
        int text = theme == TitleGroupColorEnum.BLUE_TITLE_BAR ? Color.WHITE : Color.DKGRAY;
        int selected = lineColor != 0 ? lineColor : (theme == TitleGroupColorEnum.BLUE_TITLE_BAR ? Color.WHITE : Color.rgb(0x00, 0x86, 0xF6));
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setTextColor(i == index ? selected : text);
        }
    }
}
