/*
 * A VideoView that takes whatever size its parent's measure specs allow, instead of sizing itself
 * to the video, and logs each pause.
 */
package ctrip.android.view.baselogin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.foundation.util.LogUtil;

public class LoginVideoView extends VideoView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LoginVideoView(Context context) {
        super(context);
    }

    public LoginVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 25026, new Class[]{int.class, int.class}).isSupported) {
            return;
        }
        // getDefaultSize with a minimum of 0 returns the spec size for EXACTLY and AT_MOST, and 0
        // for UNSPECIFIED; for example, EXACTLY 1080 by AT_MOST 1920 measures 1080x1920, whatever
        // the video's aspect ratio.
        int width = View.getDefaultSize(0, widthMeasureSpec);
        int height = View.getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public void pause() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 25027, new Class[]{}).isSupported) {
            return;
        }
        super.pause();
        // Logs at error level under the tag vvLoginBG after the player has been paused.
        LogUtil.e("vvLoginBG", "onPause");
    }
}
