/*
 * Supplies colors, drawables, icon resource ids, views and a title bar for the media tools screens
 * by wrapping one IMediaToolsResource picked when the manager is built. That delegate is the
 * external provider's implementation when the provider returns one, and the built-in
 * CMediaToolsResource otherwise. getInstance lazily builds a shared manager whose constructor runs
 * createResourceInstance once and keeps the result in a final field, so every later lookup on that
 * manager reaches the same delegate. Each method first asks the Robust PatchProxy whether a
 * replacement result is available and returns it if so; otherwise interface methods forward their
 * arguments unchanged to the delegate. Three image-edit lookups that are not on the interface skip
 * the delegate and choose between fixed values depending on whether the international SDK is
 * active.
 */
package ctrip.base.ui.mediatools.styleimpl.resource;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ColorInt;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.ctmediatools.R;
import ctrip.base.ui.mediatools.externalapi.CTMediaToolsExternalApiProvider;
import ctrip.base.ui.mediatools.styleimpl.gallerytitlebar.GalleryV2BaseTitleBar;
import ctrip.base.ui.mediatools.styleimpl.resource.type.FlashType;
import ctrip.base.ui.mediatools.styleimpl.resource.type.RatioType;
import ctrip.base.ui.mediatools.util.CTMediaToolsUtil;
import ctrip.business.pic.album.core.AlbumConfig;
import ctrip.business.pic.edit.CTImageEditMode;

/**
 * Implements the same interface it forwards to, so callers can use the manager anywhere an
 * IMediaToolsResource is expected while the real source stays behind mResource.
 */
public class MediaToolsResourceManager implements IMediaToolsResource {

    /**
     * Static hook handed to every PatchProxy.proxy call in this class; static and instance methods
     * share it, so one assignment affects all of them.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cached shared instance; it is null until getInstance first runs and is then returned by
     * every later call.
     */
    private static MediaToolsResourceManager mManager;

    /**
     * Resolves the delegate in a fixed order: a patched result first, then the external provider,
     * then the built-in implementation.
     */
    private static IMediaToolsResource createResourceInstance() {
        IMediaToolsResource resource = null;
        // This is a static method, so the proxy gets a null target and the flag true, with empty
        // argument and type arrays.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 32693, new Class[0]);
        if (result.isSupported) {
            return (IMediaToolsResource) result.result;
        }
        // An Exception thrown by the provider is swallowed and leaves resource null, so a throwing
        // provider ends in the same built-in fallback as one that returns null; Errors are not
        // caught here.
        try {
            resource = CTMediaToolsExternalApiProvider.getMediaToolsResource();
        } catch (Exception e) {
        }
        // Fall back to the built-in resources when no external provider is available
        return resource != null ? resource : new CMediaToolsResource();
    }

    /**
     * Returns the same object on every call once it exists, unless a patch supplies another one;
     * the first creation fixes which delegate the shared instance uses.
     */
    public static MediaToolsResourceManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 32694, new Class[0]);
        if (result.isSupported) {
            return (MediaToolsResourceManager) result.result;
        }
        // Creation happens only while the field is null, so the external provider is consulted
        // once for the shared manager, not on each call.
        if (mManager == null) {
            mManager = new MediaToolsResourceManager();
        }
        return mManager;
    }

    /**
     * Final and assigned only in the constructor, so a manager never switches delegate; a manager
     * made directly with new resolves its own delegate independently of the cached one.
     */
    private final IMediaToolsResource mResource;

    /**
     * Public, so managers beyond the shared one can be created; each construction asks the
     * external provider again through createResourceInstance.
     */
    public MediaToolsResourceManager() {
        this.mResource = createResourceInstance();
    }

    /**
     * Interface lookups share one shape: an instance proxy call with this and false, the patched
     * result cast or unboxed if supported, and otherwise a direct forward to mResource.
     */
    @Override
    public int getBlackCloseIconResId(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 32708, new Class[]{Context.class});
        if (result.isSupported) {
            // Integer results come back boxed in result.result and are unboxed with intValue, so a
            // patched value must be a non-null Integer or the cast or unboxing throws.
            return ((Integer) result.result).intValue();
        }
        // The delegate's resource id is returned as given; the manager does not check that it
        // names an existing drawable.
        return this.mResource.getBlackCloseIconResId(context);
    }

    /**
     * The color int is passed through untouched; no SDK or theme check is applied here, unlike the
     * image-edit methods further down.
     */
    @Override
    public int getBlackTextColor(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 32699, new Class[]{Context.class});
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.mResource.getBlackTextColor(context);
    }

    /**
     * flashType goes unchanged to both the proxy and the delegate, so choosing an icon per flash
     * mode is left entirely to the delegate, and a null flashType is forwarded as is.
     */
    @Override
    public int getCameraFlashIconResId(Context context, FlashType flashType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, flashType}, this, changeQuickRedirect, false, 32729, new Class[]{Context.class, FlashType.class});
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.mResource.getCameraFlashIconResId(context, flashType);
    }

    /**
     * Only the context is forwarded; the delegate alone decides which switch-camera icon id to
     * return.
     */
    @Override
    public int getCameraPositionChangeIconResId(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 32727, new Class[]{Context.class});
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.mResource.getCameraPositionChangeIconResId(context);
    }

    /**
     * ratioType is forwarded unchanged, so the mapping from aspect ratio to icon id lives in the
     * delegate; the type array lists Context and RatioType to match the two arguments.
     */
    @Override
    public int getCameraRatioIconResId(Context context, RatioType ratioType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, ratioType}, this, changeQuickRedirect, false, 32728, new Class[]{Context.class, RatioType.class});
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.mResource.getCameraRatioIconResId(context, ratioType);
    }

    /**
     * Dialog background color comes solely from the delegate, so an external provider can restyle
     * it without touching this class.
     */
    @Override
    public int getDialogWhiteBgColor(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 32751, new Class[]{Context.class});
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.mResource.getDialogWhiteBgColor(context);
    }

    /**
     * Gallery icon lookups forward the context alone; the back and download icons are separate
     * calls, so each can be swapped by the delegate independently.
     */
    @Override
    public int getGalleryBackIconResId(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 32745, new Class[]{Context.class});
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.mResource.getGalleryBackIconResId(context);
    }

    @Override
    public int getGalleryDownloadIconResId(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 32744, new Class[]{Context.class});
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.mResource.getGalleryDownloadIconResId(context);
    }

    /**
     * The gallery list color and the placeholder drawable below are separate lookups, so nothing
     * here keeps them in step; that is the delegate's choice.
     */
    @Override
    public int getGalleryListBgColor(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 32741, new Class[]{Context.class});
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.mResource.getGalleryListBgColor(context);
    }

    /**
     * The Drawable is cast from the patched result or taken from the delegate as is, without
     * copying or mutating it, and a null from the delegate reaches the caller unchanged.
     */
    @Override
    public Drawable getGalleryListPlaceholderDrawable(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 32742, new Class[]{Context.class});
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        return this.mResource.getGalleryListPlaceholderDrawable(context);
    }

    @Override
    public Drawable getGalleryOperationIconBgDrawable(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 32743, new Class[]{Context.class});
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        return this.mResource.getGalleryOperationIconBgDrawable(context);
    }

    /**
     * The operation area colors (space background, text background, text) are each fetched on
     * their own, with no shared state between the calls.
     */
    @Override
    public int getGalleryOperationSpaceBgColor(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 32740, new Class[]{Context.class});
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.mResource.getGalleryOperationSpaceBgColor(context);
    }

    @Override
    public int getGalleryOperationTextBgColor(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 32739, new Class[]{Context.class});
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.mResource.getGalleryOperationTextBgColor(context);
    }

    @Override
    public int getGalleryOperationTextColor(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 32738, new Class[]{Context.class});
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.mResource.getGalleryOperationTextColor(context);
    }

    /**
     * Returns an int from the delegate for the slide-top icon, while its background below is
     * returned as a Drawable; the two come from separate delegate calls.
     */
    @Override
    public int getGalleryV2SlideTopIcon(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 32747, new Class[]{Context.class});
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.mResource.getGalleryV2SlideTopIcon(context);
    }

    @Override
    public Drawable getGalleryV2SlideTopIconBgDrawable(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 32748, new Class[]{Context.class});
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        return this.mResource.getGalleryV2SlideTopIconBgDrawable(context);
    }

    /**
     * The title bar is built by the delegate for the given context; the manager adds no caching,
     * so each call returns whatever the delegate produces that time.
     */
    @Override
    public GalleryV2BaseTitleBar getGalleryV2TitleBar(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 32746, new Class[]{Context.class});
        if (result.isSupported) {
            return (GalleryV2BaseTitleBar) result.result;
        }
        return this.mResource.getGalleryV2TitleBar(context);
    }

    /**
     * editMode is forwarded unchanged, so the mapping from edit mode to tab icon id lives in the
     * delegate; a null mode is passed on without checking.
     */
    @Override
    public int getImageEditModeTabIconResId(Context context, CTImageEditMode editMode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, editMode}, this, changeQuickRedirect, false, 32752, new Class[]{Context.class, CTImageEditMode.class});
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.mResource.getImageEditModeTabIconResId(context, editMode);
    }

    /**
     * Not on the interface: the panel color is chosen here rather than by mResource, so an
     * external provider cannot change it, and isInternationalSDK is evaluated again on every call.
     */
    @ColorInt
    public int getImageEditPanelBackgroundColor() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32695, new Class[0]);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Example: when isInternationalSDK returns true the string #1F242E is parsed, otherwise
        // #111111; the string is converted by CTMediaToolsUtil.getColorByColorStr on each call,
        // with no caching.
        return CTMediaToolsExternalApiProvider.isInternationalSDK() ? CTMediaToolsUtil.getColorByColorStr("#1F242E") : CTMediaToolsUtil.getColorByColorStr("#111111");
    }

    /**
     * The sticker anchor delete and scale icons are separate lookups, each forwarded with only the
     * context.
     */
    @Override
    public int getImageEditStickerAnchorDeleteIconResId(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 32754, new Class[]{Context.class});
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.mResource.getImageEditStickerAnchorDeleteIconResId(context);
    }

    @Override
    public int getImageEditStickerAnchorScaleIconResId(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 32755, new Class[]{Context.class});
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.mResource.getImageEditStickerAnchorScaleIconResId(context);
    }

    /**
     * Drawable result for the text dialog finish button; as with the other drawable lookups, the
     * delegate's object is returned as is.
     */
    @Override
    public Drawable getImageEditTextDialogFinishBtnBgDrawable(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 32753, new Class[]{Context.class});
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        return this.mResource.getImageEditTextDialogFinishBtnBgDrawable(context);
    }

    /**
     * Like the panel color, this thumbnail card color is decided here from the SDK flag and never
     * consults the delegate.
     */
    @ColorInt
    public int getImageEditThumbnailAddCardBackgroundColor() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32696, new Class[0]);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // True picks #373d4a, false picks #555555; the hex strings are handed to the parser
        // exactly as written.
        return CTMediaToolsExternalApiProvider.isInternationalSDK() ? CTMediaToolsUtil.getColorByColorStr("#373d4a") : CTMediaToolsUtil.getColorByColorStr("#555555");
    }

    /**
     * Returns a drawable id from this module's R class rather than from the delegate: the _t
     * variant when the international SDK flag is set, the plain one otherwise; no Context is
     * needed because only a compile-time id is returned.
     */
    public int getImageEditThumbnailAddIconResId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32697, new Class[0]);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return CTMediaToolsExternalApiProvider.isInternationalSDK() ? R.drawable.common_image_edit_thumbnail_add_icon_t : R.drawable.common_image_edit_thumbnail_add_icon;
    }

    /**
     * The four permission tip lookups each forward independently; keeping their colors consistent
     * with one another is up to the delegate.
     */
    @Override
    public int getPermissionTipBgColor(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 32730, new Class[]{Context.class});
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.mResource.getPermissionTipBgColor(context);
    }

    @Override
    public int getPermissionTipIntroduceTvColor(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 32731, new Class[]{Context.class});
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.mResource.getPermissionTipIntroduceTvColor(context);
    }

    @Override
    public int getPermissionTipOpenTvColor(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 32732, new Class[]{Context.class});
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.mResource.getPermissionTipOpenTvColor(context);
    }

    /**
     * The stroke color of the open button is a lookup of its own, separate from the open text
     * color above it.
     */
    @Override
    public int getPermissionTipOpenTvStrokeColor(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 32733, new Class[]{Context.class});
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.mResource.getPermissionTipOpenTvStrokeColor(context);
    }

    /**
     * Photo picker dialog colors are forwarded with only the context; no dark or light theme
     * argument is involved.
     */
    @Override
    public int getPhotoPickerDialogDividerColor(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 32750, new Class[]{Context.class});
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.mResource.getPhotoPickerDialogDividerColor(context);
    }

    @Override
    public int getPhotoPickerDialogItemTextBgColor(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 32749, new Class[]{Context.class});
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.mResource.getPhotoPickerDialogItemTextBgColor(context);
    }

    /**
     * Icon id for adding more pictures, taken from the delegate without validation.
     */
    @Override
    public int getPicSelectAddMoreIconResId(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 32737, new Class[]{Context.class});
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.mResource.getPicSelectAddMoreIconResId(context);
    }

    @Override
    public int getPicSelectBackIconColor(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 32702, new Class[]{Context.class});
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.mResource.getPicSelectBackIconColor(context);
    }

    /**
     * Background and camera-tile colors for the picture selector are separate delegate calls, so
     * they can differ per implementation.
     */
    @Override
    public int getPicSelectBgColor(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 32704, new Class[]{Context.class});
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.mResource.getPicSelectBgColor(context);
    }

    @Override
    public int getPicSelectCameraBgColor(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 32705, new Class[]{Context.class});
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.mResource.getPicSelectCameraBgColor(context);
    }

    /**
     * Count text color passes straight through; any relation to the select circle colors further
     * down is left to the delegate.
     */
    @Override
    public int getPicSelectCountTextColor(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 32715, new Class[]{Context.class});
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.mResource.getPicSelectCountTextColor(context);
    }

    /**
     * Returns a View built by the delegate against the given context; the manager does not attach
     * it to a parent or reuse it between calls.
     */
    @Override
    public View getPicSelectEmptyStateImageView(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 32734, new Class[]{Context.class});
        if (result.isSupported) {
            return (View) result.result;
        }
        return this.mResource.getPicSelectEmptyStateImageView(context);
    }

    @Override
    public int getPicSelectEmptyStateMessageTextColor(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 32735, new Class[]{Context.class});
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.mResource.getPicSelectEmptyStateMessageTextColor(context);
    }

    /**
     * Placeholder drawable for list items, returned as the delegate gives it, null included.
     */
    @Override
    public Drawable getPicSelectListItemPlaceholder(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 32721, new Class[]{Context.class});
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        return this.mResource.getPicSelectListItemPlaceholder(context);
    }

    /**
     * Takes an enable flag and an album theme besides the context, both forwarded to the delegate;
     * the proxy gets enable as a Byte of 1 or 0 while the type array lists Boolean.TYPE.
     */
    @Override
    public Drawable getPicSelectNextBg(Context context, boolean enable, AlbumConfig.AlbumTheme theme) {
        // Example: enable=false is packed as Byte 0 and theme as the AlbumTheme object, matching
        // the three-entry type array of Context, boolean and AlbumTheme.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, Byte.valueOf(enable ? (byte) 1 : 0), theme}, this, changeQuickRedirect, false, 32718, new Class[]{Context.class, Boolean.TYPE, AlbumConfig.AlbumTheme.class});
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        return this.mResource.getPicSelectNextBg(context, enable, theme);
    }

    /**
     * The width comes from the delegate and is returned without any unit conversion by the
     * manager.
     */
    @Override
    public int getPicSelectNextBtnWidth(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 32719, new Class[]{Context.class});
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.mResource.getPicSelectNextBtnWidth(context);
    }

    /**
     * Same boolean packing as getPicSelectNextBg: enable=true becomes Byte 1 for the proxy, while
     * the delegate receives the plain boolean.
     */
    @Override
    public int getPicSelectNextTextColor(Context context, boolean enable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, Byte.valueOf(enable ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 32717, new Class[]{Context.class, Boolean.TYPE});
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.mResource.getPicSelectNextTextColor(context, enable);
    }

    /**
     * The album pop-up background, line, name and count colors are each forwarded separately with
     * only the context.
     */
    @Override
    public int getPicSelectPopAlbumBgColor(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 32711, new Class[]{Context.class});
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.mResource.getPicSelectPopAlbumBgColor(context);
    }

    @Override
    public int getPicSelectPopAlbumLineColor(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 32714, new Class[]{Context.class});
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.mResource.getPicSelectPopAlbumLineColor(context);
    }

    @Override
    public int getPicSelectPopAlbumNameTextColor(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 32713, new Class[]{Context.class});
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.mResource.getPicSelectPopAlbumNameTextColor(context);
    }

    @Override
    public int getPicSelectPopAlbumNumTextColor(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 32712, new Class[]{Context.class});
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.mResource.getPicSelectPopAlbumNumTextColor(context);
    }

    /**
     * Selected and unselected circle colors are separate lookups; the unselected one is further
     * down.
     */
    @Override
    public int getPicSelectSelectCircleColor(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 32716, new Class[]{Context.class});
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.mResource.getPicSelectSelectCircleColor(context);
    }

    @Override
    public int getPicSelectTabUnSelectedTextColor(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 32701, new Class[]{Context.class});
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.mResource.getPicSelectTabUnSelectedTextColor(context);
    }

    /**
     * theme is forwarded so the delegate can vary the take-photo icon by album theme; a null theme
     * is passed on without checking.
     */
    @Override
    public int getPicSelectTakePhotoIconResId(Context context, AlbumConfig.AlbumTheme theme) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, theme}, this, changeQuickRedirect, false, 32709, new Class[]{Context.class, AlbumConfig.AlbumTheme.class});
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.mResource.getPicSelectTakePhotoIconResId(context, theme);
    }

    /**
     * Mirrors the photo icon lookup with the same Context and AlbumTheme arguments, asking the
     * delegate for the video capture icon instead.
     */
    @Override
    public int getPicSelectTakeVideoIconResId(Context context, AlbumConfig.AlbumTheme theme) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, theme}, this, changeQuickRedirect, false, 32710, new Class[]{Context.class, AlbumConfig.AlbumTheme.class});
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.mResource.getPicSelectTakeVideoIconResId(context, theme);
    }

    /**
     * Title bar color for the picture selector, taken only from the delegate.
     */
    @Override
    public int getPicSelectTitleBarColor(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 32703, new Class[]{Context.class});
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.mResource.getPicSelectTitleBarColor(context);
    }

    @Override
    public int getPicSelectUnselectCircleColor(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 32720, new Class[]{Context.class});
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.mResource.getPicSelectUnselectCircleColor(context);
    }

    /**
     * Right arrow icon id, forwarded with the context alone.
     */
    @Override
    public int getRightArrowIconResId(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 32736, new Class[]{Context.class});
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.mResource.getRightArrowIconResId(context);
    }

    /**
     * The theme color comes solely from the delegate; the three image-edit methods above that
     * depend on isInternationalSDK do not consult it.
     */
    @Override
    public int getThemeColor(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 32700, new Class[]{Context.class});
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.mResource.getThemeColor(context);
    }

    /**
     * Video editor icon lookups forward only the context; cover, cut and the two cut handles are
     * each separate calls.
     */
    @Override
    public int getVideoEditCoverIconResId(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 32726, new Class[]{Context.class});
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.mResource.getVideoEditCoverIconResId(context);
    }

    @Override
    public int getVideoEditCutIconResId(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 32725, new Class[]{Context.class});
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.mResource.getVideoEditCutIconResId(context);
    }

    /**
     * Left and right cut handle icons are fetched on their own, so a delegate may return the same
     * id for both or different ones.
     */
    @Override
    public int getVideoEditorCutLeftIconResId(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 32723, new Class[]{Context.class});
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.mResource.getVideoEditorCutLeftIconResId(context);
    }

    @Override
    public int getVideoEditorCutRightIconResId(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 32724, new Class[]{Context.class});
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.mResource.getVideoEditorCutRightIconResId(context);
    }

    /**
     * The seek bar thumb is returned as a Drawable reference from the delegate, with no resizing
     * or tinting applied here.
     */
    @Override
    public Drawable getVideoEditorSeekBarThumbDrawable(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 32722, new Class[]{Context.class});
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        return this.mResource.getVideoEditorSeekBarThumbDrawable(context);
    }

    /**
     * The white back and close icons and the black close icon near the top are independent
     * lookups, each forwarded with the context.
     */
    @Override
    public int getWhiteBackIconResId(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 32706, new Class[]{Context.class});
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.mResource.getWhiteBackIconResId(context);
    }

    @Override
    public int getWhiteCloseIconResId(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 32707, new Class[]{Context.class});
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.mResource.getWhiteCloseIconResId(context);
    }

    /**
     * The white text color is the counterpart of getBlackTextColor; both are plain forwards with
     * no SDK check.
     */
    @Override
    public int getWhiteTextColor(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 32698, new Class[]{Context.class});
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.mResource.getWhiteTextColor(context);
    }
}
