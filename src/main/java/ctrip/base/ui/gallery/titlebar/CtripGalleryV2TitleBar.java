/*
 * Builds a gallery title bar by inflating its own layout, which holds a back button, a bold title
 * text and an embedded GalleryV2TitleContentView, and routes the base title bar's setters to those
 * views. Title text and title visibility are applied to the TextView directly. Radio visibility,
 * the two button labels, their click listener and a custom title view are handed on to the content
 * view. Back-button taps are reported through the OnTitleBarEvent listener, which is read only at
 * click time, so it can be set at any point after construction.
 */
package ctrip.base.ui.gallery.titlebar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.ctmediatools.R;
import ctrip.base.ui.mediatools.styleimpl.gallerytitlebar.GalleryV2BaseTitleBar;
import ctrip.base.ui.mediatools.util.CTMediaToolsTextUtil;

public class CtripGalleryV2TitleBar extends GalleryV2BaseTitleBar implements View.OnClickListener {
    /**
     * Static redirect hook read by each PatchProxy.proxy call in this class; when that call
     * reports isSupported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private GalleryV2TitleContentView mContentView;
    private TextView mTitleTv;
    private View mBackBtn;

    /**
     * Receiver of back-button taps; it stays null until setOnTitleBarEvent is called, and taps
     * made before then are dropped.
     */
    private OnTitleBarEvent mOnTitleBarEvent;

    public CtripGalleryV2TitleBar(@NonNull Context context) {
        super(context);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30411, new Class[0]).isSupported) {
            return;
        }

        // Inflating with attachToRoot true adds the layout's views as children of this bar, so the
        // findViewById lookups below must come after it and depend on those ids being present in
        // that layout.
        LayoutInflater.from(getContext()).inflate(R.layout.common_galleryv2_ctrip_titlebar, this, true);
        mContentView = findViewById(R.id.galleryv2_title_content_view);
        mTitleTv = findViewById(R.id.gallery_title_tv);
        mBackBtn = findViewById(R.id.common_galleryv2_btn_back);
        // This bar registers itself as the back button's listener, so onClick below decides what a
        // tap does.
        mBackBtn.setOnClickListener(this);
        CTMediaToolsTextUtil.setTextBold(mTitleTv);
    }

    @Override
    public void setTitleRadioShow(boolean isShow) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 30412, new Class[]{boolean.class}).isSupported)
            return;

        mContentView.setTitleRadioShow(isShow);
    }

    @Override
    public void setTitleShow(boolean isShow) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 30413, new Class[]{boolean.class}).isSupported)
            return;

        // GONE rather than INVISIBLE, so a hidden title also gives up its space in the layout.
        mTitleTv.setVisibility(isShow ? VISIBLE : GONE);
    }

    @Override
    public void setOnTitleButtonClick(OnTitleButtonClick listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 30414, new Class[]{OnTitleButtonClick.class}).isSupported)
            return;

        mContentView.setOnTitleButtonClick(listener);
    }

    @Override
    public void setTitleBarTitleCustomview(View customview) {
        if (PatchProxy.proxy(new Object[]{customview}, this, changeQuickRedirect, false, 30415, new Class[]{View.class}).isSupported)
            return;

        // The content view appends the view to its container without clearing it, so repeated
        // calls stack custom views instead of replacing them.
        mContentView.setTitleBarTitleCustomview(customview);
    }

    @Override
    public void setTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 30416, new Class[]{String.class}).isSupported)
            return;
        mTitleTv.setText(title);
    }

    @Override
    public void setButton1Text(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 30417, new Class[]{String.class}).isSupported)
            return;
        mContentView.setButton1Text(text);
    }

    @Override
    public void setButton2Text(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 30418, new Class[]{String.class}).isSupported)
            return;
        mContentView.setButton2Text(text);
    }

    @Override
    public void setOnTitleBarEvent(OnTitleBarEvent onTitleBarEvent) {
        // Unlike the other setters this one has no PatchProxy check; it only stores the listener
        // and replaces any earlier one.
        mOnTitleBarEvent = onTitleBarEvent;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 30419, new Class[]{View.class}).isSupported)
            return;

        // The identity check means only the back button triggers onBackBtnClick, even if this
        // listener is attached to other views.
        if (v == mBackBtn) {
            if (mOnTitleBarEvent != null) {
                mOnTitleBarEvent.onBackBtnClick();
            }
        }

    }
}
