/*
 * Runs a multi-image editing screen over a list of image models, where the last entry may be a
 * blank placeholder that acts as the add button, and keeps the activity's adapter in step as
 * images are added from the album or removed after a confirm dialog. Pages load lazily:
 * updateDisplayByPosition decodes and optionally filters a bitmap on a background thread, then
 * posts it to the UI thread, and drops the work once the image leaves the current page or its
 * neighbours or the screen is finished. Clip and tag callbacks update the current model and its
 * view in place. On done, the placeholder is dropped, every image is written out off the UI
 * thread, and the result goes to the callback registered under the activity's callback id. EXIF
 * coordinates are fetched once, from the constructor.
 */
package ctrip.business.pic.edit.imagesedit;

import android.graphics.Bitmap;
import android.text.TextUtils;

import ctrip.android.basecupui.dialog.CtripUIDialog;
import ctrip.android.basecupui.dialog.CtripUIDialogConfig;
import ctrip.android.basecupui.dialog.IBaseDialogInterface;
import ctrip.business.pic.album.AlbumCore;
import ctrip.business.pic.album.core.AlbumCallback;
import ctrip.business.pic.album.core.AlbumConfig;
import ctrip.business.pic.album.model.ImagePickerImageInfo;
import ctrip.business.pic.album.model.VideoInfo;
import ctrip.business.pic.edit.CTImageEditMode;
import ctrip.business.pic.edit.CTImageEditUtils;
import ctrip.business.pic.edit.CTImageEditView;
import ctrip.business.pic.edit.clip.CTImageClipScaleType;
import ctrip.business.pic.edit.imagesedit.model.CTImageClipModel;
import ctrip.business.pic.edit.imagesedit.model.CTImageFilterModel;
import ctrip.business.pic.edit.imagesedit.model.CTMultipleImagesEditConfig;
import ctrip.business.pic.edit.imagesedit.model.CTMultipleImagesEditImageModel;
import ctrip.business.pic.edit.imagesedit.model.CTMultipleImagesEditResult;
import ctrip.business.pic.edit.imagesedit.model.Coordinate;
import ctrip.business.pic.edit.imagesedit.utils.ImageEditPicExifUtil;
import ctrip.business.pic.edit.imagesedit.utils.MultipleImagesCompressUtil;
import ctrip.business.pic.edit.imagesedit.utils.MultipleImagesEditLogUtil;
import ctrip.business.pic.edit.imagesedit.utils.MultipleImagesEditUtil;
import ctrip.business.pic.edit.tags.CTAddTagModel;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 图片编辑功能 Controller
 */
public class CTMultipleImagesEditController {
    private CTMultipleImagesEditActivity view; // 业务逻辑 view 对象
    /**
     * volatile only covers the reference; the list itself is changed in place by add and remove,
     * and background tasks read it through isCanStopTask and handleCallbackImages.
     */
    private volatile ArrayList<CTMultipleImagesEditImageModel> mImages; // 待处理的数据
    private CTMultipleImagesEditConfig mConfig; // 操作配置 Config
    /**
     * Both ratio limits are passed to every MultipleImagesCompressUtil.getBitmap call; they stay 0
     * until the constructor copies them from the config.
     */
    private float minAspectRatio = 0; // 图片尺寸限制
    private float maxAspectRatio = 0; // 图片尺寸限制
    /**
     * Set by finish and onDestroy; once true, isCanStopTask returns true for every image, so
     * pending loads give up at their next check.
     */
    private boolean isFinished; // 是否结束 View 的编辑

    /**
     * Both config and images are dereferenced here, the images through fetchImagesExif, so neither
     * may be null.
     */
    public CTMultipleImagesEditController(CTMultipleImagesEditActivity view, ArrayList<CTMultipleImagesEditImageModel> images, CTMultipleImagesEditConfig config) {
        this.view = view;
        this.mImages = images;
        this.mConfig = config;
        minAspectRatio = mConfig.getMinAspectRatio();
        maxAspectRatio = mConfig.getMaxAspectRatio();
        // Called after the ratio fields are set; it returns at once when every model already has a
        // coordinate.
        fetchImagesExif();
    }

    /**
     * 删除按钮点击事件
     */
    public void onDeleteBtnClick(final int position) {
        //删除 log
        MultipleImagesEditLogUtil.deleteLog(view.getBaseLogMap());
        // 获取待执行数据的被删除图片，并刷新 RecyclerView
        if (mImages == null || mImages.size() <= 0 || mImages.size() <= position) return;
        // Nothing is removed until the primary button is pressed; cancel or dismiss leaves the
        // list as it is.
        CtripUIDialogConfig dialogConfig = new CtripUIDialogConfig(CtripUIDialogConfig.CtripUIDialogType.TITLE_TEXT_TWOCHOICE_HORIZONTAL);
        dialogConfig.setCancelAble(true);
        dialogConfig.setTitle("要删除当前已选图片吗?");
        dialogConfig.setPrimaryBtnText("删除");
        dialogConfig.setMinorBtn0Text("取消");
        dialogConfig.setCancelAble(true);

        dialogConfig.setPrimaryBtnClickListener(new IBaseDialogInterface.IbuttonOnClickListener() {
            @Override
            public void onClick() {
                // The position was captured when the dialog opened, so doRemoveCurrentItem checks
                // the bounds again before removing.
                doRemoveCurrentItem(position);
            }
        });
        // If the dialog cannot be created or shown, the stack trace is printed and no delete
        // happens.
        try {
            CtripUIDialog dialog = new CtripUIDialog(view, dialogConfig);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the item and notifies the adapter in the same step, so adapter positions keep
     * matching the list. For example, [A, blank] with position 0 becomes [blank]; getRelImageCount
     * is then 0, so the screen closes with an empty result.
     */
    private void doRemoveCurrentItem(final int position) {
        // 获取待执行数据的被删除图片，并刷新 RecyclerView
        if (mImages != null && mImages.size() > position) {
            mImages.remove(position);
            view.adapterNotifyItemRemoved(position);
        }
        // 如果删除之后，实际图片数量 = 0，则结束 View 的编辑页面
        if (mImages != null && getRelImageCount() == 0) {
            callbackDataAndClose();
        }
    }

    /**
     * 点击添加图片按钮
     */
    public void onClickAddItem() {
        if (mImages == null) {
            return;
        }
        // The picker limit is 30 minus the real images. For example, 27 images plus the
        // placeholder allow 3 more.
        AlbumConfig config = new AlbumConfig();
        config.showViewMode(AlbumConfig.ViewMode.IMG).setAlbumTheme(AlbumConfig.AlbumTheme.BLUE)
                .setFinishText("下一步").setMaxCount(30 - getRelImageCount());
        // Only the two image callbacks act; the cancel and video callbacks do nothing.
        AlbumCore.create(config).start(view, new AlbumCallback() {
            @Override
            public void imageSelected(ArrayList<ImagePickerImageInfo> arrayList) {
                doAddImages(arrayList);
            }

            @Override
            public void imageFilterSelected(ImagePickerImageInfo imagePickerImageInfo, ImagePickerImageInfo imagePickerImageInfo1) {
                // 合并滤镜结果与原图路径，作为一张新图片添加
                ArrayList<ImagePickerImageInfo> list = new ArrayList<>();
                // The new entry takes the filter name, strength and displayed path from the second
                // info and originImagePath from the first. doAddImages reads only imagePath, so
                // only that value reaches the model.
                ImagePickerImageInfo info = new ImagePickerImageInfo();
                info.filterName = imagePickerImageInfo1.filterName;
                info.filterStrength = imagePickerImageInfo1.filterStrength;
                info.imagePath = imagePickerImageInfo1.imagePath;
                info.originImagePath = imagePickerImageInfo.originImagePath;
                list.add(info);
                doAddImages(list);
            }

            @Override
            public void imageSelectedCancel() {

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

    /**
     * 添加新的图片（相机拍照、相册选择）
     */
    private void doAddImages(ArrayList<ImagePickerImageInfo> images) {
        if (images == null || images.size() == 0) return;
        // The loop keeps the last image, in list order, whose applied filter name is non-empty and
        // equal to its filter name. Each new model copies that image's applied name, filter name
        // and strength. When there is no such image, each new model gets an empty
        // CTImageFilterModel.
        CTMultipleImagesEditImageModel lastImageModel = null;
        for (CTMultipleImagesEditImageModel imageModel : mImages) {
            if (imageModel.getFilter() != null && !TextUtils.isEmpty(imageModel.getFilter().getAppliedName())) {
                if (imageModel.getFilter().getAppliedName().equals(imageModel.getFilter().getFilterName())) {
                    lastImageModel = imageModel;
                }
            }
        }
        ArrayList<CTMultipleImagesEditImageModel> tempModels = new ArrayList<>();
        for (final ImagePickerImageInfo imagePath : images) {
            CTMultipleImagesEditImageModel model = new CTMultipleImagesEditImageModel();
            model.setImagePath(imagePath.imagePath);
            // 传递上一个图片的滤镜状态
            CTImageFilterModel imageFilter = new CTImageFilterModel();
            if (lastImageModel != null && lastImageModel.getFilter() != null) {
                CTImageFilterModel filterModel = lastImageModel.getFilter();
                imageFilter.setAppliedName(filterModel.getAppliedName());
                imageFilter.setFilterName(filterModel.getFilterName());
                // 传递滤镜强度
                imageFilter.setStrength(filterModel.getStrength());
            }
            model.setFilter(imageFilter);
            // 插入图片小于 30 的话才允许往下走
            if (getRelImageCount() + tempModels.size() < 30) {
                tempModels.add(model);
            }
        }
        // New models go in at size - 1, just before the placeholder. When there is no placeholder,
        // tempModels is not inserted.
        if (hasBlank()) {
            int index = mImages.size() - 1;
            mImages.addAll(index, tempModels);
            view.adapterNotifyItemRangeInserted(index, tempModels.size());
        }
        // 满 30 张的情况需要删除最后一个 blank 图片
        if (hasBlank() && getRelImageCount() >= 30) {
            int index = mImages.size() - 1;
            mImages.remove(index);
            view.adapterNotifyItemRemoved(index);
        }
    }

    /**
     * 获取实际选中的图片数量
     */
    private int getRelImageCount() {
        // Subtracts one only for a trailing placeholder, so the count covers real images alone.
        return hasBlank() ? mImages.size() - 1 : mImages.size();
    }

    /**
     * 判断是否存在添加按钮
     */
    private boolean hasBlank() {
        // Only the last element is checked, and an empty list gives false. mImages must be
        // non-null.
        return mImages.size() > 0 ? mImages.get(mImages.size() - 1).innerGetImageAttribute().isBlank() : false;
    }

    /**
     * 删除、添加、页面滑动等操作的 ViewPager 刷新操作
     */
    public void updateDisplayByPosition(int position) {
        // Positions outside the list, including negative ones, are ignored.
        if (position < 0 || position >= mImages.size()) return;
        final CTImageEditView imageEditView = view.getImageEditViewByPosition(position);
        final CTMultipleImagesEditImageModel imageModel = mImages.get(position);
        // A missing view or model leaves the page untouched. It is refreshed on a later call.
        if (imageEditView == null || imageModel == null) {
            return;
        }
        // 之前显示的是空白图，或者滤镜状态发生变化则需要重新刷新
        boolean shouldRefresh = imageEditView.isDefaultBitmap() || needRefreshFilter(imageEditView.getFilterModel(), imageModel.getFilter());
        // For example, a view that recorded filter "a" at strength 0.5 refreshes when the model
        // now holds "a" at 0.6. The same name and strength keep the current bitmap.
        if (shouldRefresh) {
            showBitmapOnEditView(imageModel, imageEditView);
        }
    }

    /**
     * 图片加载
     */
    private void showBitmapOnEditView(final CTMultipleImagesEditImageModel imageModel, final CTImageEditView imageEditView) {
        // The error flag is cleared before reloading. It is set again on the UI thread only when
        // both bitmaps come back null.
        imageModel.innerGetImageAttribute().setErrorLoad(false);
        // Checked before scheduling and again inside the task, since the page may have moved while
        // the task waited in the queue.
        if (isCanStopTask(imageModel)) {
            return;
        }
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                if (isCanStopTask(imageModel)) {
                    return;
                }
                Bitmap resultBitmap = null; // 滤镜处理后的 Bitmap
                Bitmap originalBitmap = null; // 原始图片的 Bitmap
                // With an edit result present, originalBitmap stays null and no filter is applied.
                if (!TextUtils.isEmpty(imageModel.getEditPath())) {
                    // 已有编辑结果时直接加载，不需要重新走滤镜流程
                    resultBitmap = MultipleImagesCompressUtil.getBitmap(imageModel.getEditPath(), minAspectRatio, maxAspectRatio);
                } else {
                    // The checks on either side of the decode, the slow step, let work for a page
                    // that was swiped away stop early.
                    if (isCanStopTask(imageModel)) return;
                    originalBitmap = MultipleImagesCompressUtil.getBitmap(imageModel.getImagePath(), minAspectRatio, maxAspectRatio);
                    if (isCanStopTask(imageModel)) return;

                    // Without a non-empty filter state or a usable filter SDK, resultBitmap stays
                    // null and the original bitmap is drawn.
                    if (imageModel.getFilter() != null && !imageModel.getFilter().emptyFilterState() && MultipleImagesEditUtil.isFilterSDKUserAble()) {
                        Bitmap filterBitmap = view.syncProduceFilter(originalBitmap, imageModel.getFilter().getFilterName(), imageModel.getFilter().getStrength());
                        // The original is recycled only when the filter returned a different
                        // object. If it returned the same one, that bitmap is now resultBitmap and
                        // must stay alive.
                        if (originalBitmap != filterBitmap && originalBitmap != null && !originalBitmap.isRecycled()) {
                            originalBitmap.recycle();
                            originalBitmap = null;
                        }
                        resultBitmap = filterBitmap;
                    }
                }

                // Last check on the background thread before posting to the UI thread.
                if (isCanStopTask(imageModel)) return;
                final Bitmap finalEditBitmap = resultBitmap;
                final Bitmap finalOriginalBitmap = originalBitmap;
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked once more on the UI thread, because the page or finish state may
                        // have changed while the post was pending.
                        if (isCanStopTask(imageModel)) {
                            return;
                        }
                        // When both are null, the error flag is set and the else branch below
                        // still draws a null bitmap.
                        if (finalEditBitmap == null && finalOriginalBitmap == null) {
                            imageModel.innerGetImageAttribute().setErrorLoad(true);
                        }
                        // The filter model recorded on the view is what needRefreshFilter compares
                        // against later. Drawing the original records null, so a later model with
                        // a named filter compares as (null, filter) and reloads.
                        if (finalEditBitmap != null) {
                            imageEditView.setNewFilterModel(imageModel.getFilter());
                            drawImageViewCover(imageEditView, finalEditBitmap, imageModel);
                        } else {
                            imageEditView.setNewFilterModel(null);
                            drawImageViewCover(imageEditView, finalOriginalBitmap, imageModel);
                        }
                    }
                });
            }
        });
    }

    /**
     * 判断是否可以结束 Task
     * 图片不在当前页及左右页，或者已经结束了当前页时，可以结束 Task
     */
    private boolean isCanStopTask(CTMultipleImagesEditImageModel p) {
        // A task may continue only while its image is on or beside the current page and the screen
        // is not finished.
        boolean result = false;
        if (isClosePosition(p) && !isFinished) {
            result = false;
        } else {
            result = true;
        }
        if (result) {
            LogUtil.d("isCanStopTask = true p=");
        }
        return result;
    }

    /**
     * 判断图片位置 如果当前页 && 左右页返回 true，图片不在列表中也返回 true
     *
     * @return true 当前图片显示区域
     */
    private boolean isClosePosition(CTMultipleImagesEditImageModel p) {
        // A null list counts as not close, so every task stops.
        if (mImages == null) return false;
        int currentIndex = view.getCurrentIndex();
        int position = -1;
        // Matching uses ==, so a model counts as found only when it is the same object held in the
        // list.
        for (int i = 0; i < mImages.size(); i++) {
            if (p == mImages.get(i)) {
                position = i;
                break;
            }
        }
        // An image no longer in the list counts as close, so only isFinished stops its task.
        if (position < 0) return true;
        // The window covers three pages. For example, currentIndex 4 accepts positions 3, 4 and 5,
        // but not 6.
        return position == currentIndex || ((position - 1) == currentIndex) || ((position + 1) == currentIndex);
    }

    /**
     * 判断是否需要重新加载图片
     */
    private static boolean needRefreshFilter(CTImageFilterModel lastFilterModel, CTImageFilterModel newFilterModel) {
        // 存在的滤镜状态发生了变化，或者滤镜强度发生了变化都需要重新加载
        if (lastFilterModel == null || newFilterModel == null) {
            // When exactly one side is null, a reload is needed only if the other side has a
            // non-empty filter name. When both are null, no reload is needed.
            if (lastFilterModel == null && newFilterModel != null && !TextUtils.isEmpty(newFilterModel.getFilterName())) {
                return true;
            }
            if (newFilterModel == null && lastFilterModel != null && !TextUtils.isEmpty(lastFilterModel.getFilterName())) {
                return true;
            }
            return false;
        }
        // Two empty filter states never force a reload, even if their strengths differ.
        if (lastFilterModel.emptyFilterState() && newFilterModel.emptyFilterState()) {
            return false;
        }
        // Names are compared with equals and strengths exactly. A null recorded name always
        // reloads. For example, ("a", 0.5) against ("a", 0.6) gives true.
        return lastFilterModel.getFilterName() == null || !lastFilterModel.getFilterName().equals(newFilterModel.getFilterName()) || newFilterModel.getStrength() != lastFilterModel.getStrength();
    }

    /**
     * 绘制 Cover
     *
     * @param view      绘制的 view
     * @param bitmap    绘制的位图
     * @param imageInfo 绘制的数据
     */
    private void drawImageViewCover(CTImageEditView view,
                                    Bitmap bitmap, CTMultipleImagesEditImageModel imageInfo) {
        // Turning off the skip-draw flag makes the view run its own drawing. The bitmap is set
        // before the watermark and tags are added on top.
        view.setWillNotDraw(false);
        view.setImageBitmap(bitmap);
        addWatermark(view);
        addAllTagsViews(imageInfo, view);
    }

    /**
     * 添加标签
     */
    private void addAllTagsViews(CTMultipleImagesEditImageModel imageModel, final CTImageEditView imageEditView) {
        // With a null tag list the view is left as it is. An empty list still switches to tag mode
        // and clears any stickers.
        if (imageModel == null || imageEditView == null) {
            return;
        }
        final List<CTAddTagModel> tags = imageModel.getTags();
        if (tags == null) {
            return;
        }
        // 图片加载之后，延迟初始化标签
        imageEditView.postDelayed(new Runnable() {
            @Override
            public void run() {
                imageEditView.setMode(CTImageEditMode.TAG);
                // Existing stickers are cleared before the full list is added again, so repeated
                // redraws do not duplicate tags.
                imageEditView.removeAllStickerTagView();
                for (CTAddTagModel model : tags) {
                    imageEditView.addStickerTagView(view, tags, model, view.getSelectTagUrl(imageModel.getCoordinate()));
                }
            }
        }, 100L);

    }

    /**
     * 添加水印
     */
    private void addWatermark(CTImageEditView view) {
        // The view parameter shadows the activity field here. A watermark is drawn only when the
        // config exists and both its text and icon are non-empty.
        if (mConfig.getWatermarkConfig() != null && !TextUtils.isEmpty(mConfig.getWatermarkConfig().getWatermarkText()) && !TextUtils.isEmpty(mConfig.getWatermarkConfig().getWatermarkIcon())) {
            view.addWatermark(mConfig.getWatermarkConfig());
        }
    }

    /**
     * 添加标签的回调处理
     */
    public void addTag(JSONObject value, String from) {
        String iTag = null;
        // Accepts an empty scen or "MediaEdit". The string under the key from becomes the tag. A
        // missing key makes getString throw, which is caught and leaves iTag null, so the method
        // returns.
        try {
            String scen = value.optString("scen");
            if (value != null && (TextUtils.isEmpty(scen) || "MediaEdit".equals(scen))) {
                iTag = value.getString(from);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(iTag)) {
            return;
        }
        CTMultipleImagesEditImageModel currentImage = view.getCurrentImageModel();
        CTImageEditView currentEditView = view.getCurrentImageEditView();
        // 如果当前 currentImage 或者 currentEditView = null; 则不需要渲染 tag
        if (currentImage == null || currentEditView == null) {
            return;
        }
        // The whole JSON object is stored as the poi, and the same tag list is then passed to
        // addTagView.
        CTAddTagModel tagModel = new CTAddTagModel();
        tagModel.setITag(iTag);
        tagModel.setPoi(value.toString());
        // The tag list is created on first use, so the list the model holds is the one the view
        // receives.
        if (currentImage.getTags() == null) {
            currentImage.setTags(new ArrayList<CTAddTagModel>());
        }
        currentImage.getTags().add(tagModel);
        addTagView(currentEditView, currentImage.getTags(), tagModel, currentImage.getCoordinate());
    }

    /**
     * 添加 tag
     */
    private void addTagView(CTImageEditView editView, List<CTAddTagModel> tagsModels, CTAddTagModel tagModel, Coordinate coordinate) {
        editView.addStickerTagView(this.view, tagsModels, tagModel, this.view.getSelectTagUrl(coordinate));
    }

    /**
     * 裁剪回调结果处理
     */
    public void onClipCallback(Bitmap resultBitmap, CTImageClipScaleType scaleType, CTImageEditView imageEditView, final CTMultipleImagesEditImageModel imageModel) {
        if (resultBitmap == null || imageEditView == null || imageModel == null) {
            return;
        }
        // If saving fails, the model is left unchanged and the clip is not recorded.
        String savePath = CTImageEditUtils.saveBitmapToInternalSDCard(resultBitmap);
        if (TextUtils.isEmpty(savePath)) {
            return;
        }
        // An existing clip model is reused, and only its scale type is overwritten.
        CTImageClipModel imageClipModel = imageModel.getClip();
        if (imageClipModel == null) {
            imageClipModel = new CTImageClipModel();
        }
        imageClipModel.setScaleType(scaleType.getScaleType());
        imageModel.setClip(imageClipModel);
        // The saved clip replaces imagePath, so later decodes and handleCallbackImages start from
        // the clipped image.
        imageModel.setImagePath(savePath);
        // 缓存的编辑路径清空，在滤镜或者别的地方重新使用
        imageModel.setEditPath(null);
        // 裁剪完的图片没有滤镜模式
        imageModel.setFilter(null);
        // The clipped bitmap is drawn directly, with no background decode.
        this.drawImageViewCover(imageEditView, resultBitmap, imageModel);
    }

    /**
     * 后退回调事件
     */
    public void onBackPress(boolean needCheckedHasUnSavedImages) {
        // When true, the user must confirm. "继续编辑" just closes the dialog, and only the primary
        // button calls finish.
        if (needCheckedHasUnSavedImages) {
            CtripUIDialogConfig dialogConfig = new CtripUIDialogConfig(CtripUIDialogConfig.CtripUIDialogType.TITLE_TEXT_TWOCHOICE_HORIZONTAL);
            dialogConfig.setCancelAble(true);
            dialogConfig.setTitle("是否放弃当前图片编辑?");
            dialogConfig.setPrimaryBtnText("确定");
            dialogConfig.setMinorBtn0Text("继续编辑");
            dialogConfig.setCancelAble(true);

            dialogConfig.setPrimaryBtnClickListener(() -> {
                finish();
            });
            try {
                CtripUIDialog dialog = new CtripUIDialog(view, dialogConfig);
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            finish();
        }
    }

    /**
     * view 点击完成按钮
     */
    public void onDoneClick() {
        callbackDataAndClose();
    }

    /**
     * 数据回调并结束 View 编辑页面
     */
    private void callbackDataAndClose() {
        // Loading stays visible until the UI-thread task after processing dismisses it.
        view.showLoading();
        // 移除末尾的添加按钮
        if (hasBlank()) {
            int index = mImages.size() - 1;
            mImages.remove(index);
            view.adapterNotifyItemRemoved(index);
        }
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                // Writes each image's file one after another on this background thread before the
                // result is built.
                handleCallbackImages();
                final CTMultipleImagesEditResult result = new CTMultipleImagesEditResult();
                // The result holds mImages itself, with the add button already removed before
                // this task runs.
                result.setImages(mImages);
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        view.dismissLoading();
                        // Each model's image attribute is cleared before the list is handed to the
                        // callback.
                        for (CTMultipleImagesEditImageModel model : mImages) {
                            model.innerSetImageAttribute(null);
                        }
                        // finish runs before the callback, which sets isFinished so any pending
                        // page loads stop.
                        finish();
                        // When no callback is registered under the id, the result is dropped.
                        CTMultipleImagesEditManager.CTMultipleImagesEditCallback callback = CTMultipleImagesEditManager.getCallbackByCallbackId(view.mCallBackId);
                        if (callback != null) {
                            callback.onResultCallback(result);
                        }
                    }
                });
            }
        });
    }

    /**
     * 处理回调的滤镜状态数据
     */
    private void handleCallbackImages() {
        // For a filtered image, the filter is applied to a fresh decode of imagePath, not of any
        // earlier editPath. editPath is replaced only when the save succeeds and otherwise keeps
        // its old value; if it is still empty, a copy of the original is used. For an unfiltered
        // image, the compressed decode is saved as editPath.
        for (CTMultipleImagesEditImageModel model : mImages) {
            // 有滤镜时保存滤镜图片，否则保存压缩后的图片
            if (model.getFilter() != null && !model.getFilter().emptyFilterState()) {
                String imagePath = model.getImagePath();
                String editPath = model.getEditPath();
                Bitmap bitmap = MultipleImagesCompressUtil.getBitmap(model.getImagePath(), minAspectRatio, maxAspectRatio);
                // 加载失败回退到原始图片路径
                if (bitmap == null) {
                    imagePath = model.getImagePath();
                    editPath = model.getEditPath();
                } else {
                    Bitmap editBitmap = view.syncProduceFilter(bitmap, model.getFilter().getFilterName(), model.getFilter().getStrength());
                    // The decoded source is recycled when the filter produced a new bitmap. When
                    // both are the same object, it is recycled once, below.
                    if (bitmap != null && bitmap != editBitmap) {
                        bitmap.recycle();
                    }
                    String bitmapPath = CTImageEditUtils.saveBitmapToInternalSDCard(editBitmap);
                    if (!TextUtils.isEmpty(bitmapPath)) {
                        editPath = bitmapPath;
                    }
                    // Recycled only after it has been saved, since the save reads from it.
                    if (editBitmap != null) {
                        editBitmap.recycle();
                    }
                }
                // 没有编辑图片时，复制原图到内部存储
                if (TextUtils.isEmpty(editPath)) {
                    editPath = MultipleImagesEditUtil.copyToInternalSDCardIfNotInternal(model.getImagePath());
                }
                model.setImagePath(imagePath);
                model.setEditPath(editPath);
            } else {
                model.setEditPath(CTImageEditUtils.saveBitmapToInternalSDCard(MultipleImagesCompressUtil.getBitmap(model.getImagePath(), minAspectRatio, maxAspectRatio)));
            }
        }
    }

    /**
     * 获取所有图片的 Exif 数据
     */
    public void fetchImagesExif() {
        // Keyed by image path, so models sharing a path share one lookup. A null value marks a
        // path still to look up.
        final Map<String /* imagePath */, Coordinate> map = new HashMap<>();
        // 把没有的 coordinate 数据拿到取出来
        for (CTMultipleImagesEditImageModel imageModel : mImages) {
            if (imageModel.getCoordinate() == null) {
                map.put(imageModel.getImagePath(), null);
            }
        }
        // When every model already has a coordinate, no background work starts.
        if (map.size() == 0) {
            return;
        }
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                // put only replaces values of keys already present, which is not a structural
                // change to the HashMap, so iterating keySet does not throw.
                for (String key : map.keySet()) {
                    Coordinate coordinate = ImageEditPicExifUtil.getPhotoLocation(key);
                    if (coordinate != null) {
                        map.put(key, coordinate);
                    }
                }
                // Coordinates are applied on the UI thread by path. A model whose path changed
                // meanwhile, for example by a clip, gets none, and a null lookup leaves the
                // existing coordinate in place.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (CTMultipleImagesEditImageModel data : mImages) {
                            Coordinate coordinate = map.get(data.getImagePath());
                            if (coordinate != null) {
                                data.setCoordinate(coordinate);
                            }
                        }
                    }
                });

            }
        });


    }

    /**
     * 结束 Activity 的页面
     */
    void finish() {
        // Marks the controller finished right after closing the activity, so later task checks
        // stop.
        view.finish();
        isFinished = true;
    }

    /**
     * Only sets the finished flag, so background loads that are still running give up at their
     * next check.
     */
    void onDestroy() {
        isFinished = true;
    }
}
