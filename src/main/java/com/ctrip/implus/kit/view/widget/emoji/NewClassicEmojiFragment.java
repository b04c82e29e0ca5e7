/*
 * Builds the classic emoji keyboard. It picks one of two emoji lists from EmoUtils based on the
 * constructor flag and works out how many pages of 24 the list fills. It then slices the list into
 * those pages, gives each page a RecyclerView grid backed by NewClassicEmojiAdapter, and puts the
 * grids into the view pager with a matching indicator. Taps on the delete key or an emoji go to
 * onEmojiEditListener. A long press on an emoji locks pager scrolling and shows a preview popup.
 * onCreateView runs these steps in order, after the base view is created.
 */
package com.ctrip.implus.kit.view.widget.emoji;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.implus.kit.R;
import com.ctrip.dorlevio.kit.utils.DensityUtils;
import com.ctrip.dorlevio.kit.view.widget.RecyclerViewItemDecoration;
import com.ctrip.dorlevio.kit.view.widget.customrecyclerview.OnRecyclerViewItemClickListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import com.ctrip.dorlevio.kit.view.widget.emoji.BaseEmoFragment;
import com.ctrip.dorlevio.kit.view.widget.emoji.EmoPopupManager;
import com.ctrip.dorlevio.kit.view.widget.emoji.EmotionPagerAdapter;

public class NewClassicEmojiFragment extends BaseEmoFragment<NewClassicEmojiItemInfo> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Chooses between classicEmotionNewWithUU and classicEmotionNew when the data is loaded.
     */
    private boolean isSupportYouYou;

    public NewClassicEmojiFragment(boolean isSupportYouYou) {
        this.isSupportYouYou = isSupportYouYou;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 3952, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class});
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        super.onCreateView(inflater, container, savedInstanceState);
        // These sizes must be set before initClassicData, which divides by ITEMS_PAGE_COUNT. 24 is
        // 8 columns times 3 rows.
        ITEMS_PAGE_COUNT = 24;
        ITEMS_NUM_ROW = 8;
        ITEMS_PAGE_ROW = 3;
        // Data is loaded first because the grid build loops over totalPages and slices
        // classicEmojiDataNew.
        initClassicData();
        initClassicGVAndVP();
        return rootView;
    }

    private void initDataAndVP() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3953, new Class[0]).isSupported) {
            return;
        }
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3958, new Class[0]).isSupported) {
                    return;
                }
                initClassicData();
                initClassicGVAndVP();
            }
        });
    }

    public void initGifData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3955, new Class[0]).isSupported) {
            return;
        }
        gifEmotionData = EmoUtils.youyouEmotion;
        totalGifItems = gifEmotionData.size();
        // Adds the GIF pages to the current total instead of replacing it.
        this.totalPages += totalGifItems / ITEMS_PAGE_COUNT + (totalGifItems % ITEMS_PAGE_COUNT != 0 ? 1 : 0);
    }

    public void initClassicData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3954, new Class[0]).isSupported) {
            return;
        }
        if (isSupportYouYou) {
            classicEmojiDataNew = EmoUtils.classicEmotionNewWithUU;
        } else {
            classicEmojiDataNew = EmoUtils.classicEmotionNew;
        }
        totalClassicItems = classicEmojiDataNew.size();
        // Ceiling division, added onto totalPages. For example, 50 items give 50 / 24 = 2 full
        // pages, plus 1 for the 2 left over, making 3 pages. Because this adds rather than
        // assigns, each call increases the total again.
        this.totalPages += totalClassicItems / ITEMS_PAGE_COUNT + (totalClassicItems % ITEMS_PAGE_COUNT != 0 ? 1 : 0);
    }

    public void initClassicGVAndVP() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3956, new Class[0]).isSupported) {
            return;
        }
        int gvWidth = DensityUtils.getScreenWidth();
        // The grid height is the default keyboard height less 70 dp.
        int gvHeight = getDefKeyboardHeight(getContext()) - DensityUtils.dp2px(getContext(), 70);
        int padding = DensityUtils.dp2px(getActivity(), 8);

        // Total height of the three rows of cells. The rest of gvHeight becomes spacing in
        // createEmojiGridView.
        int itemHeight = getResources().getDimensionPixelSize(R.dimen.dorlevio_input_classic_emoji_height) * ITEMS_PAGE_ROW;
        List<RecyclerView> emotionGridViews = new ArrayList<>();
        for (int i = 0; i < totalPages; i++) {
            // Page i covers items from i*24 up to but not including i*24+24, clipped to the end of
            // the list. With 50 items, page 2 covers 48 and 49. subList returns a view of the
            // backing list, not a copy.
            int endIndex = i * ITEMS_PAGE_COUNT + ITEMS_PAGE_COUNT <= totalClassicItems ? i * ITEMS_PAGE_COUNT + ITEMS_PAGE_COUNT : totalClassicItems;
            emotionGridViews.add(createEmojiGridView(classicEmojiDataNew.subList(i * ITEMS_PAGE_COUNT, endIndex), gvWidth, padding, gvHeight, itemHeight));
        }
        // Creates one indicator entry per grid, so the indicator count matches the page count.
        emotionIndicator.initIndicator(emotionGridViews.size());
        emotionPagerAdapter = new EmotionPagerAdapter(emotionGridViews);
        emotionViewPager.setAdapter(emotionPagerAdapter);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(gvWidth, gvHeight);
        // Sizes the pager to the same width and height as each grid.
        emotionViewPager.setLayoutParams(params);
    }

    public RecyclerView createEmojiGridView(List<NewClassicEmojiItemInfo> emojiList, int gvWidth, int padding, int gvHeight, int itemHeight) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{emojiList, new Integer(gvWidth), new Integer(padding), new Integer(gvHeight), new Integer(itemHeight)}, this, changeQuickRedirect, false, 3957, new Class[]{List.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE});
        if (proxyResult.isSupported) {
            return (RecyclerView) proxyResult.result;
        }
        RecyclerView gridView = new RecyclerView(getActivity());
        // ITEMS_NUM_ROW is used as the span count, so it sets the number of columns, which is 8
        // here.
        gridView.setLayoutManager(new GridLayoutManager(getActivity(), ITEMS_NUM_ROW));
        // spread the height left over by the rows evenly across the gaps
        int spacing = (gvHeight - itemHeight) / (ITEMS_PAGE_ROW + 1);
        // For example, a 600 px grid with 3 rows of 120 px leaves 240 px, so spacing is 240 / 4 =
        // 60 px.
        gridView.addItemDecoration(new RecyclerViewItemDecoration(3,spacing,0,ITEMS_NUM_ROW));
        // The top padding gives the gap above the first row.
        gridView.setPadding(0, spacing, 0, 0);
        gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        gridView.setLayoutParams(new ViewGroup.LayoutParams(gvWidth, gvHeight));

        NewClassicEmojiAdapter adapter = new NewClassicEmojiAdapter(getContext());
        adapter.updateEmojis(emojiList);
        adapter.setClickListener(new OnRecyclerViewItemClickListener<NewClassicEmojiItemInfo>() {
            @Override
            public void onItemClick(View view, int position, NewClassicEmojiItemInfo data) {
                if (PatchProxy.proxy(new Object[]{view, new Integer(position), data}, this, changeQuickRedirect, false, 3959, new Class[]{View.class, Integer.TYPE, NewClassicEmojiItemInfo.class}).isSupported) {
                    return;
                }
                // Code -1 is the delete key, so a tap on it deletes instead of inserting an emoji.
                if (data.getCode() == -1) {
                    if (onEmojiEditListener != null) {
                        onEmojiEditListener.onDeleteClicked();
                    }
                } else {
                    if (onEmojiEditListener != null) {
                        onEmojiEditListener.onNewEmojiInput(data);
                    }
                }
            }

            @Override
            public void onItemLongClick(View view, int position, NewClassicEmojiItemInfo data) {
                if (PatchProxy.proxy(new Object[]{view, new Integer(position), data}, this, changeQuickRedirect, false, 3960, new Class[]{View.class, Integer.TYPE, NewClassicEmojiItemInfo.class}).isSupported) {
                    return;
                }
                // The delete key has no preview. For an emoji, this pager and baseVP (when
                // present) are made unscrollable so a drag during the preview does not change the
                // page. The cell is marked selected while the popup shows its value.
                if (data.getCode() != -1) {
                    emotionViewPager.setScrollable(false);
                    if (baseVP != null) {
                        baseVP.setScrollable(false);
                    }
                    view.setSelected(true);
                    EmoPopupManager.instance().showClassicEmojiPop(view, data.getValue());
                }
            }
        });
        gridView.setAdapter(adapter);

        return gridView;
    }

}
