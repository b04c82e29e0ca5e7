/*
 * Computes pixel sizes for the share sheet's horizontal item row from resource dimensions and the
 * screen width, and measures how wide a string draws in a TextView. The width from
 * calculateItemWidth feeds getMoveLeftWidthFroIM, while getMoveLeftWidth uses a fixed
 * content-width dimension instead. Each method first hands its call to PatchProxy with the shared
 * static changeQuickRedirect. When PatchProxy reports support, the method returns the patched
 * result; otherwise it runs its own body.
 */
package ctrip.business.share.util;

import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.business.share.R;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.DeviceUtil;

public class CTShareViewCalculateUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fits five and a half items plus five gaps into the screen width minus the left margin, then
     * clamps to the min/max dimensions. For a 1080px screen, 30px margin and 20px spacing: (1080 -
     * 30 - 100) / 5.5 = 172.7, truncated to 172, then clamped.
     */
    public static int calculateItemWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 41242, new Class[0]);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int marginLeft = FoundationContextHolder.getContext().getResources().getDimensionPixelOffset(R.dimen.share_sdk_horizontal_item_margin_left);
        int itemSpace = FoundationContextHolder.getContext().getResources().getDimensionPixelOffset(R.dimen.share_sdk_horizontal_item_space);
        int itemWidth = (int) (((DeviceUtil.getScreenWidth() - marginLeft) - (itemSpace * 5)) / 5.5f);
        int minWidth = FoundationContextHolder.getContext().getResources().getDimensionPixelOffset(R.dimen.share_sdk_horizontal_item_min_width);
        int maxWidth = FoundationContextHolder.getContext().getResources().getDimensionPixelOffset(R.dimen.share_sdk_horizontal_item_max_width);
        if (itemWidth < minWidth) {
            return minWidth;
        }
        if (itemWidth > maxWidth) {
            return maxWidth;
        }
        return itemWidth;
    }

    public static int getMoveLeftWidthFroIM() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 41243, new Class[0]);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Half the space left around the image inside the computed item, plus one; a 172px item
        // with a 120px image gives (52 / 2) + 1 = 27.
        return ((calculateItemWidth() - FoundationContextHolder.getContext().getResources().getDimensionPixelOffset(R.dimen.share_sdk_item_imageview_size)) / 2) + 1;
    }

    public static int getMoveLeftWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 41244, new Class[0]);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Same formula as getMoveLeftWidthFroIM, but based on the fixed content-width dimension,
        // so the result does not change with screen width.
        return ((FoundationContextHolder.getContext().getResources().getDimensionPixelOffset(R.dimen.share_sdk_item_content_width) - FoundationContextHolder.getContext().getResources().getDimensionPixelOffset(R.dimen.share_sdk_item_imageview_size)) / 2) + 1;
    }

    public static float getTextViewLength(TextView textView, String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{textView, text}, null, changeQuickRedirect, true, 41245, new Class[]{TextView.class, String.class});
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        // A null view or null text yields 0 instead of measuring.
        if (text == null || textView == null) {
            return 0.0f;
        }
        return textView.getPaint().measureText(text);
    }
}
