// Stand-in for the maker's ctrip.base.ui.mediatools.styleimpl.resource.IMediaToolsResource (not in the first commit), written by this project.
package ctrip.base.ui.mediatools.styleimpl.resource;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import ctrip.base.ui.mediatools.styleimpl.gallerytitlebar.GalleryV2BaseTitleBar;
import ctrip.base.ui.mediatools.styleimpl.resource.type.FlashType;
import ctrip.base.ui.mediatools.styleimpl.resource.type.RatioType;
import ctrip.business.pic.album.core.AlbumConfig;
import ctrip.business.pic.edit.CTImageEditMode;

/** The colours, icons and views the media tools draw with; a host may supply its own. */
public interface IMediaToolsResource {
    /**
     * Every method here takes the Context to resolve against, so an implementation can read
     * resources or theme values for that context instead of keeping one of its own.
     */
    int getWhiteTextColor(Context context);

    int getBlackTextColor(Context context);

    int getThemeColor(Context context);

    int getWhiteCloseIconResId(Context context);

    int getWhiteBackIconResId(Context context);

    int getBlackCloseIconResId(Context context);

    int getVideoEditCutIconResId(Context context);

    int getVideoEditCoverIconResId(Context context);

    int getVideoEditorCutLeftIconResId(Context context);

    int getVideoEditorCutRightIconResId(Context context);

    /**
     * Views set bounds and state on a Drawable they are given, so two views handed the same
     * Drawable instance share that state.
     */
    Drawable getVideoEditorSeekBarThumbDrawable(Context context);

    int getRightArrowIconResId(Context context);

    int getCameraPositionChangeIconResId(Context context);

    Drawable getPicSelectListItemPlaceholder(Context context);

    int getPermissionTipBgColor(Context context);

    int getPermissionTipIntroduceTvColor(Context context);

    int getPermissionTipOpenTvColor(Context context);

    int getPermissionTipOpenTvStrokeColor(Context context);

    /**
     * Returns a whole View rather than a value. Android will not add a view that already has a
     * parent to another one, so one instance cannot sit in two layouts at once.
     */
    View getPicSelectEmptyStateImageView(Context context);

    int getPicSelectEmptyStateMessageTextColor(Context context);

    int getGalleryOperationTextColor(Context context);

    int getGalleryOperationTextBgColor(Context context);

    int getGalleryOperationSpaceBgColor(Context context);

    int getGalleryListBgColor(Context context);

    Drawable getGalleryListPlaceholderDrawable(Context context);

    Drawable getGalleryOperationIconBgDrawable(Context context);

    /**
     * Like the empty-state view, this hands out a view object, here typed to
     * GalleryV2BaseTitleBar.
     */
    GalleryV2BaseTitleBar getGalleryV2TitleBar(Context context);

    int getGalleryV2SlideTopIcon(Context context);

    int getGalleryDownloadIconResId(Context context);

    Drawable getGalleryV2SlideTopIconBgDrawable(Context context);

    int getGalleryBackIconResId(Context context);

    int getPhotoPickerDialogItemTextBgColor(Context context);

    int getDialogWhiteBgColor(Context context);

    /**
     * The answer depends on the CTImageEditMode passed, so an implementation gives one value per
     * edit mode.
     */
    int getImageEditModeTabIconResId(Context context, CTImageEditMode editMode);

    int getPhotoPickerDialogDividerColor(Context context);

    int getPicSelectCameraBgColor(Context context);

    int getPicSelectBgColor(Context context);

    int getPicSelectPopAlbumBgColor(Context context);

    int getPicSelectPopAlbumNumTextColor(Context context);

    int getPicSelectPopAlbumNameTextColor(Context context);

    int getPicSelectPopAlbumLineColor(Context context);

    int getPicSelectSelectCircleColor(Context context);

    int getPicSelectCountTextColor(Context context);

    /**
     * The enable flag lets the value differ between the enabled and disabled state.
     */
    int getPicSelectNextTextColor(Context context, boolean enable);

    /**
     * Depends on both the enabled state and the album theme.
     */
    Drawable getPicSelectNextBg(Context context, boolean enable, AlbumConfig.AlbumTheme theme);

    int getPicSelectNextBtnWidth(Context context);

    int getPicSelectUnselectCircleColor(Context context);

    int getPicSelectTabUnSelectedTextColor(Context context);

    int getPicSelectBackIconColor(Context context);

    int getPicSelectTitleBarColor(Context context);

    /**
     * Depends on the album theme passed in, like the take-video variant below.
     */
    int getPicSelectTakePhotoIconResId(Context context, AlbumConfig.AlbumTheme theme);

    int getPicSelectTakeVideoIconResId(Context context, AlbumConfig.AlbumTheme theme);

    int getPicSelectAddMoreIconResId(Context context);

    Drawable getImageEditTextDialogFinishBtnBgDrawable(Context context);

    int getImageEditStickerAnchorScaleIconResId(Context context);

    int getImageEditStickerAnchorDeleteIconResId(Context context);

    /**
     * One value per RatioType passed in.
     */
    int getCameraRatioIconResId(Context context, RatioType ratioType);

    /**
     * One value per FlashType passed in.
     */
    int getCameraFlashIconResId(Context context, FlashType flashType);
}
