/*
 * Runs a multi-image editing screen: the images and an edit configuration come from the launching
 * intent, are shown one per page in a horizontal ViewPager2, and are framed by a top menu (back,
 * page number, delete, next) and a bottom tab bar. The bottom tabs are filter, clip and tag, and
 * each appears only when the configuration enables it. A tab click opens the filter manager's
 * dialog, the clip manager's dialog, or a point-selection page whose answer returns through a
 * CtripEventCenter event. CTMultipleImagesEditController does the actual edits and calls back into
 * this activity's helpers for loading dialogs, adapter notifications and page lookups. The image
 * list is one shared object handed to the data manager, adapter, controller and filter manager,
 * and hasEdited records user changes so the controller can use it on back.
 */
package ctrip.business.pic.edit.imagesedit;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.basecupui.toast.ToastUtil;
import ctrip.android.commoncomponent.R;
import ctrip.base.component.dialog.CtripBaseDialogFragmentV2;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.business.pic.edit.CTImageEditMode;
import ctrip.business.pic.edit.CTImageEditView;
import ctrip.business.pic.edit.clip.CTImageClipScaleType;
import ctrip.business.pic.edit.clip.widget.CTImageClipDialog;
import ctrip.business.pic.edit.config.CTImageEditTagConfig;
import ctrip.business.pic.edit.imagesedit.manager.CTMultipleImagesEditClipManager;
import ctrip.business.pic.edit.imagesedit.manager.CTMultipleImagesEditDataManager;
import ctrip.business.pic.edit.imagesedit.manager.CTMultipleImagesEditFilterManager;
import ctrip.business.pic.edit.imagesedit.manager.CTMultipleImagesThemeColorManager;
import ctrip.business.pic.edit.imagesedit.model.CTMultipleImagesEditConfig;
import ctrip.business.pic.edit.imagesedit.model.CTMultipleImagesEditImageModel;
import ctrip.business.pic.edit.imagesedit.model.Coordinate;
import ctrip.business.pic.edit.imagesedit.utils.ImageEditCheckDoubleClick;
import ctrip.business.pic.edit.imagesedit.utils.MultipleImagesCompressUtil;
import ctrip.business.pic.edit.imagesedit.utils.MultipleImagesEditLogUtil;
import ctrip.business.pic.edit.imagesedit.utils.MultipleImagesEditUtil;
import ctrip.business.pic.edit.widget.CTImageEditTabItemView;
import ctrip.business.pic.edit.widget.CTImageEditTabLayout;
import ctrip.business.pic.edit.widget.CTImageEditTopMenuView;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 多图编辑页
 *
 */
public class CTMultipleImagesEditActivity extends CtripBaseActivity implements View.OnClickListener,
        CTImageEditTopMenuView.ImageEditTopMenuListener, CTMultipleImagesEditPreAdapter.ImagesEditPreAdapterListener, ICTMultipleImagesEdit {
    /**
     * Its first child is ViewPager2's internal RecyclerView, which getImageEditViewByPosition
     * searches for bound page holders.
     */
    private ViewPager2 mViewPager;
    private CTMultipleImagesEditFilterManager mFilterManager;
    private CTMultipleImagesEditPreAdapter mAdapter;
    private CTImageEditTabLayout mBottomTabsLView;
    private CTImageEditTopMenuView mTopMenuView;
    /**
     * Rebuilt by initMenuWhenConfig; when it ends up empty, Next finishes the page without going
     * through the controller.
     */
    private List<CTImageEditTabLayout.Model> mTabModels = new ArrayList<>();

    /**
     * The same list instance is passed to the data manager, config, adapter, controller and filter
     * manager, so changes to it must be followed by the adapterNotify calls below.
     */
    private ArrayList<CTMultipleImagesEditImageModel> mImages;
    private CTMultipleImagesEditClipManager mClipManager;

    private CTMultipleImagesEditConfig mConfig;
    private CTMultipleImagesEditController mController;
    /**
     * At most one loading dialog is tracked; showLoading dismisses the previous one before
     * creating another.
     */
    private CtripBaseDialogFragmentV2 mLoading;
    /**
     * Unique per registration and kept so unRegisterTagEvent and onDestroy can remove the
     * listener.
     */
    private String eventId;
    /**
     * Read from the intent in initData; package-private so classes in the same package can read
     * it.
     */
    String mCallBackId;
    private boolean hasResume;
    /**
     * Set by tab clicks, delete, add and hasEditAction, then handed to the controller when the
     * user goes back.
     */
    private boolean hasEdited;

    /**
     * Recorded in onCreate before initView, which uses it to push the top menu below the status
     * bar.
     */
    private boolean isTransparentStatusBarSupported = false;

    /**
     * Starts with type 0 so getThemeColorManager has an instance even when the config is missing;
     * initData replaces it with the configured type.
     */
    private CTMultipleImagesThemeColorManager mThemeColorManager = new CTMultipleImagesThemeColorManager(0);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 沉浸式状态栏
        if (CtripStatusBarUtil.isTransparentStatusBarSupported()) {
            CtripStatusBarUtil.setTransparentForWindow(this);
            isTransparentStatusBarSupported = true;
        }
        setContentView(R.layout.common_multiple_edit_images_activity);
        // initView must run first, because initData's pager and menu setup use the views it looks
        // up.
        initView();
        initData();
    }

    /**
     * 初始化View
     */
    private void initView() {
        mTopMenuView = findViewById(R.id.edit_images_top_menu_layout);
        mBottomTabsLView = findViewById(R.id.edit_images_bottom_tabs_layout);
        mViewPager = findViewById(R.id.edit_images_viewpager);

        mTopMenuView.setImageEditTopMenuListener(this);
        if (isTransparentStatusBarSupported) {
            mTopMenuView.setOffsetHeight(DeviceUtil.getStatusBarHeight(this));
        }
    }

    /**
     * 初始化数据和配置
     */
    private void initData() {
        mConfig = (CTMultipleImagesEditConfig) getIntent().getSerializableExtra("multiple_edit_config");
        mCallBackId = getIntent().getStringExtra("Callback_id");

        if (mConfig != null) {
            mImages = mConfig.getImages();
            // The data manager gets the list before the config stores it again, so both refer to
            // the same list.
            CTMultipleImagesEditDataManager.initDataManager(mImages);
            mConfig.setImages(mImages);
            mThemeColorManager = new CTMultipleImagesThemeColorManager(mConfig.getThemeColorType());
        }

        // On a missing config or list, placeholders are assigned so logging and getters still work
        // while the page finishes; the controller and clip manager are never created in this case.
        if (mConfig == null || mImages == null) {
            mConfig = new CTMultipleImagesEditConfig();
            mImages = new ArrayList<>();
            finish();
            return;
        }

        mClipManager = new CTMultipleImagesEditClipManager(this);
        mController = new CTMultipleImagesEditController(this, mImages, mConfig);

        initViewPagerWhenConfig();
        initMenuWhenConfig();
    }

    /**
     * 配置文件初次初始化ViewPager
     */
    private void initViewPagerWhenConfig() {
        int selectedIndex = 0;
        // An out-of-range selection falls back to the first page; for example, 5 images with a
        // selected index of 7 open at index 0.
        if (mConfig.getSelectedIndex() < mImages.size()) {
            selectedIndex = mConfig.getSelectedIndex();
        }
        mAdapter = new CTMultipleImagesEditPreAdapter(mImages);
        mAdapter.setImagesEditPreAdapterListener(this);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // The limit equals the image count, which keeps every page bound so holders can be found
        // by position for any image.
        mViewPager.setOffscreenPageLimit(mImages.size());
        // The page-change callback is registered only after setCurrentItem, so a non-zero starting
        // page is applied through this one-shot layout listener instead.
        if (selectedIndex > 0) {
            int finalSelectedIndex = selectedIndex;
            mViewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removing itself first makes the listener run only once.
                    mViewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // 如果没有初始化，则延迟
                    CTImageEditView imageEditView = getImageEditViewByPosition(finalSelectedIndex);
                    if (imageEditView == null) {
                        // If the target page is not bound yet, selection handling is retried once
                        // after 600 ms, with no further check.
                        mViewPager.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                onPageSelectedChange(finalSelectedIndex);
                            }
                        }, 600);
                    } else {
                        onPageSelectedChange(finalSelectedIndex);
                    }
                }
            });
        }
        mViewPager.setCurrentItem(selectedIndex, false);
        // For example, starting at index 2 of 5 images shows "3/5".
        mTopMenuView.setNumberTv((selectedIndex + 1) + "/" + mImages.size());

        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                onPageSelectedChange(position);
            }
        });
    }

    /**
     * onPageSelected，主要是设置页码对应
     */
    private void onPageSelectedChange(int position) {
        if (mImages.size() > position) {
            // Blank image entries hide both the page number and the delete button.
            if (mImages.get(position).innerGetImageAttribute().isBlank()) {
                mTopMenuView.setNumberTv("");
                mTopMenuView.setDeleteBtnViewVisibility(false);
            } else {
                mTopMenuView.setNumberTv((position + 1) + "/" + mImages.size());
                mTopMenuView.setDeleteBtnViewVisibility(true);
            }
            mController.updateDisplayByPosition(position);
            // 将当前position的前一张和后一张也更新一下展示效果
            mController.updateDisplayByPosition(position + 1);
            mController.updateDisplayByPosition(position - 1);
        }
    }

    /**
     * 控制菜单显隐藏
     */
    public void setTopMenuViewVisibility(boolean isShow) {
        // INVISIBLE rather than GONE keeps the menu's layout space, so the pager does not shift.
        mTopMenuView.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 控制底部item的可点击状态
     */
    public void setBottomTabsEnableState(boolean enable) {
        mBottomTabsLView.setEnableState(enable);
    }

    /**
     * 初始化菜单和会用到的菜单
     */
    private void initMenuWhenConfig() {
        mTopMenuView.setThemeColorManager(mThemeColorManager);
        mTopMenuView.setNextTv(mConfig.getFinishText());
        mTabModels.clear();
        // 根据图片编辑的配置生成对应的Item
        if (mConfig.getImageFilterConfig() != null && MultipleImagesEditUtil.isFilterSDKUserAble()) {
            mTabModels.add(new CTImageEditTabLayout.Model(CTImageEditMode.FILTER, this));
            mFilterManager = new CTMultipleImagesEditFilterManager(this, mImages);
        }
        // The clip tab needs at least one clip scale type to offer in the dialog.
        if (mConfig.getImageCutConfig() != null &&
                mConfig.getImageCutConfig().getClipScaleTypes() != null &&
                mConfig.getImageCutConfig().getClipScaleTypes().size() > 0) {
            mTabModels.add(new CTImageEditTabLayout.Model(CTImageEditMode.CLIP, this));
        }
        if (mConfig.getImageTagConfig() != null) {
            // The event listener is registered here so results from the point-selection page reach
            // the controller.
            registerTagEvent(mConfig.getImageTagConfig());
            mTabModels.add(new CTImageEditTabLayout.Model(CTImageEditMode.TAG, this));
        }
        // Tabs appear in the order filter, clip, tag, each only when its condition held.
        mBottomTabsLView.setTabItems(mTabModels);
    }

    /**
     * 拼接标签的URL
     */
    String getSelectTagUrl(Coordinate coordinate) {
        String url = null;
        if (mConfig != null && mConfig.getImageTagConfig() != null) {
            // The template is formatted with two arguments: longitude, then latitude, or two empty
            // strings when the image has no coordinate. The result is null when no tag config or
            // template is present.
            url = mConfig.getImageTagConfig().getTagSelectUrl();
        }
        if (url != null) {
            if (coordinate != null) {
                url = String.format(url, coordinate.longitude, coordinate.latitude);
            } else {
                url = String.format(url, "", "");
            }
        }
        return url;
    }

    @Override
    public void onClick(View v) {
        if (v instanceof CTImageEditTabItemView) {
            // Only tab items are handled, and rapid repeat taps are dropped.
            if (ImageEditCheckDoubleClick.isFastDoubleClick()) {
                return;
            }
            onBottomTabClick((CTImageEditTabItemView) v);
        }
    }

    /**
     * 底部Tab点击对应的跳转
     */
    private void onBottomTabClick(CTImageEditTabItemView tabItemView) {
        // 边界问题
        if (getCurrentIndex() >= mImages.size()) {
            return;
        }
        // The index check above stops lookups past the end of the list, for example while pages
        // are being removed.
        CTImageEditView currentIEV = getCurrentImageEditView();
        CTMultipleImagesEditImageModel currentModel = getCurrentImageModel();
        // Editing is refused when the page is not bound, the model is missing or blank, or the
        // view still shows its default bitmap; a toast appears only when the image failed to load.
        if (currentIEV == null || currentModel == null || currentModel.innerGetImageAttribute().isBlank() || currentIEV.isDefaultBitmap()) {
            if (currentModel != null && currentModel.innerGetImageAttribute().isErrorLoad()) {
                ToastUtil.show("\u56fe\u7247\u52a0\u8f7d\u5931\u8d25\uff0c\u4e0d\u53ef\u7f16\u8f91");
            }
            return;
        }
        // Set before the mode is checked, so it is set even when the tag limit below stops the
        // action.
        hasEdited = true;
        CTImageEditMode mode = tabItemView.getMode();
        if (mode == CTImageEditMode.TAG) {
            // Used only when no tag config exists, which also means no tag tab was built.
            int maxCount = 10;
            if (mConfig.getImageTagConfig() != null) {
                maxCount = mConfig.getImageTagConfig().getMaxCount();
            }
            // For example, with a limit of 10, an image already holding 10 tags shows a toast and
            // does not open the picker.
            if (currentModel.getTags() != null && currentModel.getTags().size() >= maxCount) {
                ToastUtil.show("\u6700\u591a\u6dfb\u52a0" + maxCount + "\u4e2a");
                return;
            }
            // The chosen point returns asynchronously through the event registered in
            // registerTagEvent, not through an activity result.
            MultipleImagesEditUtil.gotoSelectPoi(this, getSelectTagUrl(currentModel.getCoordinate()));
            // 选点页跳转，将正在编辑的标签状态清除
            currentIEV.clearTagEditingState();
            currentIEV.setMode(mode);

            MultipleImagesEditLogUtil.locationClickLog(getBaseLogMap());

        } else if (mode == CTImageEditMode.FILTER) {
            onFilterTabClick();

            MultipleImagesEditLogUtil.filterClickLog(getBaseLogMap());

        } else if (mode == CTImageEditMode.CLIP) {
            onClipTabClick();

            MultipleImagesEditLogUtil.trimClickLog(getBaseLogMap());
        }
    }

    /**
     * 滤镜点击对应跳转和接受
     */
    private void onFilterTabClick() {
        // Filtering starts from the bitmap currently displayed in the page's view.
        Bitmap bitmap = getCurrentImageEditBitmap();
        CTMultipleImagesEditImageModel currentModel = getCurrentImageModel();
        if (mFilterManager == null || bitmap == null || currentModel == null) {
            return;
        }
        // The index is passed so the filter manager knows which image in the shared list the
        // result belongs to.
        mFilterManager.showDialog(getCurrentIndex(), bitmap, currentModel.getImagePath());
    }

    /**
     * 裁剪对应跳转和接受
     */
    private void onClipTabClick() {
        CTImageEditView currentIEV = getCurrentImageEditView();
        CTMultipleImagesEditImageModel imageModel = getCurrentImageModel();
        if (imageModel == null || mClipManager == null) {
            return;
        }
        if (mConfig.getImageCutConfig() != null) {
            Bitmap bitmap = null;
            // With a non-empty filter applied, clipping starts from the displayed filtered bitmap;
            // otherwise the original is reloaded from its file path.
            if (imageModel.getFilter() != null && !imageModel.getFilter().emptyFilterState()) {
                bitmap = currentIEV.getImageBitmap();
            } else {
                bitmap = MultipleImagesCompressUtil.getBitmap(imageModel.getImagePath());
            }
            mClipManager.showDialog(bitmap, mConfig.getImageCutConfig().getClipScaleTypes(), imageModel.getClip(),
                    new CTImageClipDialog.OnClipConfirmListener() {
                        @Override
                        public void callback(Bitmap bitmap, CTImageClipScaleType clipScaleType) {
                            // The edit view is looked up again when the clip is confirmed, while
                            // the model is the one captured when the dialog opened.
                            CTMultipleImagesEditActivity.this.mController.onClipCallback(bitmap, clipScaleType, getCurrentImageEditView(), imageModel);
                        }
                    });
        }
    }

    /**
     * 返回按钮点击
     */

    @Override
    public void onBackBtnClick() {
        onBackPress();
    }

    /**
     * 下一步点击
     */
    @Override
    public void onNextBtnClick() {
        MultipleImagesEditLogUtil.nextClickLog(getBaseLogMap());
        // 如果底部编辑视图tabs数量为0，点击下一步直接finish
        if (mTabModels.size() == 0) {
            finish();
        } else {
            mController.onDoneClick();
        }
    }

    /**
     * 删除按钮点击
     */
    @Override
    public void onDeleteBtnClick() {
        hasEdited = true;
        // The controller receives the index of the page showing when delete was tapped.
        mController.onDeleteBtnClick(getCurrentIndex());
    }

    /**
     * 添加按钮点击
     */
    @Override
    public void onClickAddItem() {
        hasEdited = true;
        mController.onClickAddItem();
    }

    private void onBackPress() {
        MultipleImagesEditLogUtil.backClickLog(getBaseLogMap());
        // The controller gets hasEdited so it can act according to whether the user changed
        // anything.
        mController.onBackPress(hasEdited);
    }

    /**
     * --------------------- 给Controller提供操作 ---------------------
     */

    // 展示loading
    void showLoading() {
        // Any previous dialog is dismissed first so loading dialogs never stack.
        dismissLoading();
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder modelBuilder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.PROGRESS, "ImagesEditor");
        // The dialog cannot be dismissed by back or by tapping outside, so whoever calls
        // showLoading must call dismissLoading.
        modelBuilder.setBackable(false).setBussinessCancleable(false).setSpaceable(false);
        mLoading = CtripDialogManager.showDialogFragment(getSupportFragmentManager(), modelBuilder.creat(), null, this);
    }

    /**
     * 更新指定序列前后两张图片的展示效果
     */
    public void updateImageEditViewFilterWithPosition(int position) {
        // Only the two neighbours are refreshed; positions out of range are passed on to the
        // controller unchanged.
        mController.updateDisplayByPosition(position - 1);
        mController.updateDisplayByPosition(position + 1);
    }

    /**
     * 关闭loading
     */
    void dismissLoading() {
        if (mLoading != null) {
            mLoading.dismissSelf();
        }
    }

    /**
     * 设置当前要展示的图片
     */
    public void setCurrentImageViewBitmap(Bitmap bitmap) {
        CTImageEditView currentImageEditView = getCurrentImageEditView();
        if (currentImageEditView != null) {
            currentImageEditView.setImageBitmap(bitmap);
        }
    }

    /**
     * 获取当前要展示的图片
     * 从ViewPager取
     */
    public Bitmap getCurrentImageEditBitmap() {
        CTImageEditView currentImageEditView = getCurrentImageEditView();
        if (currentImageEditView != null) {
            return currentImageEditView.getImageBitmap();
        }
        return null;
    }

    /**
     * 获取当前的ImageEditView
     */
    public CTImageEditView getCurrentImageEditView() {
        return getImageEditViewByPosition(getCurrentIndex());
    }

    /**
     * 根据序列获取CTImageEditView
     */
    public CTImageEditView getImageEditViewByPosition(int position) {
        // Returns the holder's edit view bound at that adapter position, or null when the page is
        // not bound or holds a different holder type.
        for (int i = 0; i < mViewPager.getChildCount(); i++) {
            View childView = mViewPager.getChildAt(i);
            if (childView instanceof RecyclerView) {
                RecyclerView.ViewHolder viewHolder = ((RecyclerView) childView).findViewHolderForAdapterPosition(position);
                if (viewHolder instanceof CTMultipleImagesEditPreAdapter.CTImageEditViewHolder) {
                    return ((CTMultipleImagesEditPreAdapter.CTImageEditViewHolder) viewHolder).mImageEditView;
                }
            }
        }
        return null;
    }

    /**
     * 生成滤镜
     */
    public Bitmap syncProduceFilter(Bitmap filterBitmap, String filterTag, float value) {
        // Exceptions from the filter manager are printed and turned into null, and null is also
        // returned when filtering is disabled.
        try {
            if (mFilterManager != null) {
                return mFilterManager.syncProduceFilter(filterBitmap, filterTag, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取当前的索引
     */
    public int getCurrentIndex() {
        // Returns -1 when the pager has not been set up yet.
        if (mViewPager == null) {
            return -1;
        }
        return mViewPager.getCurrentItem();
    }

    /**
     * 取得当前的CTMultipleImagesEditImageModel
     */
    CTMultipleImagesEditImageModel getCurrentImageModel() {
        int currentIndex = getCurrentIndex();
        CTMultipleImagesEditImageModel model = null;
        // A current index beyond the list yields null instead of throwing.
        if (mImages != null && mImages.size() > currentIndex) {
            model = mImages.get(currentIndex);
        }
        return model;
    }

    /**
     * 给Adapter提供更新
     */
    public void adapterNotifyItemRangeInserted(int positionStart, int itemCount) {
        // The controller changes the shared image list first and then calls these so the pager's
        // pages match the list.
        if (mAdapter != null) {
            mAdapter.notifyItemRangeInserted(positionStart, itemCount);
        }
    }

    /**
     * 给Adapter提供更新
     */
    public void adapterNotifyItemRemoved(int position) {
        if (mAdapter != null) {
            mAdapter.notifyItemRemoved(position);
        }
    }

    /**
     * ---------------- 一些回调 ----------------
     */

    /**
     * 注册标签自定义回调事件
     */
    private void registerTagEvent(CTImageEditTagConfig tagConfig) {
        // Any earlier registration is removed first, so calling this again leaves only one
        // listener.
        unRegisterTagEvent();
        // Class name plus a random UUID keeps the id distinct for each registration.
        eventId = this.getClass().getName() + UUID.randomUUID().toString();
        CtripEventCenter.getInstance().register(eventId, tagConfig.getTagEventName(), new CtripEventCenter.OnInvokeResponseCallback() {
            @Override
            public void invokeResponseCallback(String s, JSONObject messageObj) {
                // The event may arrive off the main thread, so it is posted to the UI thread
                // before the controller changes any views.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The raw message and the configured tag key are handed to the controller,
                        // which builds the tag from them.
                        mController.addTag(messageObj, tagConfig.getTagKey());
                    }
                });
            }
        });
    }

    /**
     * 卸载标签自定义回调事件
     */
    private void unRegisterTagEvent() {
        if (eventId != null) {
            CtripEventCenter.getInstance().unregisterAll(eventId);
        }
    }

    /**
     * --------------------- 生命周期 ---------------------
     */

    @Override
    public void onResume() {
        super.onResume();
        if (!hasResume) {
            // 第一次onResume才是打开页面应该有的时机
            MultipleImagesEditLogUtil.callLog(getBaseLogMap());
        }
        // Unlike the open log, this log is written on every resume, with the current tab list.
        MultipleImagesEditLogUtil.showActionModesLog(getBaseLogMap(), mTabModels);
        hasResume = true;

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key takes the same path as the top-menu back button, and returning
        // true stops the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroyed and cleared so no later call reaches a released filter manager.
        if (mFilterManager != null) {
            mFilterManager.destroy();
            mFilterManager = null;
        }
        // 配置缺失时页面直接finish，mController未创建
        if (mController != null) {
            mController.onDestroy();
        }
        // The tag listener is removed last, so no event callback reaches the destroyed controller.
        unRegisterTagEvent();
    }

    @Override
    public CTMultipleImagesThemeColorManager getThemeColorManager() {
        return mThemeColorManager;
    }

    @Override
    public Map<String, Object> getBaseLogMap() {
        // An image count of 0 is used when the list was never set.
        return MultipleImagesEditLogUtil.getLogBase(mConfig, mImages != null ? mImages.size() : 0);
    }

    @Override
    public CTMultipleImagesEditConfig getImagesEditConfig() {
        return mConfig;
    }

    @Override
    public void hasEditAction() {
        hasEdited = true;
    }

    @Override
    public String getPageCode() {
        return MultipleImagesEditLogUtil.getPageCode(mConfig);
    }

    @Override
    public Map<String, Object> getPageCodeData() {
        return getBaseLogMap();
    }
}
