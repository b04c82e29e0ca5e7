/*
 * A horizontal tab bar in which the selected tab's single cell is replaced by one or two sub-tab
 * cells, and white pill-shaped indicator views slide under the chosen one. setTabItems builds one
 * view per main tab and then calls setItemSelected. setItemSelected rebuilds the row around the
 * chosen tab, recolors the titles, and defers sizing and animation to the next pre-draw pass,
 * where the measured bar width is split evenly among the visible slots. mSelectedTabIndex and
 * mSelectedSubTabIndex record the last selection that was drawn, and taps are dropped while any
 * tracked animator is running.
 */
package ctrip.android.basebusiness.ui.tab;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;

import ctrip.android.basebusinessui.R;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

public class CtripPlantTabView extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Called synchronously by every setItemSelected call that gets past its early returns,
     * including the one made inside setTabItems, so register it before setTabItems to hear about
     * the initial selection.
     */
    private IOnPlantTabItemSelectedListener mOnTabSelectedListener;
    private static final String tag = "CtripPlantTabView";
    private Context mContext;
    //当前选中的tab索引
    private int mSelectedTabIndex = -1;
    //子tab索引 -1 无子tab  0 第一subTab  1 第二subTab
    private int mSelectedSubTabIndex = 0;

    //所有tab的列表
    private List<View> allTabViewList;
    //只包含一级tab的列表
    private List<View> mainTabViewList;
    //Tab列表数据
    private List<TabInfo> tabItemsList;

    /**
     * Holds the slot views in on-screen order; addSelectedSubTabItem keeps its child order
     * identical to allTabViewList, which updateItemStatus relies on.
     */
    private LinearLayout tabContentRoot;
    //选中状态的tab背景色View
    private View selectAnimationView, selectAnimationTransView, selectTitleAnimationView;
    /**
     * Filled with translucent black, with only the two top corners rounded by 8dp.
     */
    private View groupTabViewBg;
    //Tab 容器View的宽度
    private int tabViewWidth;
    //Tab 1个item的宽度
    private int innerTabItemWidth;
    //tab item间的间距
    private int marginSize;
    //tab item 选中的2边额外的片断的宽度
    private int selectCapSize;
    /**
     * Kept in fields so that animationIsRunning can tell whether a slide is still in progress.
     */
    private ObjectAnimator      titleAnimator, translationXAnimator;
    private AnimatorSet         animatorSet;

    public CtripPlantTabView(Context context) {
        this(context, null);
    }

    /**
     * Inflating here means every child view reference exists before setTabItems or setItemSelected
     * can run.
     */
    public CtripPlantTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        setUpChildView(context);
    }

    /**
     * 构造部分视图UI 容器
     */
    public void setUpChildView(Context context) {
        View tagView = LayoutInflater.from(context).inflate(R.layout.common_ctrip_multiple_tab_view, this);
        groupTabViewBg = tagView.findViewById(R.id.group_tab_view_bg);
        groupTabViewBg.setBackground(build_solid_radius("#80000000", 8, 8, 0, 0));

        tabContentRoot = (LinearLayout) tagView.findViewById(R.id.tab_content_root);
        selectAnimationView = tagView.findViewById(R.id.tab_select_animation_tab_view);
        selectAnimationTransView = tagView.findViewById(R.id.tab_select_animation_tab_trans_view);
        selectTitleAnimationView = tagView.findViewById(R.id.tab_select_animation_title_view);

        // Subtracted once on each side of the bar in calcTabItemWidth; with selectCapSize at 0,
        // the cap terms there and in the indicator widths add nothing.
        marginSize = DeviceUtil.getPixelFromDip(8.0f);
        selectCapSize = 0;
    }

    /**
     * 计算每个Tab的宽度 每个tab的宽度保持一致
     */
    private void calcTabItemWidth(final int count, final int selectMainIndex, final int selectSubIndex) {
        // The measured width is only known after layout, so sizing and animation wait for the next
        // pre-draw; each setItemSelected call registers its own listener.
        this.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Removing itself first makes each listener run for exactly one frame.
                        CtripPlantTabView.this.getViewTreeObserver().removeOnPreDrawListener(this);
                        tabViewWidth = CtripPlantTabView.this.getMeasuredWidth();

                        if (count > 0) {
                            // Example: measured width 1080px, marginSize 24px (8dp at 3x density),
                            // selectCapSize 0 and count 4 give (1080 - 48 - 0) / 4 = 258px per
                            // slot. When count is 0 the previous width is kept.
                            innerTabItemWidth = (tabViewWidth - 2 * marginSize - 2 * selectCapSize) / count;
                            initAnimationViewSize(selectAnimationView);

                            initAnimationViewSize(selectAnimationTransView);
                            initAnimationViewSize(selectTitleAnimationView);
                        }
                        LogUtil.d(tag, "onPreDraw innerTabItemWidth:" + innerTabItemWidth + ";count:" + count);
                        // Runs only after innerTabItemWidth is updated, so the margins and
                        // translations in startAnimationNew use the new slot width.
                        startAnimationNew(selectMainIndex, selectSubIndex);
                        // Returning true lets this frame draw instead of cancelling it.
                        return true;
                    }
                });
    }


    /**
     * Makes an indicator view exactly one slot wide; the 32dp height is applied only when the view
     * has no layout params yet.
     */
    private void initAnimationViewSize(View animationView) {
        if (animationView == null) {
            return;
        }
        // The cast requires each indicator view's parent in the inflated layout to be a
        // FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) animationView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(innerTabItemWidth + 2 * selectCapSize, DeviceUtil.getPixelFromDip(32.0f));
        } else {
            layoutParams.width = innerTabItemWidth + 2 * selectCapSize;

        }
        animationView.setLayoutParams(layoutParams);
    }


    public void setTabItems(List<TabInfo> tabItems) {
        setTabItems(tabItems, 0, 0);
    }

    /**
     * 设置Tab数据
     *
     * @param tabItems
     * @param selectMainIndex 默认选中的item主位置  0,1,2....
     * @param selectSubIndex  默认选中的itemSub位置  0,1
     */
    public void setTabItems(List<TabInfo> tabItems, int selectMainIndex, int selectSubIndex) {
        // A null list or a single tab leaves the bar and its earlier data untouched.
        if (tabItems == null || tabItems.size() <= 1) {
            return;
        }
        //Tab数量
        int tabCount = tabItems.size();
        // The copy keeps later edits to the caller's list from changing what slot indexes refer
        // to.
        tabItemsList = new ArrayList<>(tabItems);
        mainTabViewList = new ArrayList<>(tabCount + 1);
        allTabViewList = new ArrayList<>(tabCount + 1);
        //tabContentRoot
        if (tabContentRoot.getChildCount() > 0) {
            // Any earlier row is removed before the new main views are added.
            tabContentRoot.removeAllViews();
        }
        for (int i = 0; i < tabCount; i++) {

            if (tabItems.get(i) != null) {
                // subPosition -1 marks a main-tab view, so addTabItem records it in both view
                // lists.
                tabContentRoot.addView(addTabItem(i, tabItems.get(i).getMainTab(), -1));
            }
        }
        // An out-of-range main index falls back to 0; for example, index 5 with 3 items selects
        // tab 0.
        if (tabItems.size() <= selectMainIndex) {
            selectMainIndex = 0;
        }
        // A tab with no second sub-tab is selected as a plain main tab (-1); otherwise any value
        // of 1 or more is capped to 1.
        if (tabItemsList.get(selectMainIndex).getSubTab2() == null) {
            selectSubIndex = -1;
        }
        if (selectSubIndex >= 1) {
            selectSubIndex = 1;
        }
        // Clearing the remembered index makes setItemSelected rebuild the row and makes
        // startAnimationNew take its full repositioning path.
        mSelectedTabIndex = -1;
        setItemSelected(selectMainIndex, selectSubIndex);

    }


    /**
     * Main views are appended to both lists. Sub-tab views go only to allTabViewList, so
     * mainTabViewList holds just the main tabs.
     */
    private View addTabItem(int index, TabInfo.ItemTitle itemTitle, int subPosition) {
        // Main views (subPosition below 0) go into both lists; sub-tab views go only into
        // allTabViewList, so mainTabViewList stays indexed by data position.
        View tabItemView = addTitleToItemRootWithTag(index, itemTitle, subPosition, tabContentRoot);

        if (mainTabViewList != null && subPosition < 0) {
            mainTabViewList.add(tabItemView);
        }
        if (allTabViewList != null) {
            allTabViewList.add(tabItemView);
        }
        return tabItemView;
    }

    /**
     * 每个Item的主Title 设置  示例Tag  或者主TitleSubTile等
     *
     * @param index           索引位置
     * @param itemTitle       数据
     * @param subPosition     subItem索引, -1 表示一级tab
     * @param parentContainer 父容器
     */
    private View addTitleToItemRootWithTag(final int index, TabInfo.ItemTitle itemTitle, final int subPosition, ViewGroup parentContainer) {
        View itemRoot = LayoutInflater.from(mContext).inflate(R.layout.common_ctrip_multiple_tab_item_view, parentContainer, false);
        itemRoot.setClickable(true);
        // These string tags are how updateItemStatus later finds the root and the text views
        // inside each slot.
        itemRoot.setTag(TITLEROOTVIEWTAG);

        LinearLayout layout = (LinearLayout) itemRoot.findViewById(R.id.tab_item_title_root);
        boolean isTitleSubTab = false;
        //主标题
        TextView textView = (TextView) itemRoot.findViewById(R.id.tab_item_main_title_tv);
        textView.setTag(MAINTITLEVIEWTAG);

        // At creation only the second sub-tab (subPosition 1) gets the selected-group color; main
        // tabs and the first sub-tab start white.
        textView.setTextColor(subPosition > 0 ? getResources().getColor(R.color.tab_select_main_text) : Color.WHITE);
        textView.setText(itemTitle.title);

        //右上角TAG
        TextView tagTextView = (TextView) itemRoot.findViewById(R.id.tab_item_main_title_tag_tv);
        tagTextView.setTag(TAGTITLEVIEWTAG);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();

        int topMargin = DeviceUtil.getPixelFromDip(8.0f);
        // The corner tag appears only on main tabs. Its maximum width is the measured width of a
        // two-character sample plus 5dp, and the title row is lifted to a -2dp top margin to make
        // room.
        if (!TextUtils.isEmpty(itemTitle.tag) && subPosition < 0) {
            tagTextView.setText(itemTitle.tag);
            float tagWidth = limitTabTagViewMaxSize(tagTextView, "两字") + DeviceUtil.getPixelFromDip(5.0f);
            tagTextView.setMaxWidth((int) tagWidth);
            tagTextView.setVisibility(View.VISIBLE);
            topMargin = DeviceUtil.getPixelFromDip(2.0f) * -1;
            isTitleSubTab = true;
        } else {
            tagTextView.setVisibility(View.GONE);
            // With no tag, the title row wraps its content, is centered, and keeps the 8dp top
            // margin.
            params.height = LayoutParams.WRAP_CONTENT;
            layout.setGravity(Gravity.CENTER);
        }
        params.topMargin = topMargin;
        layout.setLayoutParams(params);

        itemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // index and subPosition are captured when the view is built, so a sub-tab view
                // reselects its own sub-tab (0 or 1) and a main view passes -1.
                setItemSelected(index, subPosition);
            }
        });
        //副标题
        TextView subTitleView = (TextView) itemRoot.findViewById(R.id.tab_item_sub_title_tv);
        // The subtitle shows only when no corner tag is shown. SUBTITLEVIEWTAG is set only on this
        // path, so updateItemStatus finds no subtitle in any other case.
        if (!TextUtils.isEmpty(itemTitle.subTitle) && !isTitleSubTab) {
            subTitleView.setVisibility(View.VISIBLE);
            subTitleView.setTag(SUBTITLEVIEWTAG);
            subTitleView.setTextColor(subPosition > 0 ? getResources().getColor(R.color.tab_select_sub_text) : Color.WHITE);
            subTitleView.setText(itemTitle.subTitle);
        } else {
            subTitleView.setVisibility(View.GONE);
        }
        return itemRoot;
    }


    /**
     * 测量文本宽度, 用于限制tag最大宽度
     */
    private float limitTabTagViewMaxSize(TextView textView, String text) {
        // Returns 0 when the text or the view is null, which would leave the tag with only the
        // extra 5dp.
        float textColumnWidth = 0;
        if (text != null && textView != null) {
            textColumnWidth = textView.getPaint().measureText(text);
        }
        return textColumnWidth;
    }


    /**
     * Lookup tags for findViewWithTag in updateItemStatus; the same strings are assigned when each
     * slot is built.
     */
    private static final String MAINTITLEVIEWTAG = "mainTitleView";
    private static final String SUBTITLEVIEWTAG = "subTitleView";
    private static final String TAGTITLEVIEWTAG = "tagTitleView";
    private static final String TITLEROOTVIEWTAG = "titleRootView";

    /**
     * Normalizes the sub-tab index, rebuilds the row if the main tab changed, restyles the slots,
     * schedules the indicator animation and notifies the listener. Throws if position is outside
     * the data list.
     */
    public void setItemSelected(int position, int subPosition) {
        if (tabItemsList == null || tabItemsList.isEmpty()) {
            return;
        }
        // Taps during an animation are discarded, not queued.
        if (animationIsRunning()) {
            return;
        }
        TabInfo tabInfo = tabItemsList.get(position);
        int currentTabCount = tabItemsList.size();
        if (tabInfo.getSubTab2() != null) {
            // The selected tab occupies two slots when it has a second sub-tab; for example, 4
            // tabs with the selected one split give 5 slots for calcTabItemWidth.
            currentTabCount += 1;
            // With two sub-tabs, -1 becomes sub-tab 0; without them the index is forced to -1
            // whatever was passed.
            subPosition = subPosition == -1 ? 0 : subPosition;

        } else {
            subPosition = -1;
        }
        TabInfo.ItemTitle selectedItemTitle = null;
        // Both -1 and 0 report the first sub-tab title, so a tab without a second sub-tab always
        // reports getSubTab1().
        selectedItemTitle = subPosition <= 0 ? tabInfo.getSubTab1() : tabInfo.getSubTab2();

        // The row is rebuilt only when the main tab changes; switching between the two sub-tabs of
        // the same tab reuses the existing views.
        if (position != mSelectedTabIndex) {
            addSelectedSubTabItem(position, tabInfo);
        }
        updateItemStatus(position, subPosition);
        calcTabItemWidth(currentTabCount, position, subPosition);
        if (mOnTabSelectedListener != null) {
            // The listener fires before the deferred animation runs, and fires again even when the
            // same slot is tapped twice.
            mOnTabSelectedListener.onTabItemClicked(position, selectedItemTitle);
        }

    }


    /**
     * 添加选中的tab item的子元素
     */
    private void addSelectedSubTabItem(int position, TabInfo tabInfo) {
        // Rebuilds the visible row: the main views before position, then the sub-tab views of the
        // selected tab, then the main views after it. The main view at position is left out
        // because its sub-tab views replace it.
        if (mainTabViewList == null || mainTabViewList.isEmpty() || position < 0) {
            return;
        }
        // allTabViewList is cleared together with the container so that its indexes keep matching
        // on-screen slot order.
        tabContentRoot.removeAllViews();
        allTabViewList.clear();
        for (int i = 0; i < position; i++) {
            if (mainTabViewList.get(i) != null) {
                tabContentRoot.addView(mainTabViewList.get(i));
                allTabViewList.add(mainTabViewList.get(i));
            }
        }

        //主标题
        View mainTitleSubTabView = addTabItem(position, tabInfo.getSubTab1(), 0);
        // The first sub-tab is created with subPosition 0, so it is treated as a sub view and is
        // not added to mainTabViewList.
        tabContentRoot.addView(mainTitleSubTabView);
        if (tabInfo.getSubTab2() != null) {
            View twoSubTabView = addTabItem(position, tabInfo.getSubTab2(), 1);
            tabContentRoot.addView(twoSubTabView);
        }

        // Views for later tabs come back from mainTabViewList by data index, so they are the same
        // instances built in setTabItems.
        for (int i = position + 1; i < tabItemsList.size(); i++) {
            if (tabItemsList.get(i) != null) {
                tabContentRoot.addView(mainTabViewList.get(i));
                allTabViewList.add(mainTabViewList.get(i));
            }
        }
    }


    /**
     * 刷新显示TextView样式
     */
    private void updateItemStatus(int position, int subItemPosition) {
        // Restyles every slot. The selected slot turns white and hides its subtitle and tag; the
        // other sub-tab of the selected group takes the selected-group colors.
        if (allTabViewList == null) {
            return;
        }
        // Slot i maps to data as follows: slots before position are main tabs one-to-one, and
        // sub-tab k of the selected tab sits at slot position + k. Example: tabs A, B (split), C
        // with sub 1 selected give slots A=0, B1=1, B2=2, C=3, so slot 2 is the selected one.
        for (int i = 0; i < allTabViewList.size(); i++) {
            // The cast requires the item layout's root to be a RelativeLayout.
            RelativeLayout layout = (RelativeLayout) allTabViewList.get(i);
            if (layout == null || layout.findViewWithTag(TITLEROOTVIEWTAG) == null) {
                continue;
            }
            TextView mainTitleView = null, mainTitleSubView = null, tagTitleView = null;
            if (layout.findViewWithTag(MAINTITLEVIEWTAG) != null) {
                mainTitleView = (TextView) layout.findViewWithTag(MAINTITLEVIEWTAG);
            }
            if (layout.findViewWithTag(SUBTITLEVIEWTAG) != null) {
                mainTitleSubView = (TextView) layout.findViewWithTag(SUBTITLEVIEWTAG);
            }
            if (layout.findViewWithTag(TAGTITLEVIEWTAG) != null) {
                tagTitleView = (TextView) layout.findViewWithTag(TAGTITLEVIEWTAG);
            }
            //选中的Tab 选中状态下Sub不显示
            if ((subItemPosition < 0 && i == position) || (subItemPosition >= 0 && i == position + subItemPosition)) {
                // A subtitle hidden here stays GONE until the slot is restyled as unselected, when
                // the else branch makes it visible again.
                if (mainTitleSubView != null && mainTitleSubView.getVisibility() == View.VISIBLE) {
                    mainTitleSubView.setTextColor(Color.WHITE);
                    mainTitleSubView.setVisibility(View.GONE);
                }
                if (mainTitleView != null) {
                    mainTitleView.setTextColor(Color.WHITE);
                }
                if (tagTitleView != null && tagTitleView.getVisibility() == View.VISIBLE) {
                    tagTitleView.setVisibility(View.GONE);
                }
            } else {
                if (mainTitleSubView != null) {
                    mainTitleSubView.setVisibility(View.VISIBLE);
                }
                if (tagTitleView != null && tagTitleView.getVisibility() == View.VISIBLE) {
                    tagTitleView.setVisibility(View.VISIBLE);
                }
                // With sub-tabs present, the unselected sibling is at slot position or position +
                // 1; only that slot gets the tab_select colors.
                if (subItemPosition >= 0 && (i == position || i == position + 1)) {
                    if (mainTitleView != null) {
                        mainTitleView.setTextColor(getResources().getColor(R.color.tab_select_main_text));
                    }
                    if (mainTitleSubView != null) {
                        mainTitleSubView.setTextColor(getResources().getColor(R.color.tab_select_sub_text));
                    }
                }
            }
        }
    }


    /**
     * Positions the three indicator views and animates them. Tab 0 anchors the indicators at slot
     * 0 and slides to the right; any other tab anchors them at its last slot and slides to the
     * left.
     */
    private void startAnimationNew(int tabItemPosition, int subItemPosition) {
        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) selectAnimationView.getLayoutParams();
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) selectAnimationTransView.getLayoutParams();
        FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) selectTitleAnimationView.getLayoutParams();
        // Reselecting the drawn selection does nothing, so repeated pre-draw passes do not replay
        // the animation.
        if (mSelectedTabIndex == tabItemPosition && mSelectedSubTabIndex == subItemPosition) {
            return;
        }

        //同一主选中项内子项之间的切换
        if (mSelectedTabIndex == tabItemPosition) {
            // Only the title indicator moves when switching sub-tabs within the same main tab. The
            // background pills stay joined across both slots.
            float toX = 0, fromX = 0;
            //如果是第一个大项
            if (tabItemPosition == 0) {
                // For tab 0 the anchor is slot 0, so sub 1 is +w; for example, with w = 258 a
                // switch to sub 1 animates from 0 to 258. For other tabs the anchor is the second
                // sub slot, so sub 0 sits at -w.
                fromX = subItemPosition == 0 ? innerTabItemWidth : 0;
                toX = subItemPosition != 0 ? innerTabItemWidth : 0;
            } else {  //从第二个item开始的大项
                fromX = subItemPosition == 0 ? 0 : innerTabItemWidth * -1;
                toX = subItemPosition == 0 ? innerTabItemWidth * -1 : 0;
            }
            titleAnimator = ObjectAnimator.ofFloat(selectTitleAnimationView, "translationX", fromX, toX);

            titleAnimator.setDuration(350);
            titleAnimator.start();
            // Only the sub index changes here, and returning early skips the full repositioning
            // below.
            mSelectedSubTabIndex = subItemPosition;
            return;
        }

        // Translations are zeroed and fully rounded 17dp pills restored, so a split shape from the
        // previous tab does not carry over.
        selectTitleAnimationView.setTranslationX(0);
        selectAnimationView.setTranslationX(0);
        selectAnimationTransView.setTranslationX(0);
        selectAnimationView.setBackground(build_solid_radius("#FFFFFFFF", 17, 17, 17, 17));
        selectAnimationTransView.setBackground(build_solid_radius("#FFFFFFFF", 17, 17, 17, 17));
        // Tab 0 path: the leftMargin products are always 0, so all three indicators start at the
        // first slot.
        if (tabItemPosition == 0) {
            layoutParams1.leftMargin = innerTabItemWidth * tabItemPosition;
            layoutParams1.width = innerTabItemWidth + 2 * selectCapSize;
            selectAnimationView.setLayoutParams(layoutParams1);

            layoutParams2.leftMargin = innerTabItemWidth * tabItemPosition;
            layoutParams2.width = innerTabItemWidth + 2 * selectCapSize;
            selectAnimationTransView.setLayoutParams(layoutParams2);
            selectAnimationTransView.setVisibility(VISIBLE);

            layoutParams3.leftMargin = innerTabItemWidth * tabItemPosition;
            layoutParams3.width = innerTabItemWidth + 2 * selectCapSize;
            selectTitleAnimationView.setLayoutParams(layoutParams3);
            selectTitleAnimationView.setVisibility(VISIBLE);


            if (subItemPosition >= 0) {
                // When the tab has sub-tabs, the second pill slides one slot right after 100ms so
                // that the two pills together cover both sub slots.
                translationXAnimator = ObjectAnimator.ofFloat(selectAnimationTransView, "translationX", 0, innerTabItemWidth);
                translationXAnimator.setStartDelay(100);
                translationXAnimator.setDuration(350);
                translationXAnimator.start();
                // Queued with 300 alongside the Runnable. It reshapes the pills into left and
                // right halves: left corners rounded on the anchored one, right corners rounded on
                // the moved one.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        selectAnimationView.setBackground(build_solid_radius("#FFFFFFFF", 17, 0, 0, 17));
                        selectAnimationTransView.setBackground(build_solid_radius("#FFFFFFFF", 0, 17, 17, 0));
                    }
                }, 300);
                // The title indicator moves only for sub 1; for sub 0 it stays over slot 0.
                if (subItemPosition == 1) {
                    titleAnimator = ObjectAnimator.ofFloat(selectTitleAnimationView, "translationX", 0, innerTabItemWidth * subItemPosition);
                    titleAnimator.setDuration(350);
                    titleAnimator.start();
                }

            }
        } else {
            // Example: tab 2 with sub-tabs anchors at slot 3, its second sub slot; without
            // sub-tabs, subItemPosition is -1 and the anchor is slot 2.
            int selectViewPosition = tabItemPosition + 1;
            selectViewPosition = subItemPosition == -1 ? tabItemPosition : selectViewPosition;
            layoutParams1.leftMargin = innerTabItemWidth * selectViewPosition;
            layoutParams1.width = innerTabItemWidth + 2 * selectCapSize;
            selectAnimationView.setLayoutParams(layoutParams1);
            selectAnimationView.setVisibility(View.VISIBLE);

            layoutParams2.leftMargin = innerTabItemWidth * selectViewPosition;
            layoutParams2.width = innerTabItemWidth + 2 * selectCapSize;
            selectAnimationTransView.setLayoutParams(layoutParams2);
            selectAnimationTransView.setVisibility(View.VISIBLE);

            layoutParams3.leftMargin = innerTabItemWidth * selectViewPosition;
            layoutParams3.width = innerTabItemWidth + 2 * selectCapSize;
            selectTitleAnimationView.setLayoutParams(layoutParams3);
            selectTitleAnimationView.setVisibility(View.VISIBLE);

            if (subItemPosition >= 0) {
                // The second pill slides one slot left onto the first sub slot, mirroring the tab
                // 0 case.
                ObjectAnimator animator = ObjectAnimator.ofFloat(selectAnimationTransView, "translationX", 0, innerTabItemWidth * -1);

                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        selectAnimationView.setBackground(build_solid_radius("#FFFFFFFF", 0, 17, 17, 0));
                        selectAnimationTransView.setBackground(build_solid_radius("#FFFFFFFF", 17, 0, 0, 17));
                    }
                }, 300);


                // This local shadows the titleAnimator field; it is tracked through animatorSet,
                // which animationIsRunning checks.
                ObjectAnimator titleAnimator = ObjectAnimator.ofFloat(selectTitleAnimationView, "translationX", 0, innerTabItemWidth * -1);

                animatorSet = new AnimatorSet();
                //子项0时背景与标题动画同时执行
                if (subItemPosition == 0) {
                    animatorSet.play(animator).with(titleAnimator);
                } else {
                    // For sub 1 the title indicator stays at the anchor, which is already the
                    // second sub slot.
                    animatorSet.play(animator);
                }
                animatorSet.setStartDelay(100);

                animatorSet.setDuration(350);
                animatorSet.start();
            }
        }
        // Recorded only on the full path, so the next call can tell a sub-tab switch from a
        // main-tab change.
        mSelectedTabIndex = tabItemPosition;
        mSelectedSubTabIndex = subItemPosition;
    }

    /**
     * True while any of the three stored animators runs. The delayed background Runnable is not
     * tracked.
     */
    private boolean animationIsRunning() {
        boolean isRuning = false;
        if (titleAnimator != null && titleAnimator.isRunning()) {
            isRuning = true;
        }
        if (translationXAnimator != null && translationXAnimator.isRunning()) {
            isRuning = true;
        }
        if (animatorSet != null && animatorSet.isRunning()) {
            isRuning = true;
        }
        return isRuning;
    }

    /**
     * Set this before setTabItems to receive the initial selection callback.
     */
    public void setmOnTabSelectedListener(IOnPlantTabItemSelectedListener onTabSelectedListener) {
        this.mOnTabSelectedListener = onTabSelectedListener;
    }

    /**
     * Builds a solid rounded rectangle. The color is an ARGB hex string passed to
     * Color.parseColor, and each corner radius is in dp.
     */
    private GradientDrawable build_solid_radius(String color, float leftTop, float rightTop, float rightBottom, float leftBottom) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(color));
        // Each corner takes an equal x and y radius, in GradientDrawable order: top-left,
        // top-right, bottom-right, bottom-left.
        drawable.setCornerRadii(new float[]{
                DeviceUtil.getPixelFromDip(leftTop), DeviceUtil.getPixelFromDip(leftTop),
                DeviceUtil.getPixelFromDip(rightTop), DeviceUtil.getPixelFromDip(rightTop),
                DeviceUtil.getPixelFromDip(rightBottom), DeviceUtil.getPixelFromDip(rightBottom),
                DeviceUtil.getPixelFromDip(leftBottom), DeviceUtil.getPixelFromDip(leftBottom)});
        return drawable;
    }


    /**
     * Receives the main index and the resolved sub-tab title every time setItemSelected gets past
     * its early returns.
     */
    public interface IOnPlantTabItemSelectedListener {
        /**
         * tab选中时对应的回调
         *
         * @param index   主位置索引
         * @param titleSubItem  选中的附属Title
         */
        public void onTabItemClicked(int index, TabInfo.ItemTitle titleSubItem);

    }

}
