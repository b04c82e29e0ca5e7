/*
 * Text view for the image editor that, when inflated from XML, reads a size number, a maximum size
 * multiplier and a style type name from its attributes and hands them to CTImageEditorStyleUtil,
 * which applies the actual size and text appearance; code can later change the size through
 * setTextSizeNumber.
 */
package ctrip.base.ui.imageeditor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.ctimageeditor.R;
import ctrip.base.ui.imageeditor.util.CTImageEditorStyleUtil;

public class CTImageEditorTextView extends AppCompatTextView {
    /**
     * Consulted by every PatchProxy.proxy call in this class; when the proxy reports a call as
     * supported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public CTImageEditorTextView(@NonNull final Context context) {
        this(context, null);
    }

    public CTImageEditorTextView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CTImageEditorTextView(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(final Context context, final AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 31906, new Class[]{Context.class, AttributeSet.class}).isSupported) {
            return;
        }
        // Views built in code pass null attributes and get no styling here; they rely on
        // setTextSizeNumber afterwards.
        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CTImageEditorTextView);
            // Absent attributes read as 0, and the zeros are passed on unchanged.
            final float textSizeNumber = a.getFloat(R.styleable.CTImageEditorTextView_textSizeNumber, 0);
            final float textSizeMaxMult = a.getFloat(R.styleable.CTImageEditorTextView_textSizeMaxMult, 0);
            final String textStyleType = a.getString(R.styleable.CTImageEditorTextView_text_style_type);
            this.setTextSizeNumber(textSizeNumber, textSizeMaxMult);
            CTImageEditorStyleUtil.setTextAppearance(this, textStyleType);
            // Recycling returns the array to the framework, so it is done only after every
            // attribute has been read.
            a.recycle();
        }
    }

    public void setTextSizeNumber(final float textSizeNumber, final float textSizeMaxMult) {
        if (PatchProxy.proxy(new Object[]{Float.valueOf(textSizeNumber), Float.valueOf(textSizeMaxMult)}, this, changeQuickRedirect, false, 31907, new Class[]{Float.TYPE, Float.TYPE}).isSupported) {
            return;
        }
        CTImageEditorStyleUtil.setTextViewSizeNumber(this, textSizeNumber, textSizeMaxMult);
    }
}
