// Stand-in for the maker's ctrip.business.pic.edit.widget.CTImageEditBottomConfirmActionBar (not in the first commit), written by this project.
package ctrip.business.pic.edit.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ctrip.android.ctmediatools.R;
import ctrip.base.ui.mediatools.language.MediaToolsLanguageData;
import ctrip.base.ui.mediatools.language.MediaToolsLanguageManager;

/**
 * The bar shown while a tool is in use: cancel, undo ("last step"), add text (text tool only) and
 * done. Cancel, add text and done carry the ids the editor page tells them apart by.
 */
public class CTImageEditBottomConfirmActionBar extends LinearLayout {
    private final TextView mCancel;
    private final TextView mLastStep;
    private final TextView mAddText;
    private final TextView mSave;

    public CTImageEditBottomConfirmActionBar(Context context) {
        this(context, null);
    }

    public CTImageEditBottomConfirmActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Cancel, add text and done get fixed ids. The undo button has NO_ID and is reached only
        // through its listener.
        mCancel = addAction(R.id.edit_img_bottom_edit_action_cancel_layout, MediaToolsLanguageManager.getLanguageText(MediaToolsLanguageData.getCancelData()));
        mLastStep = addAction(View.NO_ID, MediaToolsLanguageManager.getLanguageText(MediaToolsLanguageData.getEditLastStepData()));
        mAddText = addAction(R.id.edit_img_bottom_edit_action_addtext, "Aa+");
        mSave = addAction(R.id.edit_img_bottom_edit_action_save_layout, "\u2713");
        // The bar starts hidden until showEditingActions is called.
        hideEditingActions();
    }

    /**
     * Each action has width 0 and weight 1, so the visible ones share the width equally. With four
     * visible each gets a quarter. When add text is GONE, the other three get a third each.
     */
    private TextView addAction(int id, String text) {
        TextView tv = new TextView(getContext());
        tv.setId(id);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setGravity(Gravity.CENTER);
        // 12 dp of padding on all sides.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return tv;
    }

    public void setOnCancelClickListener(View.OnClickListener l) {
        mCancel.setOnClickListener(l);
    }

    public void setOnSaveClickListener(View.OnClickListener l) {
        mSave.setOnClickListener(l);
    }

    public void setOnLastStepClickListener(View.OnClickListener l) {
        mLastStep.setOnClickListener(l);
    }

    public void setOnAddTextClickListener(View.OnClickListener l) {
        mAddText.setOnClickListener(l);
    }

    public void setLastStepText(String text) {
        mLastStep.setText(text);
    }

    /**
     * A disabled undo is also dimmed to 40% opacity, so its state can be seen.
     */
    public void setLastStepEnable(boolean enable) {
        mLastStep.setEnabled(enable);
        mLastStep.setAlpha(enable ? 1f : 0.4f);
    }

    /**
     * Takes a View visibility constant. GONE also gives up the button's share of the width.
     */
    public void setAddTextVisibility(int visibility) {
        mAddText.setVisibility(visibility);
    }

    public void hideAddTextLayoutBg() {
        // Leaves the add-text button without any background drawable.
        mAddText.setBackground(null);
    }

    public void showEditingActions() {
        setVisibility(VISIBLE);
    }

    public void hideEditingActions() {
        // GONE hides the whole bar and frees its space in the parent.
        setVisibility(GONE);
    }
}
