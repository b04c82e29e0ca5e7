/*
 * Shows a tappable banner in the media picker when the app holds only the partial, user-selected
 * media permission, and hides it when full read access for the chosen media type is granted or
 * when no access is held. checkPermissionsStatus must run first: it stores the media type and log
 * map, works out a status and shows or hides the view. onResume repeats that check with the stored
 * values and reports whether the status changed, for example after the user comes back from the
 * settings page that a click on the banner opens. isShowing tracks visibility, so texts,
 * background, click listener and the exposure trace are applied only when the banner goes from
 * hidden to shown.
 */
package ctrip.business.pic.album.widget;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.commoncomponent.R;
import ctrip.base.commoncomponent.language.ComponentLanguageData;
import ctrip.base.commoncomponent.language.ComponentLanguageManager;
import ctrip.base.commoncomponent.util.CCLogUtil;
import ctrip.foundation.util.DeviceUtil;

import java.util.Map;

/**
 * 媒体选择器的权限提示
 *
 */
public class CTMediaPermissionTip extends RelativeLayout {

    /**
     * Every method first calls PatchProxy with this static redirect; when the result reports
     * isSupported, the proxied result is used and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These codes are only compared for equality in onResume; UNKNOWN lasts until the first
     * checkPermissionsStatus call replaces it with one of the other three.
     */
    private static final int PERMISSIONS_STATUS_UNKNOWN = 0; //异常状态，未知
    private static final int PERMISSIONS_STATUS_PART = 1; //选择有限照片权限
    private static final int PERMISSIONS_STATUS_ALL = 2; //有完整媒体权限
    private static final int PERMISSIONS_STATUS_REFUSE = 3; //无权限
    private static final String READ_MEDIA_VISUAL_USER_SELECTED = "android.permission.READ_MEDIA_VISUAL_USER_SELECTED";

    /**
     * Kept in step by setSelfGone and setSelfVisibility, so checkPermissionsStatus can skip
     * rebinding and relogging while the banner is already visible.
     */
    private boolean isShowing = false;
    private int lastPermissionsStatus = PERMISSIONS_STATUS_UNKNOWN;
    /**
     * Replaced on every checkPermissionsStatus call; the exposure trace, the click trace and
     * onResume all reuse the latest map.
     */
    private Map<String, Object> mLogMap;

    public static boolean hasShowSystemPermissionDialog = false;

    /**
     * Chooses which full-access permissions count as granted: IMAGE needs READ_MEDIA_IMAGES, VIDEO
     * needs READ_MEDIA_VIDEO, ALL needs both.
     */
    public enum MediaType {
        IMAGE, VIDEO, ALL;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Null until the first check, and onResume returns false while it is null.
     */
    private MediaType currentMediaType;

    /**
     * Each constructor inflates the layout and starts hidden; nothing appears until a check finds
     * partial access.
     */
    public CTMediaPermissionTip(Context context) {
        super(context);
        init();
    }

    public CTMediaPermissionTip(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CTMediaPermissionTip(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private boolean checkHasPermission(String permission) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{permission}, this, changeQuickRedirect, false, 35451, new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return ContextCompat.checkSelfPermission(getContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35447, new Class[0], void.class).isSupported) {
            return;
        }
        // attachToRoot is true, so the inflated views become children of this layout and
        // setViewData can find them with findViewById.
        LayoutInflater.from(getContext()).inflate(R.layout.common_select_media_premisson_tips_view, this, true);
        setSelfGone();
    }

    private void setSelfGone() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35452, new Class[0], void.class).isSupported) {
            return;
        }
        setVisibility(View.GONE);
        isShowing = false;
    }

    private void setSelfVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35453, new Class[0], void.class).isSupported) {
            return;
        }
        setVisibility(View.VISIBLE);
        isShowing = true;
        // Logged once per hidden-to-shown transition, using the log map stored by the current
        // check.
        CCLogUtil.logTrace("o_asset_selected_permission_limt", mLogMap);
    }

    /**
     * Runs on each transition to visible, so texts and background are rebound and the click
     * listener is replaced each time.
     */
    private void setViewData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35450, new Class[0], void.class).isSupported) {
            return;
        }
        TextView premissionTitle = findViewById(R.id.premisson_tips_introduce_tv);
        TextView premissonOpen = findViewById(R.id.premisson_tips_open_tv);
        premissionTitle.setText(ComponentLanguageManager.getLanguageText(ComponentLanguageData.getMediaPermissionTip()));
        premissonOpen.setText(ComponentLanguageManager.getLanguageText(ComponentLanguageData.getOpenMediaPermissionTextData()));
        GradientDrawable gradientDrawable = new GradientDrawable();
        // The corner radius is converted from 4 dp to pixels, but the stroke width of 1 is passed
        // as raw pixels.
        gradientDrawable.setCornerRadius(DeviceUtil.getPixelFromDip(4.0f));
        gradientDrawable.setStroke(1, Color.parseColor("#FF7700"));
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(Color.TRANSPARENT);
        premissonOpen.setBackground(gradientDrawable);
        // The listener is on the whole banner, not only the open text.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 35454, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                if (getContext() != null) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + getContext().getPackageName()));
                    // The flag lets startActivity work when the view's context is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                }
                // The click trace is logged even when there is no context and nothing is opened.
                CCLogUtil.logTrace("c_asset_selected_permission_limt", mLogMap);
            }
        });
    }

    public void checkPermissionsStatus(MediaType mediaType, Map<String, Object> logMap) {
        if (PatchProxy.proxy(new Object[]{mediaType, logMap}, this, changeQuickRedirect, false, 35448, new Class[]{MediaType.class, Map.class}, void.class).isSupported) {
            return;
        }
        currentMediaType = mediaType;
        mLogMap = logMap;
        boolean hasAllPermission = false;
        switch (mediaType) {
            case IMAGE:
                //图片
                hasAllPermission = checkHasPermission(Manifest.permission.READ_MEDIA_IMAGES);
                break;
            case VIDEO:
                //视频
                hasAllPermission = checkHasPermission(Manifest.permission.READ_MEDIA_VIDEO);
                break;
            // && stops early, so READ_MEDIA_VIDEO is not checked once READ_MEDIA_IMAGES is
            // missing.
            case ALL:
            default:
                //默认情况，都要满足
                hasAllPermission = checkHasPermission(Manifest.permission.READ_MEDIA_IMAGES) &&
                        checkHasPermission(Manifest.permission.READ_MEDIA_VIDEO);
                break;
        }
        // Partial access is checked for every media type.
        boolean hasPartPermission = checkHasPermission(READ_MEDIA_VISUAL_USER_SELECTED);
        // For IMAGE with READ_MEDIA_IMAGES denied and the partial permission granted, the status
        // is PART and the banner shows. If full access is granted it wins even with partial access
        // also granted, giving ALL. With neither, the status is REFUSE and the banner is hidden.
        if (!hasAllPermission && hasPartPermission) {
            //有限照片权限，展示自己的Tip
            if (!isShowing) {
                setSelfVisibility();
                setViewData();
            }
            lastPermissionsStatus = PERMISSIONS_STATUS_PART;
        } else if (hasAllPermission) {
            //照片完整权限
            setSelfGone();
            lastPermissionsStatus = PERMISSIONS_STATUS_ALL;
        } else {
            //没有相关权限，设置不可见即可，不需要自行处理
            setSelfGone();
            lastPermissionsStatus = PERMISSIONS_STATUS_REFUSE;
        }
    }

    /**
     * 从设置页回来触发权限检查
     *
     * @return 状态是否有变化
     */
    public boolean onResume() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35449, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        //返回时检查权限变化
        if (currentMediaType == null) {
            return false;
        }
        // For example, the status was PART, the user grants full access in settings, the check now
        // gives ALL, and the method returns true with the banner hidden.
        int oldPermissionsStatus = lastPermissionsStatus;
        checkPermissionsStatus(currentMediaType, mLogMap);
        return oldPermissionsStatus != lastPermissionsStatus;
    }
}
