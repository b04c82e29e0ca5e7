/*
 * Shows a three-column grid of one album's local images, loaded page by page, and marks which of
 * them are in the checked list along with each one's order there. initView builds the views and
 * the adapter, then schedules the first loadData call, which asks AlbumManager for a page and
 * appends the result to images. The scroll listener requests the next page when scrolling stops
 * with the last row visible. PAGE_INDEX, COUNT_NUM and isLoadingPage are shared between the loader
 * and its callback. Subclasses supply the album id, the selection limit, the initially selected
 * list and what a tap on a cell does.
 */
package ctrip.business.pic.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ctrip.baselibs.baseui.R;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.business.imageloader.ImageResizeOptions;
import ctrip.business.pic.album.core.AlbumManager;
import ctrip.business.pic.ImageInfo;
import ctrip.business.pic.album.task.IImageTaskCallback;
import ctrip.business.pic.album.utils.SpaceItemDecoration;
import ctrip.business.pic.picupload.ImagePickerActivity;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.io.File;
import java.util.ArrayList;

import app.common.FileUrlResolver;

/**
 * 类继承：GSBaseFragment<br>
 */
public abstract class DestBasePicChoiceFragment extends GSBaseFragment {
    private static final String TAG = "DestBasePicChoiceFragment";
    //所有本地图片信息
    protected ArrayList<ImageInfo> images = new ArrayList<ImageInfo>();

    //已经选择的相册信息
    protected ArrayList<ImageInfo> checkedImages = new ArrayList<ImageInfo>();

    //存储标题 类信息
    private TitleView mTitleInfoView;

    /**
     * Set in initView by casting the host activity, so this fragment has to be hosted by an
     * ImagePickerActivity. Its isWhiteTitle() picks the header theme.
     */
    private ImagePickerActivity pickerActivity;

    private RelativeLayout album_pic_select_panel;

    protected RecyclerView album_pic_recycler;

    /**
     * Created in initView. The scroll listener checks it for null because scroll events can arrive
     * before it exists.
     */
    protected RecyclerGridAdapter gridAdapter;

    /**
     * Reads the fragment's images and checkedImages lists directly rather than keeping its own
     * copy, so every change to those lists has to be followed by a notify call on this adapter.
     */
    public class RecyclerGridAdapter extends RecyclerView.Adapter {
        private Context mContext;

        private boolean isScrolling;

        public RecyclerGridAdapter(Context mContext) {
            this.mContext = mContext;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
            // Every cell is a fresh CheckedGridItemView. The holder then looks up that view's
            // children by id, so the item view has to contain all four ids.
            return new RecyclerHolder(new CheckedGridItemView(mContext));
        }

        public class RecyclerHolder extends RecyclerView.ViewHolder {
            public ImageView iv;
            public RelativeLayout album_pic_select_panel = null;
            public ImageView mImgView = null;
            public ImageView mSeclectBtn = null;
            public TextView tv_selector;

            private RecyclerHolder(View view) {
                super(view);
                album_pic_select_panel = (RelativeLayout) view.findViewById(R.id.album_pic_select_panel);
                mImgView = (ImageView) view.findViewById(R.id.img_view);
                mSeclectBtn = (ImageView) view.findViewById(R.id.album_pic_select_btn);
                tv_selector=(TextView)view.findViewById(R.id.tv_selector);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // Both casts hold because onCreateViewHolder only ever returns a RecyclerHolder
            // wrapping a CheckedGridItemView.
            RecyclerHolder holderCapsule = (RecyclerHolder) viewHolder;

            final CheckedGridItemView holder = (CheckedGridItemView) holderCapsule.itemView;

            // A new listener is built on every bind so it captures this bind's position. The
            // parent argument is null, so subclass callbacks always receive a null mParent.
            holderCapsule.mImgView.setOnClickListener(new GridItemSelectListener(position, holder, null));
            holderCapsule.mSeclectBtn.setOnClickListener(new GridItemSelectListener(position, holder, null));
            holderCapsule.album_pic_select_panel.setOnClickListener(new GridItemSelectListener(position, holder, null));
            int picId = images.get(position).id;
            final ImageInfo pic = images.get(position);
            // Any image with a negative id stops the bind with a RuntimeException, since ids are
            // what selection matching relies on.
            if (picId < 0) {
                throw new RuntimeException("the pic id is not num");
                // incorret position id
            }
            ImageView icon = (ImageView) holder.getImageView();
            icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Uses the thumbnail only when its path is non-empty and the file exists on disk;
            // otherwise it falls back to the full image path.
            String loadPath = pic.thumbPath;
            if (StringUtil.emptyOrNull(loadPath)) {
                loadPath = pic.allPath;
            } else if (!fileIsExists(loadPath)) {
                loadPath = pic.allPath;
            }
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            builder.showImageOnLoading(R.drawable.common_pic_loading_s);
            builder.showImageForEmptyUri(R.drawable.common_pic_loading_s);
            builder.showImageOnFail(R.drawable.common_pic_loading_s);
            builder.cacheInMemory(true).cacheOnDisk(true);
            builder.setBitmapConfig(Bitmap.Config.RGB_565);
            builder.setScaleType(ImageView.ScaleType.CENTER_CROP);
            builder.setFadeDuration(0);
            // Decodes at a third of the screen width in both dimensions to match the three grid
            // columns; for example, a 1080 px wide screen gives 360 x 360.
            builder.setImageResizeOptions(new ImageResizeOptions(DeviceUtil.getScreenWidth() / 3, DeviceUtil.getScreenWidth() / 3));
            // The cast assumes the shared listener from AsyncImageLoaderHelper is a
            // CtripImageLoadingListener. The same listener object is reused for every cell.
            CtripImageLoadingListener imageLoadingListener = (CtripImageLoadingListener) AsyncImageLoaderHelper.getCtripImageLoadingListener();
            imageLoadingListener.setLoadingCompleteScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoaderHelper.displayImage(FileUrlResolver.toFileUrl(loadPath), icon, builder.build(), imageLoadingListener);
            LogUtil.e(TAG, "images.get(position).id==" + images.get(position).id);
            LogUtil.e(TAG, "hasContains(images.get(position))==" + hasContains(images.get(position)));
            // A checked cell shows its 1-based place in checkedImages. An unchecked cell calls
            // only setChecked(false) and leaves tv_selector's text unchanged.
            if (hasContains(images.get(position))) {
                holder.setChecked(true);
                holderCapsule.tv_selector.setText(""+getSelectorNumber(images.get(position)));
            } else {
                holder.setChecked(false);
            }
            // The select button takes one drawable while more images can still be picked and a
            // different one once checkedImages.size() reaches getMaxPicNum().
            if (checkedImages.size() < getMaxPicNum()) {
                holderCapsule.mSeclectBtn.setImageResource(R.drawable.common_img_pic_unselected);
            } else {
                holderCapsule.mSeclectBtn.setImageResource(R.drawable.common_img_pic_unchecked);
            }
        }


        @Override
        public int getItemCount() {
            return images.size();
        }

        public void setScrolling(boolean scrolling) {
            isScrolling = scrolling;
        }


        /**
         * Sends a tap on the image to openItemClickListener and a tap on the select button or its
         * panel to setItemClickListener. Taps on views with any other id do nothing.
         */
        public class GridItemSelectListener implements View.OnClickListener {
            private int mPosition;
            private View mView;
            private ViewGroup mParent;

            public GridItemSelectListener(int mPosition, View mView, ViewGroup mParent) {
                this.mPosition = mPosition;
                this.mView = mView;
                this.mParent = mParent;
            }

            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.img_view) {
                    openItemClickListener(mParent,mView,mPosition);
                } else if (v.getId() == R.id.album_pic_select_btn || v.getId() == R.id.album_pic_select_panel) {
                    setItemClickListener(mParent,mView,mPosition);
                }
            }
        }
    }

    protected BaseAlbumFragment baseAlbumFragment;

    //相册是否发生滚动 针对所有相册滚动的时候定义一个滚动状态
    private RecyclerView.OnScrollListener monScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // When scrolling stops, the whole grid is rebound with notifyDataSetChanged.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                //如果适配器内容滚动打开 并且是停止状态
                if (null != gridAdapter) {
                    gridAdapter.setScrolling(false);
                    gridAdapter.notifyDataSetChanged();
                }
            } else {        //如果是滚动状态
                if (null != gridAdapter) {
                    gridAdapter.setScrolling(true);
                }
            }
            //得到recyclerview对应的layoutmanager
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            //注意是GridLayoutManager的方法,如果列表是线性排列的,就需要另一个实现了
            if (layoutManager instanceof GridLayoutManager) {
                //假设到达底部的item是最后一个
                mLastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
            //加载更多
            LogUtil.e(TAG, "请求获取更多数据 mLastVisibleItemPosition==" + mLastVisibleItemPosition);
            LogUtil.e(TAG, "请求获取更多数据 gridAdapter==" + gridAdapter);

            if (gridAdapter != null) {
                //加载更多(newState==0是滑动停止的状态)，所以一般我们在newState==0的时候做加载更多的操作
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mLastVisibleItemPosition + 1 == gridAdapter.getItemCount()) {
                    LogUtil.e(TAG, "请求获取更多数据");
                    loadData(PAGE_INDEX);
                }
            }
        }
    };

    /**
     * Called once from initView after the header and footer views are found and themed, so
     * subclasses can fill in counts, buttons and tips.
     */
    public abstract void initTitleView(TitleView mTitleInfoView);

    /**
     * Upper bound on checkedImages.size(). It changes only how onBindViewHolder draws the select
     * button.
     */
    public abstract int getMaxPicNum();

    public abstract int getAlbumId();

    /**
     * Invoked for taps on the select button or its panel, with the bound adapter position.
     * Subclasses are expected to change checkedImages and refresh the grid themselves.
     */
    public abstract void setItemClickListener(ViewGroup mParent, View v, int mPosition);

    public abstract void openItemClickListener(ViewGroup mParent, View v, int mPosition);

    /**
     * A non-null result becomes checkedImages itself, with no copy made here. A null result leaves
     * an empty list.
     */
    public abstract ArrayList<ImageInfo>  getSelectImgs();

    public abstract ArrayList<ImageInfo> getImageContent();

    public abstract String getDisplayName();

    public abstract BaseAlbumFragment getPickerFragment();

    /**
     * Cached from getAlbumId() in initView and passed to every loadMedia call.
     */
    private int albumId = 0;

    private int ALL_PAGE = 0;

    /**
     * 缓存当前lastPosition，用于加载更多
     */
    private int mLastVisibleItemPosition;

    /**
     * Index of the next page to request. Only the postMedia callback increases it, so a failed or
     * pending load keeps it unchanged.
     */
    private int PAGE_INDEX = 0;

    /**
     * Guards loadData against starting a second request while one is still pending. It is cleared
     * only in postMedia.
     */
    private boolean isLoadingPage = false;

    /**
     * Total media count reported by the last postMedia. It stays 0 before the first response, so
     * the page-limit check lets the first load through.
     */
    protected int COUNT_NUM = 0;

    /**
     * Page size used in the page-limit arithmetic.
     */
    private int PAGE_NUM = 50;


    @Override
    public View initView(View parentView, ViewGroup parentContainer, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params from the fragment container are not
        // applied to the root view.
        View mLayoutView = layoutInflater().inflate(R.layout.common_gs_itinerary_album_pic, null);
        pickerActivity = (ImagePickerActivity) getActivity();
        baseAlbumFragment = getPickerFragment();
        // Clears any list left from an earlier initView before it is possibly replaced with the
        // subclass's selection.
        checkedImages.clear();
        if (null !=getSelectImgs()){
            checkedImages = getSelectImgs();
        }

        albumId=getAlbumId();

        album_pic_refresh = (SwipeRefreshLayout) mLayoutView.findViewById(R.id.album_pic_refresh);
        album_pic_recycler = (RecyclerView) mLayoutView.findViewById(R.id.album_pic_recycler);
        // With no item animator, notifyItemChanged redraws cells without the default change
        // animation.
        album_pic_recycler.setItemAnimator(null);
        mTitleInfoView = new TitleView();
        mTitleInfoView.mCountTv = (TextView) mLayoutView.findViewById(R.id.album_count_text);
        mTitleInfoView.album_pic_header = (RelativeLayout) mLayoutView.findViewById(R.id.album_pic_header);
        mTitleInfoView.album_pic_title_back = (RelativeLayout) mLayoutView.findViewById(R.id.album_pic_title_back);
        mTitleInfoView.album_pic_right = (RelativeLayout) mLayoutView.findViewById(R.id.album_pic_right);
        mTitleInfoView.album_pic_title_back_img = (ImageView) mLayoutView.findViewById(R.id.album_pic_title_back_img);
        mTitleInfoView.album_pic_center_title = (TextView) mLayoutView.findViewById(R.id.album_pic_center_title);
        mTitleInfoView.album_pic_tip = (TextView) mLayoutView.findViewById(R.id.album_pic_tip);
        mTitleInfoView.album_pic_right_text = (TextView) mLayoutView.findViewById(R.id.album_pic_right_text);
        // Chooses one of two header themes: a coloured header with white text and back arrow, or a
        // white header with black text and back button.
        if (!pickerActivity.isWhiteTitle()) {
            mTitleInfoView.album_pic_header.setBackgroundColor(Color.parseColor("#099fde"));
            mTitleInfoView.album_pic_title_back_img.setImageResource(R.drawable.common_btn_back_arrow);
            mTitleInfoView.album_pic_center_title.setTextColor(Color.parseColor("#ffffff"));
            mTitleInfoView.album_pic_tip.setTextColor(Color.parseColor("#ffffff"));
            mTitleInfoView.album_pic_right_text.setTextColor(Color.parseColor("#ffffff"));
        } else {
            mTitleInfoView.album_pic_header.setBackgroundColor(Color.parseColor("#ffffff"));
            mTitleInfoView.album_pic_title_back_img.setImageResource(R.drawable.common_btn_black_back);
            mTitleInfoView.album_pic_center_title.setTextColor(Color.parseColor("#000000"));
            mTitleInfoView.album_pic_tip.setTextColor(Color.parseColor("#000000"));
            mTitleInfoView.album_pic_right_text.setTextColor(Color.parseColor("#000000"));
        }
        mTitleInfoView.mChoiceDone = (TextView) mLayoutView.findViewById(R.id.album_done_btn);
        mTitleInfoView.mPicBottom = (RelativeLayout) mLayoutView.findViewById(R.id.album_pic_bottom);
        gridAdapter = new RecyclerGridAdapter(getActivity());
        mTitleInfoView.album_pic_center_title.setText(getDisplayName());
        initTitleView(mTitleInfoView);
        // Pull-to-refresh stays turned off; new pages come only from the scroll listener.
        album_pic_refresh.setEnabled(false);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);

        album_pic_recycler.setLayoutManager(layoutManager);
        album_pic_recycler.setAdapter(gridAdapter);
        album_pic_recycler.addItemDecoration(new SpaceItemDecoration(getActivity(), 5));
        album_pic_recycler.addOnScrollListener(monScrollListener);
        //延时加载第一页图片
        mTitleInfoView.album_pic_center_title.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The first page is loaded 200 ms after initView through postDelayed on the title
                // view, not synchronously during view creation.
                loadData(PAGE_INDEX);
            }
        }, 200);
        return mLayoutView;
    }


    /**
     * Ignores calls past the last page and calls made while a load is in flight. Otherwise it
     * marks loading and lets the callback append results and move to the next page.
     */
    private void loadData(int pageIndex) {
        LogUtil.e(TAG, "loadData page==" + pageIndex);
        // Stops once the requested offset passes the total. For example, with COUNT_NUM = 120,
        // PAGE_INDEX 2 gives 100 > 120 (false, so it loads), and PAGE_INDEX 3 gives 150 > 120, so
        // loading stops.
        if (PAGE_INDEX * PAGE_NUM > COUNT_NUM) {
            //如果加载的页数超过 直接return
            return;
        }
        if (isLoadingPage) {
            return;
        }
        isLoadingPage = true;

        AlbumManager.getInstance().loadMedia(null, getActivity(), pageIndex, albumId, new IImageTaskCallback() {
            @Override
            public boolean needFilter(String filePath) {
                // Returning false keeps every file the loader finds.
                return false;
            }

            @Override
            public void postMedia(@Nullable  ArrayList<ImageInfo> data, int count) {
                LogUtil.e(TAG, "postMedia list.medias==" + data.size());
                LogUtil.e(TAG, "postMedia count==" + count);
                // Updates the total and moves to the next page before clearing the loading flag,
                // so the next scroll-triggered loadData sees the new page index.
                COUNT_NUM = count;
                PAGE_INDEX += 1;
                isLoadingPage = false;

                ALL_PAGE = COUNT_NUM / PAGE_NUM;
                // Appends rather than replaces, so images grows with each page in request order,
                // and grid positions match indexes into images.
                images.addAll(data);
                gridAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Holds the header and footer views found in initView so that initTitleView can configure them
     * in one call.
     */
    public class TitleView {
        public TextView mCountTv;
        public TextView mChoiceDone;
        public RelativeLayout mPicBottom;
        public RelativeLayout album_pic_header;
        public RelativeLayout album_pic_title_back;
        public RelativeLayout album_pic_right;
        public ImageView album_pic_title_back_img;
        public TextView album_pic_center_title;
        public TextView album_pic_tip;
        public TextView album_pic_right_text;
    }

    private SwipeRefreshLayout album_pic_refresh;

    /**
     * 检查本地文件是否存在 校验是否存在
     */
    public boolean fileIsExists(String strFile) {
        // Any exception from building or checking the File, such as a null path, counts as
        // missing.
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 通过图片信息规定图片的选择数目
     */
    public String getSelectorNumber(ImageInfo pic) {
        // Turns the 0-based index into a 1-based label; a picture at index 2 of checkedImages
        // gives "3". A picture that is not checked would give "0", but the adapter only calls this
        // after hasContains returns true.
        return indexOf(pic) + 1 + "";
    }

    /**
     * 通过图片信息判断已经选择包含的图片信息
     */
    public boolean hasContains(ImageInfo pic) {
        // Matches by id, not by object identity, so a different ImageInfo with the same id counts
        // as selected.
        for (int i = 0; i < checkedImages.size(); i++) {
            if (pic.id == checkedImages.get(i).id) {
                return true;
            }
        }
        return false;
    }

    /**
     * check pic exist or is selected or not
     *
     * @param pic witch to selected
     * @return pic position in checkedImages
     */
    public int indexOf(ImageInfo pic) {
        // With a null argument it returns the index of the first null entry. Otherwise it returns
        // the first entry with a matching id, or -1 if none matches.
        if (pic == null) {
            for (int i = 0; i < checkedImages.size(); i++) {
                if (checkedImages.get(i) == null) {
                    return i;
                }
            }
        } else {
            for (int i = 0; i < checkedImages.size(); i++) {
                if (pic.id == checkedImages.get(i).id) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Refreshes only the cells whose ImageInfo.position is not -1, treating that field as an
     * adapter position in images.
     */
    public void reFreshData(ArrayList<ImageInfo> pictures) {
        if (images != null) {
            for (ImageInfo info : pictures) {
                int position = info.position;
                if (position != -1) {
                    gridAdapter.notifyItemChanged(position);
                }
            }
        }
    }

    /**
     * Removes entries whose id equals imageInfo.id. The grid is not notified here, so callers
     * refresh it afterwards.
     */
    public void removeImage(ImageInfo imageInfo) {
        for (int i = 0; i < checkedImages.size(); i++) {
            if (imageInfo.id == checkedImages.get(i).id) {
                checkedImages.remove(checkedImages.get(i));
            }
        }
    }

    public void reFreshData() {
        // Rebinds every cell, redrawing check states, order numbers and select button drawables
        // after checkedImages changes.
        gridAdapter.notifyDataSetChanged();
    }
}
