/*
 * Supplies the default look of the media tools screens: colours, icon resource ids, drawables and
 * a few ready-built views for the picture picker, gallery, image and video editors, camera and
 * permission tips. Each method is a stateless lookup. It returns a packaged resource id, resolves
 * a colour resource or hex string through CTMediaToolsUtil, or builds a shape through
 * CTMediaToolsDrawableUtil. The Context is used only to resolve resources or construct views, and
 * many methods ignore it. Where variants exist, they are picked from arguments such as enable
 * state, album theme, edit mode, ratio or flash type.
 */
package ctrip.base.ui.mediatools.styleimpl.resource;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.reflect.Constructor;

import ctrip.android.ctmediatools.R;
import ctrip.base.ui.gallery.titlebar.CtripGalleryV2TitleBar;
import ctrip.base.ui.mediatools.styleimpl.gallerytitlebar.GalleryV2BaseTitleBar;
import ctrip.base.ui.mediatools.styleimpl.resource.type.FlashType;
import ctrip.base.ui.mediatools.styleimpl.resource.type.RatioType;
import ctrip.base.ui.mediatools.util.CTMediaToolsDrawableUtil;
import ctrip.base.ui.mediatools.util.CTMediaToolsUtil;
import ctrip.business.pic.album.core.AlbumConfig;
import ctrip.business.pic.edit.CTImageEditMode;
import ctrip.foundation.util.DeviceUtil;

/**
 * Has no fields, so a result depends only on the arguments and packaged resources, and calls may
 * come in any order or from several screens at once.
 */
public class CMediaToolsResource implements IMediaToolsResource {


    @Override
    public int getWhiteTextColor(Context context) {
        // Colour is read from the packaged colour resource through the given Context, so changing
        // the resource value changes every screen using this method.
        return CTMediaToolsUtil.getColorByResId(context,R.color.cmt_white);
    }

    @Override
    public int getBlackTextColor(Context context) {
        return CTMediaToolsUtil.getColorByResId(context,R.color.cmt_black_text_color);
    }

    @Override
    public int getThemeColor(Context context) {
        return CTMediaToolsUtil.getColorByResId(context,R.color.cmt_theme_blue);
    }

    @Override
    public int getWhiteCloseIconResId(Context context) {
        // Returns the raw drawable id rather than a Drawable; the caller decides when and how to
        // load it.
        return R.drawable.common_media_tools_close_icon;
    }

    @Override
    public int getWhiteBackIconResId(Context context) {
        return R.drawable.common_media_tools_back_icon;
    }

    @Override
    public int getBlackCloseIconResId(Context context) {
        return R.drawable.common_media_tools_black_close_icon;
    }


    @Override
    public int getVideoEditCutIconResId(Context context) {
        return R.drawable.common_media_tools_video_cut_icon;
    }

    @Override
    public int getVideoEditCoverIconResId(Context context) {
        return R.drawable.common_media_tools_video_cover_icon;
    }

    @Override
    public int getVideoEditorCutLeftIconResId(Context context) {
        return R.drawable.common_video_cut_btn_left;
    }

    @Override
    public int getVideoEditorCutRightIconResId(Context context) {
        return R.drawable.common_video_cut_btn_right;
    }

    @Override
    public Drawable getVideoEditorSeekBarThumbDrawable(Context context) {
        // Unlike the id getters above, this resolves the drawable through the Context before
        // returning it.
        return CTMediaToolsUtil.getDrawableByResId(context,R.drawable.common_video_edit_seek_bar);
    }

    @Override
    public int getRightArrowIconResId(Context context) {
        return R.drawable.common_pic_select_right_arrow_icon;
    }

    @Override
    public int getCameraPositionChangeIconResId(Context context) {
        return R.drawable.common_filter_btn_change_icon;
    }


    @Override
    public Drawable getPicSelectListItemPlaceholder(Context context) {
        return CTMediaToolsUtil.getDrawableByResId(context,R.drawable.common_pic_loading_s);
    }

    @Override
    public int getPermissionTipBgColor(Context context) {
        // Hex strings are parsed on every call instead of coming from resources, so these colours
        // do not follow any resource overrides.
        return CTMediaToolsUtil.getColorByColorStr("#fff8f2");
    }

    @Override
    public int getPermissionTipIntroduceTvColor(Context context) {
        // The introduce text, open text and open stroke all use the same orange string, so they
        // stay matched; change all three together.
        return CTMediaToolsUtil.getColorByColorStr("#FF7700");
    }

    @Override
    public int getPermissionTipOpenTvColor(Context context) {
        return CTMediaToolsUtil.getColorByColorStr("#FF7700");
    }

    @Override
    public int getPermissionTipOpenTvStrokeColor(Context context) {
        return CTMediaToolsUtil.getColorByColorStr("#FF7700");
    }

    @Override
    public View getPicSelectEmptyStateImageView(Context context) {
        // A new ImageView is created on each call, so the caller owns it and may add it to one
        // parent only.
        ImageView emptyStatusIv = new ImageView(context);
        emptyStatusIv.setImageResource(R.drawable.common_vacant_state_error);
        // Hidden from accessibility services, so screen readers skip this image.
        emptyStatusIv.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        // Plain ViewGroup.LayoutParams filling both directions are set; the parent the caller adds
        // it to determines how these are interpreted.
        emptyStatusIv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return emptyStatusIv;
    }

    @Override
    public int getPicSelectEmptyStateMessageTextColor(Context context) {
        return CTMediaToolsUtil.getColorByColorStr("#555555");
    }

    @Override
    public int getGalleryOperationTextColor(Context context) {
        return CTMediaToolsUtil.getColorByResId(context,R.color.cmt_black_text_color);
    }

    @Override
    public int getGalleryOperationTextBgColor(Context context) {
        return CTMediaToolsUtil.getColorByResId(context,R.color.cmt_white);
    }

    @Override
    public int getGalleryOperationSpaceBgColor(Context context) {
        return CTMediaToolsUtil.getColorByColorStr("#EBEDF1");
    }

    @Override
    public int getGalleryListBgColor(Context context) {
        return CTMediaToolsUtil.getColorByResId(context,R.color.cmt_white);
    }

    @Override
    public Drawable getGalleryListPlaceholderDrawable(Context context) {
        return CTMediaToolsUtil.getDrawableByResId(context, R.drawable.common_galleryv2_image_load_default_d);
    }

    @Override
    public Drawable getGalleryOperationIconBgDrawable(Context context) {
        return CTMediaToolsUtil.getDrawableByResId(context, R.drawable.common_gallery_icon_bg);
    }

    @Override
    public GalleryV2BaseTitleBar getGalleryV2TitleBar(Context context) {
        try {
            // Looks up the public constructor that takes only a Context, then invokes it with the
            // caller's Context.
            Constructor<CtripGalleryV2TitleBar> constructor = CtripGalleryV2TitleBar.class.getConstructor(Context.class);
            return constructor.newInstance(context);
        } catch (Exception e) {
            return null;
        }
    }


    @Override
    public int getGalleryV2SlideTopIcon(Context context) {
        return R.drawable.common_galleryv2_slide_top_icon;
    }

    @Override
    public int getGalleryDownloadIconResId(Context context) {
        return R.drawable.common_gallery_download_icon;
    }

    @Override
    public Drawable getGalleryV2SlideTopIconBgDrawable(Context context) {
        // Builds a new white oval on each call rather than loading a resource, so each caller gets
        // its own drawable instance.
        return CTMediaToolsDrawableUtil.createOvalDrawable(Color.WHITE);
    }

    @Override
    public int getGalleryBackIconResId(Context context) {
        return R.drawable.common_gallery_close_icon;
    }

    @Override
    public int getPhotoPickerDialogItemTextBgColor(Context context) {
        return CTMediaToolsUtil.getColorByResId(context,R.color.cmt_white);
    }

    @Override
    public int getDialogWhiteBgColor(Context context) {
        return CTMediaToolsUtil.getColorByResId(context,R.color.cmt_white);
    }

    @Override
    public int getImageEditModeTabIconResId(Context context, CTImageEditMode editMode) {
        // A null mode returns 0, which is not a valid resource id, so the caller gets no icon
        // instead of a crash in the switch.
        if(editMode == null) {
            return 0;
        }
        switch (editMode) {
            case ROTATE:
                return R.drawable.common_icon_image_edit_rotate;
            case CLIP:
                return R.drawable.common_icon_image_edit_clip;
            case TEXT:
                return R.drawable.common_icon_image_edit_text;
            case MOSAIC:
                return R.drawable.common_icon_image_edit_mosaic;
            case DOODLE:
                return R.drawable.common_icon_image_edit_doodle;
        }
        // Any edit mode that the switch does not list also ends here with 0; for example ROTATE
        // returns the rotate icon, while an unlisted mode yields no icon.
        return 0;
    }

    @Override
    public int getPhotoPickerDialogDividerColor(Context context) {
        return CTMediaToolsUtil.getColorByColorStr("#e5e5e5");
    }

    @Override
    public int getPicSelectCameraBgColor(Context context) {
        return CTMediaToolsUtil.getColorByResId(context,R.color.cmt_white);
    }

    @Override
    public int getPicSelectBgColor(Context context) {
        return CTMediaToolsUtil.getColorByColorStr("#F5F7FA");
    }

    @Override
    public int getPicSelectPopAlbumBgColor(Context context) {
        return CTMediaToolsUtil.getColorByResId(context,R.color.cmt_white);
    }

    @Override
    public int getPicSelectPopAlbumNumTextColor(Context context) {
        return CTMediaToolsUtil.getColorByColorStr("#8592a6");
    }

    @Override
    public int getPicSelectPopAlbumNameTextColor(Context context) {
        return CTMediaToolsUtil.getColorByColorStr("#111111");
    }

    @Override
    public int getPicSelectPopAlbumLineColor(Context context) {
        return CTMediaToolsUtil.getColorByColorStr("#f0f2f5");
    }

    @Override
    public int getPicSelectSelectCircleColor(Context context) {
        return CTMediaToolsUtil.getColorByResId(context,R.color.cmt_blue);
    }

    @Override
    public int getPicSelectCountTextColor(Context context) {
        return CTMediaToolsUtil.getColorByResId(context,R.color.cmt_white);
    }

    @Override
    public int getPicSelectNextTextColor(Context context, boolean enable) {
        // Enabled text is the white resource colour; disabled text is a fixed grey string.
        return enable?CTMediaToolsUtil.getColorByResId(context,R.color.cmt_white):CTMediaToolsUtil.getColorByColorStr("#999999");
    }

    @Override
    public Drawable getPicSelectNextBg(Context context, boolean enable, AlbumConfig.AlbumTheme theme) {
        // Corner radius is 4dp converted to pixels. Trace: enable with GREEN passes two colours
        // {blue, green}; enable with any other theme, including null, passes only {blue}; disabled
        // passes a single light grey whatever the theme.
        return CTMediaToolsDrawableUtil.createRectangleDrawable(DeviceUtil.getPixelFromDip(4.0f),
                enable ?
                        (theme == AlbumConfig.AlbumTheme.GREEN ?
                                new int[]{CTMediaToolsUtil.getColorByResId(context, R.color.cmt_blue), CTMediaToolsUtil.getColorByResId(context, R.color.cmt_green)} :
                                new int[]{CTMediaToolsUtil.getColorByResId(context, R.color.cmt_blue)}) :
                        new int[]{CTMediaToolsUtil.getColorByColorStr("#EFEFEF")});
    }

    @Override
    public int getPicSelectNextBtnWidth(Context context) {
        // getDimensionPixelOffset truncates the dimension to whole pixels, so the width is an int
        // pixel count, not dp.
        return context.getResources().getDimensionPixelOffset(R.dimen.common_pic_select_next_btn_width);
    }

    @Override
    public int getPicSelectUnselectCircleColor(Context context) {
        // The eight-digit string carries an alpha pair ahead of the colour in the usual #AARRGGBB
        // form, so the unselected circle is translucent.
        return CTMediaToolsUtil.getColorByColorStr("#4d111111");
    }

    @Override
    public int getPicSelectTabUnSelectedTextColor(Context context) {
        // The unselected tab text uses the same blue resource as the selection circle.
        return CTMediaToolsUtil.getColorByResId(context,R.color.cmt_blue);
    }

    @Override
    public int getPicSelectBackIconColor(Context context) {
        return CTMediaToolsUtil.getColorByColorStr("#051a37");
    }

    @Override
    public int getPicSelectTitleBarColor(Context context) {
        return CTMediaToolsUtil.getColorByResId(context,R.color.cmt_white);
    }

    @Override
    public int getPicSelectTakePhotoIconResId(Context context, AlbumConfig.AlbumTheme theme) {
        // Only GREEN picks the gs variant; every other theme, including null, falls back to the
        // default take-photo icon.
        return theme == AlbumConfig.AlbumTheme.GREEN ? R.drawable.common_pic_select_take_photo_gs_icon : R.drawable.common_pic_select_take_photo_icon;
    }

    @Override
    public int getPicSelectTakeVideoIconResId(Context context, AlbumConfig.AlbumTheme theme) {
        // Same theme rule as the take-photo icon: only GREEN gets the gs variant.
        return theme == AlbumConfig.AlbumTheme.GREEN ? R.drawable.common_pic_select_take_video_gs_icon : R.drawable.common_pic_select_take_video_icon;
    }

    @Override
    public int getPicSelectAddMoreIconResId(Context context) {
        return R.drawable.common_pic_select_add_more_icon;
    }

    @Override
    public Drawable getImageEditTextDialogFinishBtnBgDrawable(Context context) {
        // Same 4dp rounded rectangle as the next button, but with one fixed colour string and no
        // enable or theme variants.
        return CTMediaToolsDrawableUtil.createRectangleDrawable(DeviceUtil.getPixelFromDip(4.0f), CTMediaToolsUtil.getColorByColorStr("#4DAAF8"));
    }

    @Override
    public int getImageEditStickerAnchorScaleIconResId(Context context) {
        return R.drawable.common_image_edit_sticker_anchor_scale;
    }

    @Override
    public int getImageEditStickerAnchorDeleteIconResId(Context context) {
        return R.drawable.common_image_edit_sticker_anchor_delete;
    }

    @Override
    public int getCameraRatioIconResId(Context context, RatioType ratioType) {
        // Only RATIO_34 maps to the ratio_2 icon; any other value, including null, gets the
        // ratio_3 icon.
        return (ratioType == RatioType.RATIO_34) ? R.drawable.common_filter_ratio_2_icon : R.drawable.common_filter_ratio_3_icon;
    }

    @Override
    public int getCameraFlashIconResId(Context context, FlashType flashType) {
        // AUTO maps to the auto icon and OPEN to the open icon; every other value, including null,
        // falls through to the close icon.
        return (flashType == FlashType.AUTO) ?
                R.drawable.common_filter_btn_flash_auto_icon : (
                (flashType == FlashType.OPEN) ?
                        R.drawable.common_filter_btn_flash_open_icon : R.drawable.common_filter_btn_flash_close_icon
        );
    }
}
