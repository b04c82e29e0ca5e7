/*
 * Runs an image-editing screen that pages through one or more images taken from a config passed by
 * tag. Each page can get mosaic, doodle, text and clip edits, and the saved results go back to the
 * caller. onCreate loads the config, builds one CTImageEditPageItem per input image, then calls
 * initViews and initViewPagerAndThumbnails. That order matters because the second method uses the
 * views found by the first. The mEditItems list is shared by the pager adapter and the thumbnail
 * strip, and the delete and picker callbacks mutate it. A tab tap enters edit mode; cancel or save
 * returns to preview. onDoneClick writes every page to a file in the background, then delivers the
 * list through setResult and the callback registered under mIntentId.
 */
package ctrip.business.pic.edit;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.ctrip.apm.uiwatch.UIWatchIgnore;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.ctmediatools.R;
import ctrip.base.ui.imageeditor.styleimpl.dialogbox.DialogBoxConfig;
import ctrip.base.ui.imageeditor.styleimpl.dialogbox.DialogBoxInstance;
import ctrip.base.ui.imageeditor.styleimpl.dialogbox.OnDialogBoxClickCallback;
import ctrip.base.ui.imageeditor.styleimpl.loading.LoadingConfig;
import ctrip.base.ui.imageeditor.styleimpl.loading.LoadingInstance;
import ctrip.base.ui.mediatools.base.CTMediaToolsBaseActivity;
import ctrip.base.ui.mediatools.language.MediaToolsLanguageData;
import ctrip.base.ui.mediatools.language.MediaToolsLanguageManager;
import ctrip.base.ui.mediatools.styleimpl.resource.MediaToolsResourceManager;
import ctrip.business.pic.album.utils.AIbumImageUtils;
import ctrip.business.pic.edit.config.CTImageEditBaseConfig;
import ctrip.business.pic.edit.data.CTImageEditImageModel;
import ctrip.business.pic.edit.widget.CTImageEditBottomConfirmActionBar;
import ctrip.business.pic.edit.widget.CTImageEditTabLayout;
import ctrip.business.pic.edit.widget.CTImageEditThumbnailStrip;
import ctrip.business.pic.edit.widget.CTImageEditTitleBar;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片编辑页面
 * <p>
 * 基于 ViewPager2 + RecyclerView 架构实现
 * </p>
 *
 * @see CTImageEditPagerAdapter
 * @see CTImageEditThumbnailStrip
 * @see CTImageEditTitleBar
 * @see CTImageEditBottomConfirmActionBar
 */
@UIWatchIgnore
public class CTImageEditActivity extends CTMediaToolsBaseActivity implements View.OnClickListener {

    public static final String EDIT_IMAGE_INFO = "imgInfo";
    public static final String EDIT_IMAGE_FROM_CAMERA = "fromCamera";
    public static final String tag = "EditImageViewActivity";
    /**
     * Passed to every PatchProxy.proxy call at the top of the methods; when the proxy reports a
     * call as supported, the method returns the proxy's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set to true only by modelDone and never reset; once true, leaving through back or the title
     * back button asks for confirmation first.
     */
    private boolean imgIsEdited = false;

    /**
     * Copied from the config in onCreate and consulted only by cancelGoResult.
     */
    private boolean rawImgFromCamera = false;

    // ===================== 多图支持 =====================
    /** ViewPager2 */
    private ViewPager2 mViewPager;

    /** RecyclerView 适配器 */
    private CTImageEditPagerAdapter mPagerAdapter;

    /** 图片列表 */
    private final ArrayList<CTImageEditPageItem> mEditItems = new ArrayList<>();

    /** 最大可选图片数量 */
    private int maxImageCount = 1;

    /** 是否需要缩略图列表 */
    private boolean needShowThumbnailList;

    /** 是否需要显示页码 "x/y" */
    private boolean needShowPageNumber;

    /** 是否保存到系统相册*/
    private boolean saveToSystemGallery;

    /** 是否使用系统相册 */
    private boolean useSystemPicker;

    /** 缩略图列表 */
    private CTImageEditThumbnailStrip mThumbnailStrip = null;
    // ===============================================

    private CTImageEditConfig mImageEditConfig;

    /**
     * Read from the "intent_id_key" extra; it is the key used to look up the CTImageEditManger
     * callback when the screen finishes with a result or a cancel, and stays null if the extra is
     * absent.
     */
    private String mIntentId;

    /**
     * Holds the back and next-step buttons, the next-step count and the page counter; it switches
     * between preview and edit-mode states.
     */
    private CTImageEditTitleBar mTitleBar;

    /**
     * Tab row with one tab per edit mode whose config is non-null; it is made invisible while a
     * mode is being edited.
     */
    private CTImageEditTabLayout menuContent;

    /**
     * Bottom bar with cancel, save, last-step (undo or reset) and add-text actions, shown in edit
     * mode.
     */
    private CTImageEditBottomConfirmActionBar mBottomConfirmActionBar;

    /**
     * Container behind the thumbnails and tabs, painted with the same panel background color as
     * the bars.
     */
    private View thumbnailAndTabLayout;

    /**
     * Uses the edit panel background color, the same value onCreate applies to the navigation bar.
     */
    @Override
    public Integer getBarColor() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39578, new Class[0]);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        return MediaToolsResourceManager.getInstance().getImageEditPanelBackgroundColor();
    }

    /**
     * Always returns FALSE, so the bars are not reported as light.
     */
    @Override
    public Boolean isLightBars() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39579, new Class[0]);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        return Boolean.FALSE;
    }

    /**
     * Fixed page code string handed to the base activity.
     */
    @Override
    public String getPageCode() {
        return "widget_img_edit";
    }

    /**
     * Delegates to getLogBaseMap so page-level data carries the same keys as action and trace
     * logs.
     */
    @Override
    public Map<String, Object> getPageCodeData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39576, new Class[0]);
        if (result.isSupported) {
            return (Map<String, Object>) result.result;
        }

        return getLogBaseMap();
    }

    /**
     * Builds a new map on each call; it stays empty when no config is loaded, for example when
     * loadConfig failed.
     */
    public Map<String, Object> getLogBaseMap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39577, new Class[0]);
        if (result.isSupported) {
            return (Map<String, Object>) result.result;
        }

        Map<String, Object> map = new HashMap<>();
        CTImageEditConfig editConfig = mImageEditConfig;
        if (editConfig != null) {
            map.put("biztype", editConfig.getBiztype());
            map.put("source", editConfig.getSource());
            map.put("ext", editConfig.getExt());
            map.put("versionType", "old");
        }
        return map;
    }

    @Override
    public boolean statusBarTransparent() {
        return true;
    }

    /**
     * Returns false, which makes onCreate finish, when there is no intent or no config is stored
     * under the "tag" extra.
     */
    private boolean loadConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39587, new Class[0]);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        Intent intent = getIntent();
        if (intent == null) {
            return false;
        }
        String ctripConfigTag = intent.getStringExtra("tag");
        mIntentId = intent.getStringExtra("intent_id_key");
        CTImageEditConfig config = CTImageEditDataHolder.get(ctripConfigTag);
        if (config == null) {
            return false;
        }
        mImageEditConfig = config;
        // The holder is cleared only after a config has been taken from it; on a failed lookup it
        // is left untouched.
        CTImageEditDataHolder.clear();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 39580, new Class[]{Bundle.class}).isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);
        // Slide switching is turned off on this screen before anything else runs.
        isSlideSwitch = false;
        if (!loadConfig()) {
            finish();
            return;
        }

        if (getWindow() != null) {
            getWindow().setNavigationBarColor(MediaToolsResourceManager.getInstance().getImageEditPanelBackgroundColor());
        }
        // The layout must be inflated before initViews looks up the title bar, pager, menus and
        // strip by id.
        setContentView(R.layout.activity_edit_image);
        this.rawImgFromCamera = mImageEditConfig.rawImageFromCamera();
        this.maxImageCount = mImageEditConfig.getMaxCount();
        this.useSystemPicker = mImageEditConfig.isUseSystemPicker();
        // Example: with a max count of 1, results are saved to the system gallery and neither
        // thumbnails nor the page number are shown. With a max count of 9, gallery saving is off
        // and both are shown.
        this.saveToSystemGallery = (this.maxImageCount <= 1);
        this.needShowThumbnailList = this.maxImageCount > 1;
        this.needShowPageNumber = this.maxImageCount > 1;
        List<CTImageEditImageModel> imgList = mImageEditConfig.getImages();
        // A null or empty image list finishes without calling setResult or the callback, so the
        // caller gets Android's default cancelled result.
        if (imgList != null && !imgList.isEmpty()) {
            for (CTImageEditImageModel imgInfo : imgList) {
                // Each item starts with only its original path; item.bitmap is filled later by
                // modelDone or onDoneClick.
                CTImageEditPageItem item = new CTImageEditPageItem();
                item.orgPath = imgInfo.getOrgImagePath();
                this.mEditItems.add(item);
            }
            // initViews must run first, because initViewPagerAndThumbnails uses mViewPager,
            // mTitleBar and mThumbnailStrip found there.
            initViews();
            initViewPagerAndThumbnails();
        } else {
            this.finish();
            return;
        }
    }

    /**
     * Adds a tab only for a non-null config, so the tab row lists only the enabled modes. It also
     * appends the mode's log code plus a comma to sb for the single show trace built in initViews.
     */
    private void initEditConfig(CTImageEditBaseConfig editConfig, List<CTImageEditTabLayout.Model> tabItems, StringBuilder sb) {
        if (PatchProxy.proxy(new Object[]{editConfig, tabItems, sb}, this, changeQuickRedirect, false, 39590, new Class[]{CTImageEditBaseConfig.class, List.class, StringBuilder.class}).isSupported) {
            return;
        }

        if (editConfig == null) {
            return;
        }
        CTImageEditMode mode = editConfig.getMode();
        sb.append(mode.getLogCode()).append(",");
        // The listener captures this mode, so a tab always opens the same mode, whichever page is
        // current.
        tabItems.add(new CTImageEditTabLayout.Model(mode, new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 39617, new Class[]{View.class}).isSupported) {
                    return;
                }

                // Switches the current page into the mode first, then logs the click with the
                // mode's log code.
                toEditMode(mode);
                logUBTAction("c_edit_click", mode.getLogCode());
            }
        }));
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39588, new Class[0]).isSupported) {
            return;
        }

        mTitleBar = findViewById(R.id.edit_img_title_layout);
        mTitleBar.setNeedShowPageNumber(needShowPageNumber);
        mTitleBar.setOnBackClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 39615, new Class[]{View.class}).isSupported) {
                    return;
                }

                // Same path as the hardware back key: confirm if needed, otherwise cancel.
                showRetainDialogOrClose(false);
            }
        });
        mTitleBar.setOnNextStepClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 39616, new Class[]{View.class}).isSupported) {
                    return;
                }

                onDoneClick();
            }
        });

        // Starts the counter at page 1 of N, and shows N on the next-step button.
        mTitleBar.setPageCounter(1, mEditItems.size());
        mTitleBar.setNextStepCount(mEditItems.size());

        mViewPager = findViewById(R.id.edit_img_viewpager);
        menuContent = findViewById(R.id.edit_img_bottom_edit_menu);
        ArrayList<CTImageEditTabLayout.Model> tabItems = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        // The call order fixes the tab order as mosaic, doodle, text, clip. Example: with mosaic
        // and text configs whose log codes are A and B, sb becomes "A,B," and the trace below
        // receives "A,B".
        initEditConfig(mImageEditConfig.getMosaicConfig(), tabItems, sb);
        initEditConfig(mImageEditConfig.getDoodleConfig(), tabItems, sb);
        initEditConfig(mImageEditConfig.getTextConfig(), tabItems, sb);
        initEditConfig(mImageEditConfig.getClipConfig(), tabItems, sb);
        // When no mode is configured, nothing is traced and the tab list is empty.
        if (sb.length() != 0) {
            logUBTTrace("o_edit_show", sb.substring(0, sb.length() - 1));
        }
        menuContent.setTabItems(tabItems);

        mBottomConfirmActionBar = findViewById(R.id.edit_img_bottom_edit_action_layout);
        thumbnailAndTabLayout = findViewById(R.id.edit_img_bottom_thumbnail_and_tab_layout);
        thumbnailAndTabLayout.setBackgroundColor(MediaToolsResourceManager.getInstance().getImageEditPanelBackgroundColor());
        // Routed through this activity's onClick, which acts only on the add-text view id.
        mBottomConfirmActionBar.setOnAddTextClickListener(this);
        mBottomConfirmActionBar.setOnLastStepClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, CTImageEditActivity.this, changeQuickRedirect, false, 39612, new Class[]{View.class}).isSupported) {
                return;
            }

            CTImageEditActivity.this.onUndoClick();
        });

        // Cancel and save share one listener that dispatches on the clicked view's id.
        mBottomConfirmActionBar.setOnCancelClickListener(actionClickListener);
        mBottomConfirmActionBar.setOnSaveClickListener(actionClickListener);

        if (needShowThumbnailList) {
            // Looked up only for multi-image use; otherwise it stays null, and every later use
            // checks for null.
            mThumbnailStrip = findViewById(R.id.edit_img_thumbnail_strip);
        }
    }

    /**
     * 初始化 ViewPager2 和缩略图列表
     */
    private void initViewPagerAndThumbnails() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39581, new Class[0]).isSupported) {
            return;
        }

        // 设置预加载页数为 1，提前创建相邻页面
        mViewPager.setOffscreenPageLimit(1);

        // The adapter receives the shared mEditItems list and setupListenersOnEditView as a
        // callback taking a CTImageEditView, so that edit views built by the adapter can get the
        // capture listener.
        mPagerAdapter = new CTImageEditPagerAdapter(mEditItems, this::setupListenersOnEditView);
        mViewPager.setAdapter(mPagerAdapter);
        // Keeps the title counter and the strip selection in step with swipes and programmatic
        // page changes; position is zero-based.
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageSelected(int position) {
                if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 39613, new Class[]{int.class}).isSupported) {
                    return;
                }

                updatePageCounter(position);
                if (mThumbnailStrip != null) {
                    mThumbnailStrip.setSelectedIndex(position);
                }
            }
        });

        if (mTitleBar != null) {
            mTitleBar.setPageCounter(1, mEditItems.size());
        }

        if (needShowThumbnailList) {
            if (mThumbnailStrip != null) {
                mThumbnailStrip.setVisibility(View.VISIBLE);
                // The strip gets the shared list, the max count and callbacks for picker inserts,
                // taps and deletes, so all list changes come back to this activity.
                mThumbnailStrip.setupMultiImage(
                        mEditItems,
                        maxImageCount,
                        CTImageEditActivity.this,
                        CTImageEditActivity.this::onThumbnailImagesInsertedFromPicker,
                        CTImageEditActivity.this::onThumbnailClick,
                        CTImageEditActivity.this::onThumbnailDelete,
                        useSystemPicker);
            }
            if (mTitleBar != null) {
                mTitleBar.setPageCounter(1, mEditItems.size());
            }
            if (mBottomConfirmActionBar != null) {
                // In multi-image mode the add-text background is hidden.
                mBottomConfirmActionBar.hideAddTextLayoutBg();
            }
        } else {
            if (mThumbnailStrip != null) {
                mThumbnailStrip.setVisibility(View.GONE);
            }
        }

        // If the first page's edit view already exists, its listener is attached here. A null
        // result means the view is not built yet, and the listener then depends on the adapter's
        // callback.
        if (mEditItems.size() > 0) {
            CTImageEditView editView = mPagerAdapter.getEditViewAt(mEditItems.get(0));
            if (editView != null) {
                setupListenersOnEditView(editView);
            }
        }
    }

    /**
     * Both branches end in onCancel, which sets a cancelled result, notifies the callback and
     * finishes.
     */
    private void cancelGoResult() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39601, new Class[0]).isSupported) {
            return;
        }

        if (rawImgFromCamera) {
            //相机拍摄进来的图片，
            onCancel();
        } else {
            onCancel();
        }
    }

    /**
     * Asks for confirmation when the last image is being deleted, after any saved edit, or when
     * the system picker is in use. Otherwise it cancels at once. The back action is logged in
     * either case, even if the user later dismisses the dialog.
     */
    public void showRetainDialogOrClose(boolean fromDelete) {
        if (PatchProxy.proxy(new Object[]{new Byte(fromDelete ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 39600, new Class[]{boolean.class}).isSupported) {
            return;
        }

        if (fromDelete || imgIsEdited || useSystemPicker) {
            DialogBoxConfig dialogBoxConfig = new DialogBoxConfig();
            dialogBoxConfig.title = MediaToolsLanguageManager.getLanguageText(MediaToolsLanguageData.getEditImageReturnAlertMessageData());
            dialogBoxConfig.btnNegativeText = MediaToolsLanguageManager.getLanguageText(MediaToolsLanguageData.getCancelData());
            dialogBoxConfig.btnPositiveText = MediaToolsLanguageManager.getLanguageText(MediaToolsLanguageData.getExitData());
            dialogBoxConfig.callback = new OnDialogBoxClickCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClickPositiveBtn() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39619, new Class[0]).isSupported) {
                        return;
                    }

                    cancelGoResult();
                }

                @Override
                public void onClickNegativeBtn() {
                }
            };

            // Skips showing the dialog when the activity is already finishing.
            if (!isFinishing()) {
                DialogBoxInstance.create().show(this, dialogBoxConfig);
            }
        } else {
            cancelGoResult();
        }
        logUBTAction("c_edit_back", "");
    }

    /**
     * Accepts null and does nothing for it. The capture listener's doAction refreshes the
     * last-step button, so undo availability follows each edit; the touch-down and sticker
     * callbacks are left empty.
     */
    private void setupListenersOnEditView(CTImageEditView editView) {
        if (PatchProxy.proxy(new Object[]{editView}, this, changeQuickRedirect, false, 39582, new Class[]{CTImageEditView.class}).isSupported) {
            return;
        }

        if (editView == null) {
            return;
        }

        editView.setCaptureLister(new CTImageEditView.CaptureLister() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doAction() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39614, new Class[0]).isSupported) {
                    return;
                }

                updateLastStep();
            }

            @Override
            public void onTouchDown() {
            }

            @Override
            public void onStickerShow() {
            }
        });
    }

    /**
     * Returns null for an empty list; otherwise it uses the clamped index from getCurrentPosition,
     * so it cannot run past the end.
     */
    private CTImageEditPageItem getCurrentEditItem() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39594, new Class[0]);
        if (result.isSupported) {
            return (CTImageEditPageItem) result.result;
        }

        return mEditItems.isEmpty() ? null : mEditItems.get(getCurrentPosition());
    }

    /**
     * Clamps the pager index to the last item. Example: if the pager still reports 3 but only 3
     * items remain, it returns 2. It returns 0 when the pager or items are missing.
     */
    private int getCurrentPosition() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39593, new Class[0]);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        if (mViewPager != null && mEditItems != null && !mEditItems.isEmpty()) {
            return Math.min(mViewPager.getCurrentItem(), mEditItems.size() - 1);
        }
        return 0;
    }

    /**
     * Looks up the edit view for the pager's current item. Any exception, such as an index past
     * the list end, turns into null, and every caller treats null as nothing to do.
     */
    private CTImageEditView getCurrentImageEditView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39611, new Class[0]);
        if (result.isSupported) {
            return (CTImageEditView) result.result;
        }

        if (mPagerAdapter != null) {
            try {
                return mPagerAdapter.getEditViewAt(mEditItems.get(mViewPager.getCurrentItem()));
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Converts the zero-based position to a one-based page number, so position 0 shows page 1 of
     * the list size.
     */
    private void updatePageCounter(int currentPosition) {
        if (PatchProxy.proxy(new Object[]{currentPosition}, this, changeQuickRedirect, false, 39583, new Class[]{int.class}).isSupported) {
            return;
        }

        if (mTitleBar != null) {
            mTitleBar.setPageCounter(currentPosition + 1, mEditItems.size());
        }
    }

    /**
     * Ignores positions outside the list and animates to a valid one.
     */
    private void onThumbnailClick(int position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 39585, new Class[]{int.class}).isSupported) {
            return;
        }

        if (mViewPager != null && position >= 0 && position < mEditItems.size()) {
            mViewPager.setCurrentItem(position, true);
        }
    }

    /**
     * Removes one image and keeps the pager, strip, title and selection in step. The item leaves
     * the shared list before the adapter and strip are notified, so their counts match the list.
     */
    private void onThumbnailDelete(int position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 39586, new Class[]{int.class}).isSupported) {
            return;
        }

        // The last remaining image is never removed. Deleting it is treated as leaving the screen,
        // and fromDelete forces the confirmation dialog.
        if (mEditItems.size() <= 1) {
            showRetainDialogOrClose(true);
            return;
        }

        if (position < 0 || mEditItems.size() <= position) {
            return;
        }

        // The current position is read before removal because the new selection is computed from
        // it.
        int currentPosition = mViewPager != null ? mViewPager.getCurrentItem() : 0;
        CTImageEditPageItem removedItem = mEditItems.get(position);
        // The item's strip thumbnail is reset and the adapter's cached view for it is dropped, so
        // nothing else keeps showing the removed page.
        removedItem.resetStripThumb();
        mEditItems.remove(position);
        mPagerAdapter.removeViewCacheWithPageItem(removedItem);
        mPagerAdapter.notifyItemRemoved(position);
        if (mThumbnailStrip != null) {
            mThumbnailStrip.notifyThumbnailItemRemoved(position);
        }

        // Example: with current 2, deleting 0 gives 1. With 3 items and current 2, deleting 2
        // leaves size 2, so the position moves to 1. Deleting after the current page leaves it
        // unchanged.
        int newCurrentPosition = currentPosition;
        if (position < currentPosition) {
            newCurrentPosition = currentPosition - 1;
        } else if (position == currentPosition && position >= mEditItems.size()) {
            newCurrentPosition = currentPosition - 1;
        }

        // Stops without moving the selection if the computed position is outside the shortened
        // list.
        if (newCurrentPosition < 0 || newCurrentPosition >= mEditItems.size()) {
            return;
        }

        if (mViewPager != null) {
            // Jumps without animation, then builds the counter from the pager's actual item rather
            // than the computed value.
            mViewPager.setCurrentItem(Math.max(0, newCurrentPosition), false);
            updatePageCounter(mViewPager.getCurrentItem());
        }

        // Update next step count
        if (mTitleBar != null) {
            // The next-step count follows the new list size.
            mTitleBar.setNextStepCount(mEditItems.size());
        }
        if (mThumbnailStrip != null && mViewPager != null) {
            // After a removal the list is below its previous size, so the strip rechecks whether
            // its add button should show.
            mThumbnailStrip.updateAddButtonVisibility();
            mThumbnailStrip.setSelectedIndex(mViewPager.getCurrentItem());
        }
    }

    /**
     * Called after the strip has added picker results to the shared list. The adapter is told
     * about the same range, and the counter keeps the current page with the new total. Example:
     * with 2 items on page 1, inserting 3 at index 2 shows page 1 of 5.
     */
    private void onThumbnailImagesInsertedFromPicker(int positionStart, int itemCount) {
        if (PatchProxy.proxy(new Object[]{positionStart, itemCount}, this, changeQuickRedirect, false, 39584, new Class[]{int.class, int.class}).isSupported) {
            return;
        }

        if (mPagerAdapter != null) {
            mPagerAdapter.notifyItemRangeInserted(positionStart, itemCount);
        }
        if (mTitleBar != null) {
            mTitleBar.setNextStepCount(mEditItems.size());
            int pageNum = mViewPager != null ? mViewPager.getCurrentItem() + 1 : 1;
            mTitleBar.setPageCounter(pageNum, mEditItems.size());
        }
    }

    /**
     * Shows a loading indicator and logs the action. It then makes sure each page has a rendered
     * bitmap on the main thread, writes files on a background thread, and delivers the result back
     * on the UI thread.
     */
    public void onDoneClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39602, new Class[0]).isSupported) {
            return;
        }

        LoadingInstance.create().show(this, new LoadingConfig());

        logUBTAction("c_edit_select", "");

        // 保存每页的 bitmap
        if (mPagerAdapter != null) {
            // saveAllPages runs first; the loop below renders only items whose bitmap is still
            // null and whose edit view the adapter still holds. Other items keep a null bitmap and
            // fall back to their original image.
            mPagerAdapter.saveAllPages();
        }

        for (int i = 0; i < mEditItems.size(); i++) {
            CTImageEditPageItem item = mEditItems.get(i);
            if (item.bitmap == null) {
                CTImageEditPagerAdapter adapter = mPagerAdapter;
                if (adapter != null) {
                    CTImageEditView editView = adapter.getEditViewAt(item);
                    if (editView != null) {
                        item.bitmap = editView.saveBitmap();
                    }
                }
            }
        }

        // 在后台线程执行保存操作
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39620, new Class[0]).isSupported) {
                    return;
                }

                // The result list follows mEditItems order. The list is read on the background
                // thread, so it is expected not to change until the result is delivered.
                final ArrayList<CTImageEditImageModel> resultList = new ArrayList<>();
                for (int i = 0; i < mEditItems.size(); i++) {
                    CTImageEditPageItem item = mEditItems.get(i);
                    CTImageEditImageModel model = new CTImageEditImageModel();
                    model.setOrgImagePath(item.orgPath);

                    Bitmap bitmap = item.bitmap;
                    if (bitmap != null) {
                        // The output file name is derived from the original path, and
                        // item.needKeepAlpha is passed through when the rendered bitmap is saved.
                        String editPhotoPath = CTImageEditUtils.getEditImageFileName(item.orgPath);
                        // saveToSystemGallery is true only in single-image mode, as set in
                        // onCreate.
                        CTImageEditUtils.saveBitmapToSDCardV2(bitmap, editPhotoPath, item.needKeepAlpha, saveToSystemGallery);
                        model.setEditImagePath(editPhotoPath);
                    }

                    // The edit path is empty only when no bitmap existed. The original image is
                    // then handed to compressImageIfFailReturnOriginImage with the same derived
                    // file name, and its return value becomes the edit path.
                    if (TextUtils.isEmpty(model.getEditImagePath())) {
                        model.setEditImagePath(AIbumImageUtils.compressImageIfFailReturnOriginImage(
                                model.getOrgImagePath(),
                                CTImageEditUtils.getEditImageFileName(item.orgPath), 0L));
                    }

                    resultList.add(model);
                }

                // 回到主线程更新 UI
                ThreadUtils.runOnUiThread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39621, new Class[0]).isSupported) {
                            return;
                        }

                        imageEditSuccessMulti(resultList);
                    }
                });
            }
        });
    }

    /**
     * Delivers the result twice: as the "imageEditResult" parcelable list in the activity result,
     * and to the callback registered under mIntentId if one exists. It then finishes.
     */
    private void imageEditSuccessMulti(final ArrayList<CTImageEditImageModel> resultList) {
        if (PatchProxy.proxy(new Object[]{resultList}, this, changeQuickRedirect, false, 39603, new Class[]{ArrayList.class}).isSupported) {
            return;
        }

        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("imageEditResult", resultList);
        setResult(Activity.RESULT_OK, intent);
        CTImageEditManger.ImageEditCallback callbackbyPageId = CTImageEditManger.getCallbackByIntentId(mIntentId);
        if (callbackbyPageId != null) {
            callbackbyPageId.onResult(resultList);
        }
        finish();
    }

    /**
     * Mirrors the success path with RESULT_CANCELED and the callback's onCancel, then finishes.
     */
    private void onCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39604, new Class[0]).isSupported) {
            return;
        }

        setResult(Activity.RESULT_CANCELED);
        CTImageEditManger.ImageEditCallback callback = CTImageEditManger.getCallbackByIntentId(mIntentId);
        if (callback != null) {
            callback.onCancel();
        }
        finish();
    }

    /**
     * Consumes the back key and routes it to the confirm-or-cancel path; other keys go to the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{keyCode, event}, this, changeQuickRedirect, false, 39609, new Class[]{int.class, KeyEvent.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onBackPress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39608, new Class[0]).isSupported) {
            return;
        }

        showRetainDialogOrClose(false);
    }

    /**
     * Toggles the mode: choosing the mode the current view is already in switches it to NONE.
     * Example: in DOODLE, choosing DOODLE again gives NONE.
     */
    public void onModeClick(CTImageEditMode newMode) {
        if (PatchProxy.proxy(new Object[]{newMode}, this, changeQuickRedirect, false, 39597, new Class[]{CTImageEditMode.class}).isSupported) {
            return;
        }

        CTImageEditView editView = getCurrentImageEditView();
        if (editView == null) {
            return;
        }
        CTImageEditMode oldMode = editView.getMode();
        newMode = oldMode == newMode ? CTImageEditMode.NONE : newMode;
        editView.setMode(newMode);
    }

    /**
     * Undo depends on the mode: doodle and mosaic undo their last step, clip resets, and text
     * removes the last sticker. In NONE nothing changes, and the log carries an empty code, which
     * logUBTAction leaves out.
     */
    public void onUndoClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39599, new Class[0]).isSupported) {
            return;
        }

        CTImageEditView editView = getCurrentImageEditView();
        if (editView == null) {
            return;
        }
        CTImageEditMode mode = editView.getMode();
        String logCode = "";
        if (mode == CTImageEditMode.DOODLE) {
            editView.undoDoodle();
            logCode = "doodling";
        } else if (mode == CTImageEditMode.MOSAIC) {
            editView.undoMosaic();
            logCode = "mosaic";
        } else if (mode == CTImageEditMode.CLIP) {
            editView.resetClip();
            logCode = "trim";
        } else if (mode == CTImageEditMode.TEXT) {
            editView.removeLastStickerView();
            logCode = "word";
        }
        logUBTAction("c_edit_prev", logCode);
    }

    /**
     * Locks paging so a swipe cannot leave the page mid-edit. It hides the tabs and strip,
     * switches the title to the mode's text, and sets up the bottom bar for the chosen mode.
     */
    private void toEditMode(CTImageEditMode editMode) {
        if (PatchProxy.proxy(new Object[]{editMode}, this, changeQuickRedirect, false, 39591, new Class[]{CTImageEditMode.class}).isSupported) {
            return;
        }

        CTImageEditView editView = getCurrentImageEditView();
        if (editView == null) {
            return;
        }

        // 禁用 ViewPager 滑动
        if (mViewPager != null) {
            mViewPager.setUserInputEnabled(false);
        }

        menuContent.setVisibility(View.INVISIBLE);
        mBottomConfirmActionBar.showEditingActions();
        if (mThumbnailStrip != null) {
            mThumbnailStrip.setVisibility(View.INVISIBLE);
        }
        if (mTitleBar != null) {
            mTitleBar.showEditModeState();
            mTitleBar.setCenterText(editMode.getTitleRes());
        }

        // 恢复 bitmap
        CTImageEditPageItem item = getCurrentEditItem();
        if (item != null && item.bitmap != null) {
            editView.setImageBitmap(item.bitmap);
        }

        // Because onModeClick toggles, the view ends in editMode only when it was not already in
        // it; after cancel or save the view is in NONE.
        onModeClick(editMode);

        // Entering text mode immediately adds an empty white sticker. Clip labels the button as
        // reset, and the other modes label it as last step.
        if (editMode == CTImageEditMode.TEXT) {
            mBottomConfirmActionBar.setAddTextVisibility(View.VISIBLE);
            addTextView();
            mBottomConfirmActionBar.setLastStepText(MediaToolsLanguageManager.getLanguageText(MediaToolsLanguageData.getEditLastStepData()));
        } else {
            mBottomConfirmActionBar.setAddTextVisibility(View.GONE);
            if (editMode == CTImageEditMode.CLIP) {
                mBottomConfirmActionBar.setLastStepText(MediaToolsLanguageManager.getLanguageText(MediaToolsLanguageData.getEditResetData()));
            } else {
                mBottomConfirmActionBar.setLastStepText(MediaToolsLanguageManager.getLanguageText(MediaToolsLanguageData.getEditLastStepData()));
            }
        }

        // Syncs the last-step button with the state of the new mode.
        updateLastStep();
    }

    /**
     * Reverses toEditMode: paging is re-enabled, the tabs and strip show again, and the counter is
     * rebuilt from the clamped current position.
     */
    private void toPreviewMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39592, new Class[0]).isSupported) {
            return;
        }

        // 恢复 ViewPager 滑动
        if (mViewPager != null) {
            mViewPager.setUserInputEnabled(true);
        }

        menuContent.setVisibility(View.VISIBLE);
        mBottomConfirmActionBar.hideEditingActions();
        if (mThumbnailStrip != null) {
            mThumbnailStrip.setVisibility(View.VISIBLE);
        }
        if (mTitleBar != null) {
            mTitleBar.showPreviewState();
            int pageNum = getCurrentPosition() + 1;
            mTitleBar.setPageCounter(pageNum, mEditItems.size());
        }
    }

    /**
     * Adds an empty white text sticker to the current page; it does nothing when no edit view is
     * available.
     */
    private void addTextView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39598, new Class[0]).isSupported) {
            return;
        }

        CTImageEditView editView = getCurrentImageEditView();
        if (editView != null) {
            editView.addStickerText(new CTImageEditText("", Color.WHITE));
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 39589, new Class[]{View.class}).isSupported) {
            return;
        }

        // Only the add-text id is handled; other views routed here are ignored.
        int id = v.getId();
        if (id == R.id.edit_img_bottom_edit_action_addtext) {
            addTextView();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 39610, new Class[]{Configuration.class}).isSupported) {
            return;
        }

        // After a configuration change, the tab row recomputes its width.
        super.onConfigurationChanged(newConfig);

        if (menuContent != null) {
            menuContent.refreshWidth();
        }
    }

    /**
     * Skips empty actions. It logs the base config fields plus mode "picture", and adds "edit"
     * only for a non-empty value.
     */
    private void logUBTAction(String action, String edite) {
        if (PatchProxy.proxy(new Object[]{action, edite}, this, changeQuickRedirect, false, 39607, new Class[]{String.class, String.class}).isSupported) {
            return;
        }

        if (TextUtils.isEmpty(action)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.putAll(getLogBaseMap());
        map.put("mode", "picture");
        if (!TextUtils.isEmpty(edite)) {
            map.put("edit", edite);
        }
        UBTLogUtil.logAction(action, map);
    }

    /**
     * Same map as logUBTAction, sent as a trace instead of an action.
     */
    private void logUBTTrace(String action, String edite) {
        if (PatchProxy.proxy(new Object[]{action, edite}, this, changeQuickRedirect, false, 39606, new Class[]{String.class, String.class}).isSupported) {
            return;
        }

        if (TextUtils.isEmpty(action)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.putAll(getLogBaseMap());
        map.put("mode", "picture");
        if (!TextUtils.isEmpty(edite)) {
            map.put("edit", edite);
        }
        UBTLogUtil.logTrace(action, map);
    }

    /**
     * Enables the last-step button for doodle or mosaic with content, for text with at least one
     * sticker, and always for clip because there it means reset. Every other case, including NONE,
     * disables it.
     */
    private void updateLastStep() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39605, new Class[0]).isSupported) {
            return;
        }

        CTImageEditView editView = getCurrentImageEditView();
        if (editView == null || mBottomConfirmActionBar == null) {
            return;
        }

        CTImageEditMode editMode = editView.getMode();
        if (editMode == CTImageEditMode.DOODLE && !editView.isDoodleEmpty()) {
            mBottomConfirmActionBar.setLastStepEnable(true);
        } else if (editMode == CTImageEditMode.MOSAIC && !editView.isMosaicEmpty()) {
            mBottomConfirmActionBar.setLastStepEnable(true);
        } else if (editMode == CTImageEditMode.TEXT && editView.getAllStickerViewSize() > 0) {
            mBottomConfirmActionBar.setLastStepEnable(true);
        } else if (editMode == CTImageEditMode.CLIP) {
            mBottomConfirmActionBar.setLastStepEnable(true);
        } else {
            mBottomConfirmActionBar.setLastStepEnable(false);
        }
    }

    /**
     * The old mode is read before returning to preview, because it decides which pending work to
     * discard. The saved bitmap is then restored and the view set to NONE.
     */
    private void modeCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39595, new Class[0]).isSupported) {
            return;
        }

        CTImageEditView editView = getCurrentImageEditView();
        if (editView == null) {
            return;
        }
        CTImageEditMode oldMode = editView.getMode();
        toPreviewMode();
        if (oldMode == CTImageEditMode.CLIP) {
            editView.cancelClip();
        } else if (oldMode == CTImageEditMode.DOODLE) {
            editView.cancelDoodle();
        } else if (oldMode == CTImageEditMode.MOSAIC) {
            editView.cancelMosaic();
        } else if (oldMode == CTImageEditMode.TEXT) {
            editView.clearAllStickerView();
        }
        // 恢复 bitmap
        CTImageEditPageItem item = getCurrentEditItem();
        if (item != null && item.bitmap != null) {
            editView.setImageBitmap(item.bitmap);
        }
        editView.setMode(CTImageEditMode.NONE);
    }

    /**
     * Applies the pending clip, or checks for empty stickers in text mode, then renders the page.
     * A non-null render becomes the item's bitmap, marks it edited, resets its strip thumbnail and
     * is shown on the view.
     */
    private void modelDone() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39596, new Class[0]).isSupported) {
            return;
        }

        CTImageEditView editView = getCurrentImageEditView();
        if (editView == null) {
            return;
        }
        CTImageEditMode oldMode = editView.getMode();
        toPreviewMode();
        // Set before rendering, so the confirmation on exit applies even if saveBitmap returns
        // null.
        imgIsEdited = true;
        if (oldMode == CTImageEditMode.CLIP) {
            editView.doClip();
        } else if (oldMode == CTImageEditMode.TEXT) {
            editView.checkSavedNullSticker();
        }

        Bitmap bitmap = editView.saveBitmap();
        if (bitmap != null) {
            CTImageEditPageItem item = getCurrentEditItem();
            if (item != null) {
                item.hasEdited = true;
                item.bitmap = bitmap;
                item.resetStripThumb();
                editView.setImageBitmap(item.bitmap);
            }
        }

        // 通知缩略图更新
        if (mThumbnailStrip != null) {
            // The strip redraws the thumbnail at the clamped current position so it shows the new
            // render.
            mThumbnailStrip.notifyThumbnailChanged(getCurrentPosition());
        }

        editView.setMode(CTImageEditMode.NONE);
    }

    /**
     * Cancel discards the current mode's work and save commits it; both return the screen to
     * preview mode.
     */
    private final View.OnClickListener actionClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 39618, new Class[]{View.class}).isSupported) {
                return;
            }

            int id = v.getId();
            if (id == R.id.edit_img_bottom_edit_action_cancel_layout) {
                modeCancel();
            } else if (id == R.id.edit_img_bottom_edit_action_save_layout) {
                modelDone();
            }
        }
    };
}
