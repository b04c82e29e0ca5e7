/*
 * Builds a title bar for the image editor. It inflates its layout into itself, styles the back and
 * next-step buttons, and sizes a status-bar spacer. It then exposes setters for the center text,
 * the next-step label, click listeners and the two visibility states. The mNeedShowPageNumber flag
 * decides whether setPageCounter shows an index/count and whether setNextStepCount appends the
 * count, so it must be set before those calls. Every public method except setNeedShowPageNumber
 * first asks PatchProxy whether it handles the call, and returns early when it does.
 */
package ctrip.business.pic.edit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.ctmediatools.R;
import ctrip.base.ui.mediatools.language.MediaToolsLanguageData;
import ctrip.base.ui.mediatools.language.MediaToolsLanguageManager;
import ctrip.base.ui.mediatools.styleimpl.resource.MediaToolsResourceManager;
import ctrip.base.ui.mediatools.util.CTMediaToolsAccessibilityUtil;

public class CTImageEditTitleBar extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View mBackBtn;
    private TextView mCenterText;
    private TextView mNextStepBtn;
    /**
     * Read at call time by setNextStepCount and setPageCounter; changing it does not refresh text
     * that is already shown.
     */
    private boolean mNeedShowPageNumber;

    public CTImageEditTitleBar(Context context) {
        this(context, null);
    }

    public CTImageEditTitleBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CTImageEditTitleBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the layout's views become children of this bar and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.common_image_edit_title_bar, this, true);
        ImageView mBackImg = findViewById(R.id.image_edit_title_bar_back_iv);
        mBackBtn = findViewById(R.id.image_edit_title_bar_btn);
        mCenterText = findViewById(R.id.image_edit_title_bar_center_text);
        mNextStepBtn = findViewById(R.id.image_edit_title_bar_next_step);
        // The next-step button's text colour and background come from the shared resource manager
        // rather than from the layout.
        mNextStepBtn.setTextColor(MediaToolsResourceManager.getInstance().getPicSelectNextTextColor(getContext(), true));
        mNextStepBtn.setBackground(MediaToolsResourceManager.getInstance().getPicSelectNextBg(getContext(), true, null));
        mBackImg.setImageResource(MediaToolsResourceManager.getInstance().getWhiteBackIconResId(getContext()));
        // The spacer view gets the status bar's height only when the status bar can be
        // transparent, so the bar's content sits below it; otherwise the spacer keeps its height
        // from the layout.
        if (CtripStatusBarUtil.isTransparentStatusBarSupported()) {
            View titleStatusView = findViewById(R.id.edit_img_title_status_bar);
            // The cast assumes the spacer's parent in the layout is a LinearLayout; any other
            // parent type would make this throw ClassCastException.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleStatusView.getLayoutParams();
            lp.height = CtripStatusBarUtil.getStatusBarHeight(getContext());
            titleStatusView.setLayoutParams(lp);
        }
        // Both buttons are announced as buttons by accessibility services, and the back button
        // gets a localized spoken label.
        CTMediaToolsAccessibilityUtil.setViewsAccessibilityButton(mBackBtn, mNextStepBtn);
        CTMediaToolsAccessibilityUtil.setViewContentDescription(mBackBtn, MediaToolsLanguageManager.getLanguageText(MediaToolsLanguageData.getBackTextData()));
    }

    public void setCenterText(CharSequence centerText) {
        if (PatchProxy.proxy(new Object[]{centerText}, this, changeQuickRedirect, false, 39953, new Class[]{CharSequence.class}).isSupported) {
            return;
        }
        // This null check, like those in the other setters, skips the update when the layout has
        // no such view.
        if (mCenterText != null) {
            mCenterText.setText(centerText);
        }
    }

    public void setNeedShowPageNumber(boolean needShowPageNumber) {
        mNeedShowPageNumber = needShowPageNumber;
    }

    /**
     * With page numbers on, a count of 3 gives the localized next-step text followed by "(3)".
     * With them off, the count is ignored and only the plain text is set.
     */
    public void setNextStepCount(int count) {
        if (PatchProxy.proxy(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, 39955, new Class[]{Integer.TYPE}).isSupported) {
            return;
        }
        if (mNextStepBtn == null) {
            return;
        }
        if (mNeedShowPageNumber) {
            String nextStepText = MediaToolsLanguageManager.getLanguageText(MediaToolsLanguageData.getNextStepData());
            mNextStepBtn.setText(nextStepText + "(" + count + ")");
        } else {
            String nextStepText = MediaToolsLanguageManager.getLanguageText(MediaToolsLanguageData.getNextStepData());
            mNextStepBtn.setText(nextStepText);
        }
    }

    public void setOnBackClickListener(OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 39951, new Class[]{OnClickListener.class}).isSupported) {
            return;
        }
        if (mBackBtn != null) {
            mBackBtn.setOnClickListener(listener);
        }
    }

    public void setOnNextStepClickListener(OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 39952, new Class[]{OnClickListener.class}).isSupported) {
            return;
        }
        if (mNextStepBtn != null) {
            mNextStepBtn.setOnClickListener(listener);
        }
    }

    /**
     * With page numbers on, index 2 and count 5 show "2/5", and the spoken description is the
     * localized template formatted with "2" and "5". The index is shown exactly as passed, so
     * callers decide whether it is 0- or 1-based. With page numbers off, the center text is
     * cleared to an empty string.
     */
    public void setPageCounter(int index, int count) {
        if (PatchProxy.proxy(new Object[]{new Integer(index), new Integer(count)}, this, changeQuickRedirect, false, 39954, new Class[]{Integer.TYPE, Integer.TYPE}).isSupported) {
            return;
        }
        if (mNeedShowPageNumber) {
            String text = index + "/" + count;
            setCenterText(text);
            CTMediaToolsAccessibilityUtil.setViewContentDescription(mCenterText, String.format(MediaToolsLanguageManager.getLanguageText(MediaToolsLanguageData.getGalleryIndexVoiceTextData()), String.valueOf(index), String.valueOf(count)));
            return;
        }
        setCenterText("");
    }

    /**
     * INVISIBLE, unlike GONE, keeps the buttons' space in the layout while hiding them and
     * stopping them from receiving taps.
     */
    public void showEditModeState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39957, new Class[0]).isSupported) {
            return;
        }
        if (mBackBtn != null) {
            mBackBtn.setVisibility(View.INVISIBLE);
        }
        if (mCenterText != null) {
            mCenterText.setVisibility(View.VISIBLE);
        }
        if (mNextStepBtn != null) {
            mNextStepBtn.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Undoes showEditModeState by making all three views visible again.
     */
    public void showPreviewState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39956, new Class[0]).isSupported) {
            return;
        }
        if (mBackBtn != null) {
            mBackBtn.setVisibility(View.VISIBLE);
        }
        if (mCenterText != null) {
            mCenterText.setVisibility(View.VISIBLE);
        }
        if (mNextStepBtn != null) {
            mNextStepBtn.setVisibility(View.VISIBLE);
        }
    }
}
