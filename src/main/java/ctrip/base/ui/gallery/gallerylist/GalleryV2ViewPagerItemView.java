/*
 * Shows one first-level tag's images in a two-column grid, grouped into sections by second-level
 * tag, with an optional bar of tags above the grid. setData copies each section's image list into
 * secondCallBackMap and builds the tag labels. Once the bar has a height, it calls updateBindData,
 * which flattens the sections into mCurrData and passes them to the adapter through
 * updateImageListView. Adapter clicks come back through the listener methods: "more" raises a
 * per-section limit and rebuilds, and an image tap goes to the activity callback or opens the
 * detail view. Tag taps use groupTitlePositionMap and moveToPosition, and share needMove and
 * mIndex with RecyclerViewListener to finish the scroll offset.
 */
package ctrip.base.ui.gallery.gallerylist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.commoncomponent.R;
import ctrip.base.ui.gallery.ImageItem;
import ctrip.base.ui.gallery.gallerylist.model.GalleryV2ImageItem;
import ctrip.base.ui.gallery.gallerylist.model.GalleryV2SetInfo;
import ctrip.base.ui.gallery.gallerylist.model.ImageFirstTagModel;
import ctrip.base.ui.gallery.gallerylist.model.ImageItemClickCallBackModel;
import ctrip.base.ui.gallery.gallerylist.model.ImageSecondTagModel;
import ctrip.base.ui.gallery.gallerylist.view.flow.FlowLayout;
import ctrip.base.ui.gallery.gallerylist.view.flow.TagAdapter;
import ctrip.base.ui.gallery.gallerylist.view.flow.TagFlowLayout;
import ctrip.foundation.util.DeviceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GalleryV2ViewPagerItemView extends LinearLayout implements GalleryV2ItemListAdapter.ImageItemClickListener {

    /**
     * Number of grid columns; full-width cells take all of them through the span lookup.
     */
    private static final int SPAN_COUNT = 2;
    /**
     * Used both as the initial per-section image limit when there is no set info and as the step
     * added on each "more" tap.
     */
    private static final int DEFAULT_LOADMORE_COUNT = 6;
    private TagFlowLayout mFlowLayout;
    private RecyclerView mRecyclerView;
    private GalleryV2SetInfo mSetInfo;

    /**
     * Keyed by second-tag name; its iteration order sets the tag order, the section order and the
     * indexes in groupNames.
     */
    private Map<String, ImageSecondTagModel> secondTagModelMap;
    /**
     * Built from secondTagModelMap in the same key order; maps each section key to its image list
     * for click callbacks and the detail view.
     */
    private Map<String, List<GalleryV2ImageItem>> secondCallBackMap;
    /**
     * Flattened cell list handed to the adapter; it is cleared and refilled on every rebuild.
     */
    private List<GalleryV2ImageItem> mCurrData = new ArrayList<>();
    private GalleryV2Activity.ImageItemCallBack imageItemCallBack;

    /**
     * Per-section count of images currently shown; a missing key means the default limit applies.
     */
    private Map<String, Integer> limitMap = new HashMap<>();
    /**
     * Unboxed in conditions, so it must be non-null before initView runs.
     */
    private Boolean isAllKey;
    private Boolean isShowNum;

    // Height of the tag flow layout, used as the list header height
    private int flowHeight;
    private GalleryV2ItemListAdapter mAdapter;
    private GridLayoutManager mLayoutManager;
    /**
     * Section key to the adapter position used as that section's scroll target; entries are
     * overwritten on each rebuild.
     */
    private Map<String, Integer> groupTitlePositionMap = new HashMap<>();
    /**
     * Holds keys in the same order as the tag labels, so tag index i resolves to
     * groupNames.get(i).
     */
    private List<String> groupNames = new ArrayList<>();
    private ImageView toTopImage;
    /**
     * Jumps the grid to the first cell and hides the back-to-top button.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mRecyclerView.scrollToPosition(0);
            toTopImage.setVisibility(View.GONE);
        }
    };
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            GridLayoutManager lm = (GridLayoutManager) recyclerView.getLayoutManager();
            int totalCount = lm.getChildCount();
            int firstVisiPos = lm.findFirstVisibleItemPosition();
            // Uses the attached child count as roughly one screen of cells. For example, with 8
            // children attached the button shows once the first visible position is 9 and hides at
            // 7 or below; at exactly 8 it is left unchanged.
            if (firstVisiPos > totalCount && null != toTopImage && toTopImage.getVisibility() == View.GONE) {
                toTopImage.setVisibility(View.VISIBLE);
            } else if (null != toTopImage && firstVisiPos <= totalCount - 1 && toTopImage.getVisibility() == View.VISIBLE) {
                toTopImage.setVisibility(View.GONE);
            }
        }

    };


    /**
     * The fields are assigned before initView because initView reads isAllKey and mSetInfo.
     */
    public GalleryV2ViewPagerItemView(Context context, GalleryV2SetInfo info, Boolean isAllKey, GalleryV2Activity.ImageItemCallBack imageItemCallBack) {
        super(context);
        mSetInfo = info;
        this.isAllKey = isAllKey;
        this.imageItemCallBack = imageItemCallBack;
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.common_view_galleryv2_viewpager_item, this, true);
        mFlowLayout = rootView.findViewById(R.id.gallery_item_flow_layout);
        mRecyclerView = rootView.findViewById(R.id.gallery_item_rv);
        toTopImage = rootView.findViewById(R.id.gallery_item_to_top);
        // The bar is hidden on the "all" page or when set info turns second tags off. Otherwise
        // setOnScrollListener installs the bar-hiding listener, and the addOnScrollListener call
        // below adds scrollListener alongside it, so both receive scroll events.
        if (isAllKey) {
            mFlowLayout.setVisibility(GONE);
        } else {
            if (null != mSetInfo && !mSetInfo.isShowSecondTag()) {
                mFlowLayout.setVisibility(GONE);
            } else {
                mRecyclerView.setOnScrollListener(new RecyclerViewListener());
            }
        }
        // Without set info, the counts are left out of the tag labels.
        isShowNum = null == mSetInfo ? false : mSetInfo.isShowSecondNum();

        mRecyclerView.addOnScrollListener(scrollListener);
        toTopImage.setOnClickListener(clickListener);

    }

    /**
     * A null model leaves the current contents unchanged.
     */
    public void setData(ImageFirstTagModel model) {
        if (null == model) {
            return;
        }
        secondTagModelMap = model.getAllData();
        doCallBackData();

        Set<String> secondTags = secondTagModelMap.keySet();
        List<String> flowTagItemsList = new ArrayList<>();
        groupNames.clear();
        for (String key : secondTags) {
            // With counts on, a key "Lobby" with 12 images becomes "Lobby（12）", using full-width
            // parentheses.
            flowTagItemsList.add(key + (isShowNum ? "\uff08" + secondTagModelMap.get(key).getCount() + "\uff09" : ""));
            groupNames.add(key);
        }
        // The first tag is selected by default
        Set<Integer> checkMap = new HashSet<>();
        checkMap.add(0);
        if (!isAllKey) {
            // With a limit of one selected tag and position 0 pre-checked, the bar acts as a
            // single-choice selector.
            mFlowLayout.setMaxSelectCount(1);
            TagAdapter tagAdapter = new TagAdapter<String>(flowTagItemsList, checkMap) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.common_view_galleryv2_flow_tab_item, mFlowLayout, false);
                    textView.setText(s);
                    return textView;
                }
            };
            mFlowLayout.setAdapter(tagAdapter);
            mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    scrollToPosition(position);
                    return true;
                }
            });
        }


        // The grid header cell is as tall as the bar, so the rebuild waits for the bar's first
        // layout and then removes the listener so it runs once. When the bar is hidden, the
        // rebuild is posted to run after the current message instead.
        if (!isAllKey && (null == mSetInfo || mSetInfo.isShowSecondTag())) {
            mFlowLayout.addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                    mFlowLayout.removeOnLayoutChangeListener(this);
                    flowHeight = mFlowLayout.getHeight();
                    updateBindData();
                }
            });
        } else {
            mFlowLayout.post(new Runnable() {
                @Override
                public void run() {
                    flowHeight = mFlowLayout.getHeight();
                    updateBindData();
                }
            });
        }
    }


    /**
     * Copies only key-to-list entries, in key order; if there is no data, secondCallBackMap keeps
     * its previous value.
     */
    private void doCallBackData() {
        if (null == secondTagModelMap) {
            return;
        }
        secondCallBackMap = new LinkedHashMap<>();
        Set<String> keys = secondTagModelMap.keySet();
        for (String key : keys) {
            secondCallBackMap.put(key, secondTagModelMap.get(key).getImageItemList());
        }
    }

    /**
     * Resolves tag index to section key to recorded position; a tap before the first rebuild has
     * no recorded position and is ignored.
     */
    private void scrollToPosition(int position) {
        if (groupTitlePositionMap.containsKey(groupNames.get(position))) {
            moveToPosition((groupTitlePositionMap.get(groupNames.get(position))));
        }
    }

    /**
     * Rebuilds the whole cell list. With a header, section A of 10 images, section B of 3 and a
     * limit of 6, the list is header(0), titleA(1), six images(2-7), moreA(8), titleB(9),
     * images(10-12), tips(13), and it records A→1 and B→9.
     */
    private void updateBindData() {

        mCurrData.clear();
        if (!isAllKey && null != mSetInfo && mSetInfo.isShowSecondTag()) {
            GalleryV2ImageItem itemHeader = new GalleryV2ImageItem();
            itemHeader.setCellStyleType("image_header");
            mCurrData.add(itemHeader);
        }
        if (null == secondTagModelMap || null == secondTagModelMap.keySet()) {
            return;
        }

        Set<String> keys = secondTagModelMap.keySet();
        for (String key : keys) {
            ImageSecondTagModel secondTagModel = secondTagModelMap.get(key);
            // Section title item
            GalleryV2ImageItem item4Data = new GalleryV2ImageItem();
            item4Data.setCellStyleType("title_cell");
            // Only the "all" page shows the first title above the second title, and only when the
            // section asks for it.
            if (secondTagModel.isShowFirstTitle() && isAllKey) {
                item4Data.setClassB(secondTagModel.getFirstTitle() + "\n" + secondTagModel.getSecondTitle());
            } else {
                item4Data.setClassB(secondTagModel.getSecondTitle());
            }
            item4Data.setClassA(secondTagModel.getFirstTitle());
            item4Data.setAllCount(secondTagModel.getCount());

            // A title cell appears only when there are two or more sections. With a single
            // section, the recorded position is the cell before its first image: 0 for the header,
            // or -1 when there is no header.
            if (secondTagModelMap.size() > 1) {
                mCurrData.add(item4Data);
            }
            groupTitlePositionMap.put(key, mCurrData.size() - 1);

            // The limit is the saved value, else cellsOfSection from set info, else 6.
            int limit = limitMap.get(key) == null ? (null == mSetInfo ? DEFAULT_LOADMORE_COUNT : mSetInfo.getCellsOfSection()) : limitMap.get(key);
            // Adds images up to the limit. At index limit it adds one "more" cell carrying the
            // remaining count and stops, so 10 images with limit 6 give leftCount 4. If count is
            // at most the limit, no "more" cell is added.
            for (int i = 0; i < secondTagModel.getCount(); i++) {
                if (i < limit) {
                    mCurrData.add(secondTagModel.getImageItem(i));
                } else if (i >= limit) {
                    // "Load more" item for the remaining images
                    item4Data = new GalleryV2ImageItem();
                    item4Data.setCellStyleType("more_cell");
                    item4Data.setLeftCount(secondTagModel.getCount() - limit);
                    if (isAllKey) {
                        // On the "all" page the two titles are joined with no separator.
                        item4Data.setClassB(secondTagModel.getFirstTitle() + secondTagModel.getSecondTitle());
                    } else {
                        item4Data.setClassB(secondTagModel.getSecondTitle());
                    }
                    item4Data.setClassA(secondTagModel.getFirstTitle());
                    mCurrData.add(item4Data);
                    break;
                }
            }
        }
        // A tips cell always ends the list, even when there are no sections.
        GalleryV2ImageItem item4Data = new GalleryV2ImageItem();
        item4Data.setCellStyleType("tips_cell");
        mCurrData.add(item4Data);
        updateImageListView();
    }

    @Override
    public void onClickTips(int classAPosition) {

    }

    /**
     * limitMap is read with secondTagModelMap keys, so the value passed here only changes the
     * display when it equals one of those keys. For a section of 20 images with cellsOfSection 4,
     * the shown count goes 4, 10, 16, 22, and at 22 the "more" cell disappears.
     */
    @Override
    public void onClickMore(String firstTitle, int classAPosition) {
        // The first tap starts from getCellsOfSection() and adds 6. Each later tap adds 6 more.
        int currLimit = limitMap.get(firstTitle) == null ? (null == mSetInfo ? DEFAULT_LOADMORE_COUNT : mSetInfo.getCellsOfSection()) : limitMap.get(firstTitle);
        limitMap.put(firstTitle, currLimit + DEFAULT_LOADMORE_COUNT);
        updateBindData();
    }

    @Override
    public void onClickTitle(int classAPosition) {

    }


    /**
     * The incoming title is used as a secondTagModelMap key. The callback gets this section's list
     * plus every section's list, so the receiver can page beyond the tapped section.
     */
    @Override
    public void onClickImage(String firstTitle, int classAPosition, GalleryV2ImageItem galleryV2ImageItem) {
        if (null != imageItemCallBack) {
            ImageItemClickCallBackModel model = new ImageItemClickCallBackModel();
            model.isAllList = isAllKey;
            model.listImageItems = secondTagModelMap.get(firstTitle).getImageItemList();
            model.secondDatas = secondCallBackMap;
            model.imageItem = galleryV2ImageItem;

            imageItemCallBack.onImageItemClick(model);
        } else {
            enterPicDetail(galleryV2ImageItem);
        }
    }

    /**
     * Stops any fling, then posts with zero delay so the detail view opens after the current
     * event. All sections are joined in key order into one list. mSetInfo is dereferenced here, so
     * this path needs set info.
     */
    private void enterPicDetail(GalleryV2ImageItem model) {
        mRecyclerView.stopScroll();
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                List<GalleryV2ImageItem> items = new ArrayList<>();
                Set<String> keys = secondCallBackMap.keySet();
                for (String key : keys) {
                    items.addAll(secondCallBackMap.get(key));
                }
                GalleryV2Util.enterPicsDetail(getContext(), model, items, mSetInfo.getBuChanel());
            }
        }, 0);

    }

    /**
     * Records the on-screen thumbnail position for each visible image holder. The last data index
     * is skipped because the tips cell always sits there.
     */
    private void setImagePosition() {
        List<GalleryV2ImageItem> data = mAdapter.getData();
        if (null == data) {
            return;
        }
        int firstItemPosition = mLayoutManager.findFirstVisibleItemPosition();
        int lastItemPosition = mLayoutManager.findLastVisibleItemPosition();

        for (int i = firstItemPosition; i <= lastItemPosition; i++) {
            RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(i);
            if (viewHolder != null && viewHolder instanceof GalleryV2ItemListAdapter.ImageViewHolder && i < data.size() - 1) {
                ImageItem imageItem = data.get(i);
                GalleryV2ItemListAdapter.ImageViewHolder mImageHolder = (GalleryV2ItemListAdapter.ImageViewHolder) viewHolder;
                data.get(i).setThumbImgPosition(GalleryV2Util.getImagePosition(mImageHolder.itemView, imageItem));
            }
        }

    }

    /**
     * The first call creates the adapter, the two-column layout manager, the 10dp spacing and the
     * span lookup. Later calls only push the new header height and data, then refresh everything.
     */
    private void updateImageListView() {
        if (null == mAdapter) {
            mAdapter = new GalleryV2ItemListAdapter(
                    this, this, mSetInfo, isAllKey, flowHeight);
            mAdapter.setData(mCurrData);
            mLayoutManager = new GridLayoutManager(getContext(), SPAN_COUNT);
            mLayoutManager.setOrientation(RecyclerView.VERTICAL);
            mRecyclerView.setLayoutManager(mLayoutManager);
            GalleryV2ItemListDecoration decoration = new GalleryV2ItemListDecoration(DeviceUtil.getPixelFromDip(10));
            mRecyclerView.addItemDecoration(decoration);
            mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Cells the adapter reports as full-width span both columns; image cells take
                    // one.
                    return mAdapter.isOneSpan(position) ? mLayoutManager.getSpanCount() : 1;
                }
            });

            mRecyclerView.setAdapter(mAdapter);
            // On first setup, the grid starts at the top.
            mRecyclerView.scrollToPosition(0);
        } else {
            mAdapter.setHeaderHeght(flowHeight);
            mAdapter.setData(mCurrData);
            mAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Slides the tag bar away after the user scrolls down more than its height, and brings it back
     * after the user scrolls up more than its height; each run takes 300ms. For a 120px bar,
     * downward dy is summed while the bar is shown, and when the total passes 120 the bar animates
     * to -120 and the sum resets.
     */
    class RecyclerViewListener extends RecyclerView.OnScrollListener {

        // Show and hide the tag flow layout
        private static final int HIDE_THRESHOLD = 20;
        private int scrolledDistance = 0;
        private boolean controlsVisible = true;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Finishes a scroll started by moveToPosition once the target is laid out. For
            // example, with mIndex 20 and first visible 18, child 2 is used; if its top is 300 and
            // the bar is 120 high, the grid scrolls by 180.
            if (needMove) {
                needMove = false;
                // Index of the target item among the currently attached children
                int n = mIndex - mLayoutManager.findFirstVisibleItemPosition();
                if (0 <= n && n < mRecyclerView.getChildCount()) {
                    int top = mRecyclerView.getChildAt(n).getTop();
                    // Scroll the target item just below the flow layout
                    mRecyclerView.scrollBy(0, top - mFlowLayout.getHeight());
                }
            }

            if (scrolledDistance > mFlowLayout.getHeight() && controlsVisible) {
                mFlowLayout.animate().translationY(-mFlowLayout.getHeight()).setDuration(300).setInterpolator(new AccelerateInterpolator(2)).start();
                controlsVisible = false;
                scrolledDistance = 0;
            } else if (scrolledDistance < -mFlowLayout.getHeight() && !controlsVisible) {
                mFlowLayout.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).setDuration(300).start();
                controlsVisible = true;
                scrolledDistance = 0;
            }

            // Only movement that pushes toward a state change is added, so scrolling the opposite
            // way never reduces the running total.
            if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
                scrolledDistance += dy;
            }
        }

    }

    /**
     * If the target is off screen, scrollToPosition brings it into view and needMove defers the
     * offset to onScrolled. If it is visible, its child index is n minus the first visible
     * position: with first 5 and n 8, child 3 is moved to just below the bar.
     */
    private void moveToPosition(int n) {
        mIndex = n;
        mRecyclerView.stopScroll();
        int firstItem = mLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mLayoutManager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            // Target is above the visible range
            mRecyclerView.scrollToPosition(n);
            needMove = true;
        } else if (n <= lastItem) {
            // Target is visible: scroll it just below the flow layout
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            mRecyclerView.scrollBy(0, top - mFlowLayout.getHeight());
        } else {
            // Target is below the visible range; the offset is corrected in onScrolled
            mRecyclerView.scrollToPosition(n);
            needMove = true;
        }
    }

    // Whether a follow-up scroll adjustment is pending
    private boolean needMove = false;

    // Target adapter position of the pending scroll
    private int mIndex = 0;
}
