// Stand-in for the maker's base-business SDK debug button: a floating image that opens the debug page on tap.
package ctrip.android.basebusiness.debug;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class CtripFloatDebugView extends FrameLayout {
    public interface OnOpenListener {
        void onOpen();
    }

    private final ImageView image;
    private OnOpenListener onOpenListener;

    public CtripFloatDebugView(Context context, int imageRes) {
        super(context);
        image = new ImageView(context);
        image.setImageResource(imageRes);
        addView(image, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        image.setOnClickListener(v -> {
            if (onOpenListener != null) onOpenListener.onOpen();
        });
    }

    /** Places the button this many pixels from the top and the left. */
    public void setImageMargin(int top, int left) {
        LayoutParams lp = (LayoutParams) image.getLayoutParams();
        lp.topMargin = top;
        lp.leftMargin = left;
        image.setLayoutParams(lp);
    }

    public void setOnOpenListener(OnOpenListener listener) {
        this.onOpenListener = listener;
    }
}
