/*
 * Shows the editor's page items as a horizontal row of 56dp thumbnails, followed by an add card
 * while the count is under the cap, and keeps that row in step with a list it shares with its
 * caller. setupMultiImage must run first, since it builds the adapter, installs the layout manager
 * and stores the list, the cap, the host activity and the listeners, and the other public methods
 * do nothing until it has run. Taps on thumbnails and delete badges go back to the caller as data
 * indices. Tapping the add card opens the album picker for the remaining slots, appends the picked
 * images to the shared list, refreshes the row and reports the inserted range. setSelectedIndex
 * clamps the index, moves the border and the delete badge to that cell, and smoothly scrolls it
 * toward the center.
 */
package ctrip.business.pic.edit.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.ctmediatools.R;
import ctrip.base.ui.mediatools.externalapi.CTMediaToolsExternalApiProvider;
import ctrip.base.ui.mediatools.styleimpl.resource.MediaToolsResourceManager;
import ctrip.base.ui.mediatools.util.CTMediaToolsDrawableUtil;
import ctrip.base.ui.mediatools.util.CTMediaToolsUtil;
import ctrip.business.pic.album.AlbumCore;
import ctrip.business.pic.album.core.AlbumCallback;
import ctrip.business.pic.album.core.AlbumConfig;
import ctrip.business.pic.album.model.ImagePickerImageInfo;
import ctrip.business.pic.album.model.VideoInfo;
import ctrip.business.pic.edit.CTImageEditPageItem;
import ctrip.foundation.util.DeviceUtil;

import java.util.ArrayList;

/**
 * Image editor bottom thumbnail strip: thumbnail list + add button card.
 * <p>
 * 配套资源：{@link R.layout#common_image_edit_thumbnail_strip}、{@link R.layout#common_image_edit_thumbnail_item}、
 * {@link R.layout#common_image_edit_thumbnail_strip_add}。
 * </p>
 */
public class CTImageEditThumbnailStrip extends FrameLayout {

    /**
     * Cell view types; the add type is used only at position equal to the data size, and only
     * while showAddCell holds.
     */
    private static final int VIEW_TYPE_THUMB = 0;
    private static final int VIEW_TYPE_ADD = 1;

    /**
     * Handed to each PatchProxy.proxy call in this class; when a call reports isSupported, the
     * method returns at once and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until setupMultiImage runs; while null, onAddImageClick returns without opening the
     * picker.
     */
    @Nullable
    private Activity mHostActivity;
    /**
     * Chooses the SYSTEM or DEFAULT picker type in onAddImageClick; it stays true unless
     * setupMultiImage passes false.
     */
    private boolean mUseSystemPicker = true;
    /**
     * The same list object is handed to the adapter, so the items that imageSelected appends here
     * show up in the adapter and in the caller's list without copying.
     */
    private ArrayList<CTImageEditPageItem> mItems;
    /**
     * Cap used to compute how many images the picker may still return, and to decide whether an
     * insert needs a full refresh.
     */
    private int mMaxImageCount;
    @Nullable
    private OnThumbnailImagesInsertedListener mOnImagesInserted;

    private final RecyclerView mRecyclerView;
    /**
     * Null before setupMultiImage, and each public method checks for that. Every setup call
     * replaces it with a fresh adapter.
     */
    private ThumbnailAdapter mAdapter;

    /** 相册回调末尾通知主编辑器新插入图片的起始位置与数量 */
    public interface OnThumbnailImagesInsertedListener {
        /**
         * insertStartDataIndex is the list size before the append, so the new items occupy indices
         * start through start + count - 1.
         */
        void onThumbnailImagesInserted(int insertStartDataIndex, int insertedCount);
    }

    public CTImageEditThumbnailStrip(Context context) {
        this(context, null);
    }

    public CTImageEditThumbnailStrip(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CTImageEditThumbnailStrip(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaches the inflated layout to this FrameLayout, which lets findViewById locate the
        // list. The decoration is added only here, so repeated setup calls do not stack spacing.
        LayoutInflater.from(context).inflate(R.layout.common_image_edit_thumbnail_strip, this, true);
        mRecyclerView = findViewById(R.id.image_edit_thumbnail_strip_list);
        mRecyclerView.addItemDecoration(new CTImageEditThumbnailDecoration());
    }

    public interface OnThumbnailSelectedListener {
        /**
         * Receives the bound position, which equals the data index because the add cell only ever
         * comes last.
         */
        void onSelected(int index);
    }

    public interface OnThumbnailDeleteListener {
        void onDelete(int index);
    }

    /**
     * 选中项描边圆角半径 8dp；外层白色 1dp 描边。
     */
    private static final float THUMB_SELECTED_ICON_RADIUS_DP = 8f;
    /**
     * Border width in dp, converted to pixels each time a border is drawn.
     */
    private static final float THUMB_BORDER_STROKE_DP = 1f;
    private static final int THUMB_BORDER_COLOR = Color.WHITE;

    /** 缩略图列表适配器，未满上限时末位带添加格；缩略图走 {@link CTImageEditStripThumbLoader} 异步加载 */
    public static class ThumbnailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Shared with the strip's mItems and never copied, so changes made through the strip are
         * read directly by getItemCount and bind.
         */
        private final ArrayList<CTImageEditPageItem> mData;
        private final int mMaxImageCount;
        @Nullable
        private final OnThumbnailSelectedListener mOnSelect;
        @Nullable
        private final OnThumbnailDeleteListener mOnDelete;
        @Nullable
        private final Runnable mOnAddClick;
        /**
         * Starts at 0, so before any selection the first thumbnail shows the border and the delete
         * badge.
         */
        private int mSelectedIndex;

        public ThumbnailAdapter(ArrayList<CTImageEditPageItem> data, int maxCount,
                                @Nullable OnThumbnailSelectedListener onSelect,
                                @Nullable OnThumbnailDeleteListener onDelete,
                                @Nullable Runnable onAddClick) {
            mData = data;
            mMaxImageCount = maxCount;
            mOnSelect = onSelect;
            mOnDelete = onDelete;
            mOnAddClick = onAddClick;
        }

        /**
         * Clamps into the data range: with 3 items, 7 becomes 2 and -1 becomes 0. A full refresh
         * follows because both the old and the new cell change their border and badge.
         */
        public void setSelectedIndex(int index) {
            if (PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 39941,
                    new Class[]{int.class}).isSupported) {
                return;
            }
            // With no items the index resets to 0; getItemCount then has no thumbnails, so nothing
            // is drawn as selected.
            if (mData.isEmpty()) {
                mSelectedIndex = 0;
                notifyDataSetChanged();
                return;
            }
            mSelectedIndex = Math.max(0, Math.min(index, mData.size() - 1));
            notifyDataSetChanged();
        }

        /**
         * With a cap of 9, 4 items give true, so the count is 5 with the add cell. 9 items give
         * false and the count is 9.
         */
        private boolean showAddCell() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39939,
                    new Class[0]);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            return mData.size() < mMaxImageCount;
        }

        @Override
        public int getItemCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39946,
                    new Class[0]);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return mData.size() + (showAddCell() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 39942,
                    new Class[]{int.class});
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // The add cell sits just past the last thumbnail; every other position is a thumbnail.
            if (showAddCell() && position == mData.size()) {
                return VIEW_TYPE_ADD;
            }
            return VIEW_TYPE_THUMB;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect,
                    false, 39943, new Class[]{ViewGroup.class, int.class});
            if (result.isSupported) {
                return (RecyclerView.ViewHolder) result.result;
            }
            // Inflates the add card for the add type; any other type gets a thumbnail holder.
            if (viewType == VIEW_TYPE_ADD) {
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.common_image_edit_thumbnail_strip_add, parent, false);
                return new AddHolder(v);
            }
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.common_image_edit_thumbnail_item, parent, false);
            return new ThumbHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, position}, this, changeQuickRedirect, false, 39944,
                    new Class[]{RecyclerView.ViewHolder.class, int.class}).isSupported) {
                return;
            }
            // The add cell only forwards clicks to the strip's onAddImageClick; it binds no data.
            if (holder instanceof AddHolder) {
                holder.itemView.setOnClickListener(v -> {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 39949,
                            new Class[]{View.class}).isSupported) {
                        return;
                    }
                    if (mOnAddClick != null) {
                        mOnAddClick.run();
                    }
                });
                return;
            }
            if (!(holder instanceof ThumbHolder)) {
                return;
            }
            // Selection is compared by position, so the border and badge follow whatever item
            // currently sits at mSelectedIndex.
            final boolean selected = position == mSelectedIndex;
            ThumbHolder h = (ThumbHolder) holder;
            bindStripThumbnail(h, position);
            // Only the selected thumbnail offers delete; on the others the badge is GONE and takes
            // no space.
            h.delete.setVisibility(selected ? View.VISIBLE : View.GONE);
            // Both click lambdas capture the position at bind time. Removals use
            // notifyDataSetChanged, so every cell rebinds with a current index instead of keeping
            // a stale one.
            h.delete.setOnClickListener(v -> {
                if (PatchProxy.proxy(new Object[]{position, v}, this, changeQuickRedirect, false, 39948,
                        new Class[]{int.class, View.class}).isSupported) {
                    return;
                }
                if (mOnDelete != null) {
                    mOnDelete.onDelete(position);
                }
            });
            h.itemView.setOnClickListener(v -> {
                if (PatchProxy.proxy(new Object[]{position, v}, this, changeQuickRedirect, false, 39947,
                        new Class[]{int.class, View.class}).isSupported) {
                    return;
                }
                if (mOnSelect != null) {
                    mOnSelect.onSelected(position);
                }
            });
            // The overlay is reset on every bind, so a recycled holder cannot keep a border from
            // its earlier row.
            applyThumbSelectedBorder(h.borderOverlay, selected);
        }

        /** 选中项外层白色圆角描边 */
        private static void applyThumbSelectedBorder(@NonNull View overlay, boolean selected) {
            if (PatchProxy.proxy(new Object[]{overlay, new Byte(selected ? (byte) 1 : (byte) 0)}, null,
                    changeQuickRedirect, true, 39945,
                    new Class[]{View.class, boolean.class}).isSupported) {
                return;
            }
            // The radius is turned from dp to pixels each call, and the stroke is 1dp in white on
            // a transparent fill.
            float r = DeviceUtil.getPixelFromDip(THUMB_SELECTED_ICON_RADIUS_DP);
            if (selected) {
                overlay.setBackground(CTMediaToolsDrawableUtil.createRectangleDrawableWithStroke(
                        r, Color.TRANSPARENT, THUMB_BORDER_COLOR,
                        DeviceUtil.getPixelFromDip(THUMB_BORDER_STROKE_DP)));
            } else {
                // Clearing the background removes the border entirely from unselected cells.
                overlay.setBackground(null);
            }
        }

        /**
         * 条内缩略图 56×56dp；缓存命中则直接使用，否则异步加载再回写。
         */
        private void bindStripThumbnail(@NonNull ThumbHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, position}, this, changeQuickRedirect, false, 39940,
                    new Class[]{ThumbHolder.class, int.class}).isSupported) {
                return;
            }
            // The image is cleared first, so a recycled holder never shows the previous row's
            // bitmap while loading runs.
            CTImageEditPageItem item = mData.get(position);
            holder.image.setImageDrawable(null);
            // The target size is fixed at 56dp square and is also stored on the item as part of
            // the cache key.
            final int stripW = DeviceUtil.getPixelFromDip(56f);
            final int stripH = DeviceUtil.getPixelFromDip(56f);
            final String expectTag = CTImageEditStripThumbLoader.sourceTag(item);
            // The cached bitmap is reused only if it exists, is not recycled, matches the current
            // pixel size and has the same source tag; any change in the item's source invalidates
            // it.
            if (item.stripThumbBitmap != null && !item.stripThumbBitmap.isRecycled()
                    && item.stripThumbW == stripW && item.stripThumbH == stripH
                    && expectTag.equals(item.stripThumbSourceTag)) {
                holder.image.setImageBitmap(item.stripThumbBitmap);
                return;
            }
            // Loading takes the callback path whenever the cache check fails; the callback may run
            // after the holder has been rebound to another row.
            CTImageEditStripThumbLoader.loadAsync(item, stripW, stripH, loaded -> {
                if (PatchProxy.proxy(new Object[]{item, stripW, stripH, expectTag, position, holder, loaded},
                        null, changeQuickRedirect, true, 39950,
                        new Class[]{CTImageEditPageItem.class, int.class, int.class, String.class, int.class,
                                ThumbHolder.class, Bitmap.class}).isSupported) {
                    return;
                }
                // A non-null result is cached on the item even if the holder has moved on, so the
                // next bind of this item hits the cache.
                if (loaded != null) {
                    item.stripThumbBitmap = loaded;
                    item.stripThumbW = stripW;
                    item.stripThumbH = stripH;
                    item.stripThumbSourceTag = expectTag;
                }
                // The bitmap is applied only while the holder is still bound to the same position;
                // otherwise a recycled cell would show another item's picture.
                if (position == holder.getBindingAdapterPosition()) {
                    if (loaded != null && !loaded.isRecycled()) {
                        holder.image.setImageBitmap(loaded);
                    }
                }
            });
        }

        public static class ThumbHolder extends RecyclerView.ViewHolder {

            final ImageView image;
            final View delete;
            final View borderOverlay;

            ThumbHolder(View v) {
                super(v);
                image = v.findViewById(R.id.thumbnail_image);
                delete = v.findViewById(R.id.thumbnail_delete);
                borderOverlay = v.findViewById(R.id.thumbnail_border_overlay);
                // The delete icon is tinted white, whatever color its resource has.
                ImageView deleteIcon = v.findViewById(R.id.thumbnail_delete_icon_iv);
                deleteIcon.setColorFilter(Color.WHITE);

                // In RTL mode the 8dp radius goes into a different corner argument, so the badge's
                // rounded corner sits on the other side.
                if(CTMediaToolsExternalApiProvider.isRTLOpen()) {
                    delete.setBackground(CTMediaToolsDrawableUtil.createRectangleDrawable(CTMediaToolsUtil.getColorByColorStr("#cc000000"), 0, 0, DeviceUtil.getPixelFromDip(8), 0));
                } else {
                    delete.setBackground(CTMediaToolsDrawableUtil.createRectangleDrawable(CTMediaToolsUtil.getColorByColorStr("#cc000000"), 0, 0, 0, DeviceUtil.getPixelFromDip(8)));
                }

            }

        }

        public static class AddHolder extends RecyclerView.ViewHolder {

            AddHolder(View v) {
                super(v);
                // The add icon and the card color come from MediaToolsResourceManager and are set
                // once, when the holder is created.
                CardView cardView = v.findViewById(R.id.thumbnail_strip_add_card);
                ImageView addIcon = v.findViewById(R.id.thumbnail_strip_add_icon);
                addIcon.setImageResource(MediaToolsResourceManager.getInstance().getImageEditThumbnailAddIconResId());
                cardView.setCardBackgroundColor(MediaToolsResourceManager.getInstance().getImageEditThumbnailAddCardBackgroundColor());
            }

        }
    }

    public void setupMultiImage(@NonNull ArrayList<CTImageEditPageItem> items, int maxCount,
                                @NonNull Activity hostActivity,
                                @Nullable OnThumbnailImagesInsertedListener onImagesInserted,
                                @Nullable OnThumbnailSelectedListener onSelected,
                                @Nullable OnThumbnailDeleteListener onDelete,
                                boolean useSystemPicker) {
        if (PatchProxy.proxy(new Object[]{items, maxCount, hostActivity, onImagesInserted, onSelected,
                onDelete, new Byte(useSystemPicker ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 39928,
                new Class[]{ArrayList.class, int.class, Activity.class, OnThumbnailImagesInsertedListener.class,
                        OnThumbnailSelectedListener.class, OnThumbnailDeleteListener.class, boolean.class}).isSupported) {
            return;
        }
        // The list is stored by reference; the caller and this strip keep mutating the same
        // ArrayList.
        mItems = items;
        mMaxImageCount = maxCount;
        mUseSystemPicker = useSystemPicker;
        mHostActivity = hostActivity;
        mOnImagesInserted = onImagesInserted;
        // A non-reversed horizontal LinearLayoutManager; scrollThumbnailToCenter depends on it
        // being a LinearLayoutManager.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The add cell is wired to onAddImageClick, so adding images always goes through the album
        // flow in this class.
        mAdapter = new ThumbnailAdapter(mItems, maxCount, onSelected, onDelete, this::onAddImageClick);
        mRecyclerView.setAdapter(mAdapter);
    }

    public void setSelectedIndex(int index) {
        if (PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 39931,
                new Class[]{int.class}).isSupported) {
            return;
        }
        // Before setup there is no adapter, so both the selection and the scroll are skipped.
        if (mAdapter != null) {
            mAdapter.setSelectedIndex(index);
            scrollThumbnailToCenter(index);
        }
    }

    /** 使条内该格尽量居中 */
    private void scrollThumbnailToCenter(int itemIndex) {
        if (PatchProxy.proxy(new Object[]{itemIndex}, this, changeQuickRedirect, false, 39932,
                new Class[]{int.class}).isSupported) {
            return;
        }
        // Only real data indices scroll; the add cell and out-of-range values are ignored.
        if (mItems == null || itemIndex < 0 || itemIndex >= mItems.size()) {
            return;
        }
        // Posted so the scroll starts after the layout pass that the adapter refresh has just
        // requested.
        mRecyclerView.post(() -> {
            if (PatchProxy.proxy(new Object[]{itemIndex}, this, changeQuickRedirect, false, 39936,
                    new Class[]{int.class}).isSupported) {
                return;
            }
            RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
            if (!(lm instanceof LinearLayoutManager)) {
                return;
            }
            final LinearLayoutManager llm = (LinearLayoutManager) lm;
            RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(mRecyclerView.getContext()) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                    // Returns the offset that puts the view's center on the box's center. With a
                    // box of 0..360 and a view at 300..356: 180 - 328 = -148, which moves the cell
                    // 148px toward the start.
                    return boxStart + (boxEnd - boxStart) / 2 - (viewStart + (viewEnd - viewStart) / 2);
                }

                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    // Milliseconds per pixel, about 100ms per inch of travel. At 480 dpi that is
                    // about 0.208ms per pixel, slower than LinearSmoothScroller's default.
                    return 100f / (float) displayMetrics.densityDpi;
                }
            };
            smoothScroller.setTargetPosition(itemIndex);
            llm.startSmoothScroll(smoothScroller);
        });
    }

    /**
     * A full refresh re-evaluates showAddCell, so the add cell appears or disappears after the
     * item count has changed elsewhere.
     */
    public void updateAddButtonVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39933,
                new Class[0]).isSupported) {
            return;
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /** 刷新指定位置的缩略图 */
    public void notifyThumbnailChanged(int itemIndex) {
        if (PatchProxy.proxy(new Object[]{itemIndex}, this, changeQuickRedirect, false, 39935,
                new Class[]{int.class}).isSupported) {
            return;
        }
        // Valid data indices only; the add cell position is never refreshed through this method.
        if (mAdapter != null && mItems != null && itemIndex >= 0 && itemIndex < mItems.size()) {
            mAdapter.notifyItemChanged(itemIndex);
        }
    }

    /**
     * The index is not used; a full refresh renumbers the captured click positions and brings back
     * the add cell if the count drops below the cap.
     */
    public void notifyThumbnailItemRemoved(int itemIndex) {
        if (PatchProxy.proxy(new Object[]{itemIndex}, this, changeQuickRedirect, false, 39934,
                new Class[]{int.class}).isSupported) {
            return;
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void onAddImageClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39929,
                new Class[0]).isSupported) {
            return;
        }
        // Both values are set only by setupMultiImage, so a tap before setup does nothing.
        if (mHostActivity == null || mItems == null) {
            return;
        }
        // With a cap of 9 and 6 items, the picker may return at most 3; at or over the cap, no
        // picker opens.
        int remaining = mMaxImageCount - mItems.size();
        if (remaining <= 0) {
            return;
        }
        AlbumConfig config = new AlbumConfig();
        config.setMaxCount(remaining);
        // Limits the picker to images and hides the camera option.
        config.showViewMode(AlbumConfig.ViewMode.IMG);
        config.hideTakePhoto(true);
        config.setAlbumPickerType(mUseSystemPicker ? AlbumConfig.AlbumPickerType.SYSTEM : AlbumConfig.AlbumPickerType.DEFAULT);
        AlbumCore.create(config).start(mHostActivity, new AlbumCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void imageSelected(ArrayList<ImagePickerImageInfo> imageInfos) {
                if (PatchProxy.proxy(new Object[]{imageInfos}, this, changeQuickRedirect, false, 39937,
                        new Class[]{ArrayList.class}).isSupported) {
                    return;
                }
                if (imageInfos == null || imageInfos.isEmpty()) {
                    return;
                }
                // The old size marks where the appended items begin and is later reported to the
                // editor.
                final int insertStart = mItems.size();
                int inserted = 0;
                for (ImagePickerImageInfo info : imageInfos) {
                    // Null entries and entries with no origin path are skipped, so inserted can be
                    // less than the number of picks.
                    if (info == null || info.originImagePath == null) {
                        continue;
                    }
                    CTImageEditPageItem entry = new CTImageEditPageItem();
                    entry.orgPath = info.originImagePath;
                    mItems.add(entry);
                    inserted++;
                }
                if (inserted == 0) {
                    return;
                }
                // When the list reaches the cap, the add cell vanishes. Going from 7 to 9 items
                // with a cap of 9, the count moves from 8 to 9, while a range insert of 2 would
                // predict 10, so a full refresh is used instead.
                if (mAdapter != null) {
                    if (mItems.size() >= mMaxImageCount) {
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mAdapter.notifyItemRangeInserted(insertStart, inserted);
                    }
                }
                // The editor is told after the adapter, and only when at least one item was
                // appended.
                notifyEditorAfterImagesInserted(insertStart, inserted);
            }

            // Cancellation and the filter and video callbacks are ignored; the list stays
            // unchanged.
            @Override
            public void imageSelectedCancel() {
            }

            @Override
            public void imageFilterSelected(ImagePickerImageInfo original, ImagePickerImageInfo filtered) {
            }

            @Override
            public void videoSelected(VideoInfo videoInfo) {
            }

            @Override
            public void videoSelectedCancel() {
            }

            @Override
            public void videoSelectedRecord() {
            }
        });
    }

    private void notifyEditorAfterImagesInserted(int insertStartDataIndex, int insertedCount) {
        if (PatchProxy.proxy(new Object[]{insertStartDataIndex, insertedCount}, this, changeQuickRedirect, false, 39930,
                new Class[]{int.class, int.class}).isSupported) {
            return;
        }
        if (mOnImagesInserted != null) {
            mOnImagesInserted.onThumbnailImagesInserted(insertStartDataIndex, insertedCount);
        }
    }

    /**
     * Adds horizontal spacing: 12dp at the outer ends of the row and 8dp between neighbors,
     * mirrored in RTL mode.
     */
    public static class CTImageEditThumbnailDecoration extends RecyclerView.ItemDecoration {

        public static ChangeQuickRedirect changeQuickRedirect;

        private final int outsideSpace;
        private final int inSideSpace;

        CTImageEditThumbnailDecoration() {
            this.outsideSpace = DeviceUtil.getPixelFromDip(12);
            this.inSideSpace = DeviceUtil.getPixelFromDip(8);
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                   @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 39938,
                    new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}).isSupported) {
                return;
            }
            super.getItemOffsets(outRect, view, parent, state);
            if (parent.getAdapter() == null) {
                return;
            }
            // last counts the add cell too, so while it is shown it gets the end margin, not the
            // final thumbnail.
            int pos = parent.getChildAdapterPosition(view);
            int last = parent.getAdapter().getItemCount() - 1;
            // In RTL mode the first cell is at the right edge, so the outer and inner gaps swap
            // sides.
            if (CTMediaToolsExternalApiProvider.isRTLOpen()) {
                if (pos == 0) {
                    outRect.right = outsideSpace;
                    outRect.left = inSideSpace;
                } else if (pos == last) {
                    outRect.left = outsideSpace;
                } else {
                    outRect.left = inSideSpace;
                }
            } else {
                // In LTR mode each cell except the last adds an 8dp right gap. With a single cell,
                // the pos == 0 branch runs, so its right gap is 8dp, not 12dp.
                if (pos == 0) {
                    outRect.left = outsideSpace;
                    outRect.right = inSideSpace;
                } else if (pos == last) {
                    outRect.right = outsideSpace;
                } else {
                    outRect.right = inSideSpace;
                }
            }
        }

    }
}
