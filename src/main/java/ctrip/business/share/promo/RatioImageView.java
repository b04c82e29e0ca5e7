/*
 * An image view whose height follows its measured width through a width-to-height ratio set by
 * setRatio; with the default ratio of 0 it measures like a plain image view.
 */
package ctrip.business.share.promo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RatioImageView extends AppCompatImageView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Width divided by height; 0 means no ratio is applied.
     */
    private float mRatio = 0.0f;

    public RatioImageView(@NonNull Context context) {
        super(context);
    }

    public RatioImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override // android.widget.ImageView, android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 41185, new Class[]{Integer.TYPE, Integer.TYPE}).isSupported) {
            return;
        }
        // Only the size of the width spec is read; its mode is ignored when the height is derived.
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        float ratio = this.mRatio;
        // The height is width / ratio, forced to EXACTLY. For example, width 300 and
        // ratio 1.5 give height 200, with the fraction truncated. A ratio of 0 keeps the parent's
        // height spec.
        super.onMeasure(widthMeasureSpec, ratio != 0.0f ? View.MeasureSpec.makeMeasureSpec((int) (widthSize / ratio), View.MeasureSpec.EXACTLY) : heightMeasureSpec);
    }

    /**
     * Stores the ratio without requesting a layout, so a change takes effect on the next measure
     * pass.
     */
    public void setRatio(float ratio) {
        this.mRatio = ratio;
    }
}
