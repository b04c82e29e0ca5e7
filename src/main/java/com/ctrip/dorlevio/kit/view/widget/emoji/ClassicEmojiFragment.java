/*
 * Builds the classic emoji panel as a pager of grid pages. initClassicData takes the shared
 * classic emoji list and adds its page count to totalPages. initClassicGVAndVP then slices that
 * list into pages of ITEMS_PAGE_COUNT items, builds one RecyclerView grid per page through
 * createEmojiGridView, and installs the grids on emotionViewPager with a matching indicator.
 * onCreateView fixes the layout at 21 items per page, 7 columns and 3 rows before running those
 * two steps, and they depend on that order. A tap forwards to onEmojiEditListener as emoji input
 * or as delete, while a long press locks paging and shows a preview popup.
 */
package com.ctrip.dorlevio.kit.view.widget.emoji;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.utils.DensityUtils;
import com.ctrip.dorlevio.kit.view.widget.RecyclerViewItemDecoration;
import com.ctrip.dorlevio.kit.view.widget.customrecyclerview.OnRecyclerViewItemClickListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import com.ctrip.implus.kit.view.widget.emoji.EmoUtils;
import com.ctrip.implus.kit.view.widget.emoji.ClassicEmojiItemInfo;

public class ClassicEmojiFragment extends BaseEmoFragment<ClassicEmojiItemInfo> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ClassicEmojiFragment() {
    }

    /**
     * Runs the same two initialisation steps as onCreateView, but posts them through a Handler on
     * the current thread's looper, so they execute after the current message has finished.
     */
    private void initDataAndVP() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3836, new Class[0]).isSupported) {
            return;
        }
        (new Handler()).post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3841, new Class[0]).isSupported) {
                    return;
                }
                ClassicEmojiFragment.this.initClassicData();
                ClassicEmojiFragment.this.initClassicGVAndVP();
            }
        });

    }

    /**
     * Returns one page: a grid with ITEMS_NUM_ROW columns sized width by gvHeight, filled through
     * a new ClassicEmojiAdapter whose clicks map to the edit listener and popup.
     */
    public RecyclerView createEmojiGridView(List<ClassicEmojiItemInfo> subList, int width, int padding, int gvHeight, int emojiHeight) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{subList, new Integer(width), new Integer(padding), new Integer(gvHeight), new Integer(emojiHeight)}, this, changeQuickRedirect, false, 3840, new Class[]{List.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE});
        if (result.isSupported) {
            return (RecyclerView) result.result;
        }
        RecyclerView gridView = new RecyclerView(this.getActivity());
        gridView.setLayoutManager(new GridLayoutManager(this.getActivity(), ITEMS_NUM_ROW));
        // Splits the height left after the emoji rows into ITEMS_PAGE_ROW + 1 equal parts. For
        // example, gvHeight 600 px with emojiHeight 120 px and 3 rows gives (600 - 120) / 4 = 120
        // px. That value is used as the top padding and passed to the item decoration.
        int realItemHeight = (gvHeight - emojiHeight) / (ITEMS_PAGE_ROW + 1);
        gridView.addItemDecoration(new RecyclerViewItemDecoration(3, realItemHeight, 0, ITEMS_NUM_ROW));
        gridView.setPadding(0, realItemHeight, 0, 0);
        gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        gridView.setLayoutParams(new ViewGroup.LayoutParams(width, gvHeight));
        ClassicEmojiAdapter gridAdapter = new ClassicEmojiAdapter(this.getContext());
        // subList is a view of the shared classic data, and updateEmojis copies its items into the
        // adapter's own list.
        gridAdapter.updateEmojis(subList);
        gridAdapter.setClickListener(new OnRecyclerViewItemClickListener<ClassicEmojiItemInfo>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(View view, int position, ClassicEmojiItemInfo itemBean) {
                if (PatchProxy.proxy(new Object[]{view, new Integer(position), itemBean}, this, changeQuickRedirect, false, 3842, new Class[]{View.class, Integer.TYPE, ClassicEmojiItemInfo.class}).isSupported) {
                    return;
                }
                // Code -1 is the delete key and calls onDeleteClicked; any other item calls
                // onEmojiInput. With no listener set, a tap does nothing.
                if (itemBean.getCode() == -1) {
                    if (ClassicEmojiFragment.this.onEmojiEditListener != null) {
                        ClassicEmojiFragment.this.onEmojiEditListener.onDeleteClicked();
                    }
                } else if (ClassicEmojiFragment.this.onEmojiEditListener != null) {
                    ClassicEmojiFragment.this.onEmojiEditListener.onEmojiInput(itemBean);
                }
            }

            @Override
            public void onItemLongClick(View view, int position, ClassicEmojiItemInfo itemBean) {
                if (PatchProxy.proxy(new Object[]{view, new Integer(position), itemBean}, this, changeQuickRedirect, false, 3843, new Class[]{View.class, Integer.TYPE, ClassicEmojiItemInfo.class}).isSupported) {
                    return;
                }
                // The delete key shows no preview. For an emoji, scrolling is turned off on the
                // inner pager and, if present, on baseVP so pages stay put while the popup shows
                // above the selected cell.
                if (itemBean.getCode() != -1) {
                    ClassicEmojiFragment.this.emotionViewPager.setScrollable(false);
                    if (ClassicEmojiFragment.this.baseVP != null) {
                        ClassicEmojiFragment.this.baseVP.setScrollable(false);
                    }

                    view.setSelected(true);
                    EmoPopupManager.instance().showClassicEmojiPop(view, itemBean.getValue());
                }
            }
        });
        gridView.setAdapter(gridAdapter);
        return gridView;
    }

    public void initClassicData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3837, new Class[0]).isSupported) {
            return;
        }
        this.classicEmojiData = EmoUtils.classicEmotion;
        this.totalClassicItems = this.classicEmojiData.size();
        // Rounds the page count up. For example, 45 items at 21 per page give 2 + 1 = 3 pages. It
        // adds to totalPages rather than assigning it, and it needs ITEMS_PAGE_COUNT to be
        // non-zero, which onCreateView ensures first.
        this.totalPages += this.totalClassicItems / ITEMS_PAGE_COUNT + ((this.totalClassicItems % ITEMS_PAGE_COUNT == 0) ? 0 : 1);
    }

    public void initClassicGVAndVP() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3839, new Class[0]).isSupported) {
            return;
        }
        int screenWidth = DensityUtils.getScreenWidth();
        // The grid area is the default keyboard height minus 70 dp.
        int gvHeight = this.getDefKeyboardHeight(this.getContext()) - DensityUtils.dp2px(this.getContext(), 70.0F);
        int padding = DensityUtils.dp2px(this.getActivity(), 8.0F);
        // The total pixel height of all emoji rows on one page, i.e. one row's dimension times
        // ITEMS_PAGE_ROW.
        int emojiHeight = this.getResources().getDimensionPixelSize(R.dimen.dorlevio_input_classic_emoji_height) * ITEMS_PAGE_ROW;
        List<RecyclerView> lvGroup = new ArrayList<>();

        for(int i = 0; i < this.totalPages; ++i) {
            // The end index is clamped to the item count so the last page can be short. For
            // example, 45 items give the slices [0,21), [21,42) and [42,45).
            RecyclerView gridView = this.createEmojiGridView(this.classicEmojiData.subList(i * ITEMS_PAGE_COUNT, i * ITEMS_PAGE_COUNT + ITEMS_PAGE_COUNT <= this.totalClassicItems ? i * ITEMS_PAGE_COUNT + ITEMS_PAGE_COUNT : this.totalClassicItems), screenWidth, padding, gvHeight, emojiHeight);
            lvGroup.add(gridView);
        }

        // The indicator gets one dot per grid page that was built.
        this.emotionIndicator.initIndicator(lvGroup.size());
        this.emotionPagerAdapter = new EmotionPagerAdapter(lvGroup);
        this.emotionViewPager.setAdapter(this.emotionPagerAdapter);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, gvHeight);
        // The pager is sized to the screen width and the grid height, so each page fills exactly
        // one grid.
        this.emotionViewPager.setLayoutParams(params);
    }

    public void initGifData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3838, new Class[0]).isSupported) {
            return;
        }
        // Counts pages for the youyou list the same way as initClassicData, and likewise adds to
        // totalPages.
        this.gifEmotionData = EmoUtils.youyouEmotion;
        this.totalGifItems = this.gifEmotionData.size();
        this.totalPages += this.totalGifItems / ITEMS_PAGE_COUNT + ((this.totalGifItems % ITEMS_PAGE_COUNT == 0) ? 0 : 1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 3835, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class});
        if (result.isSupported) {
            return (View) result.result;
        }
        super.onCreateView(inflater, container, savedInstanceState);
        // 7 columns by 3 rows make 21 items per page. These values must be set before
        // initClassicData and initClassicGVAndVP because both divide or slice by them.
        ITEMS_PAGE_COUNT = 21;
        ITEMS_NUM_ROW=7;
        ITEMS_PAGE_ROW = 3;
        this.initClassicData();
        this.initClassicGVAndVP();

        return rootView;
    }
}
