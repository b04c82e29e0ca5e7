// Stand-in for the maker's floating debug button (ctrip.android.basebusiness.debug, not in the first
// commit): an image placed at the given margins that calls its listener when tapped.
package ctrip.android.basebusiness.debug;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class CtripFloatDebugView extends ImageView {

    public interface OnOpenListener {
        void onOpen();
    }

    private OnOpenListener listener;

    public CtripFloatDebugView(Context context, int imageRes) {
        super(context);
        setImageResource(imageRes);
        setOnClickListener(v -> {
            if (listener != null) listener.onOpen();
        });
    }

    public void setOnOpenListener(OnOpenListener listener) {
        this.listener = listener;
    }

    /** Top and left margins, in pixels. */
    public void setImageMargin(int top, int left) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = top;
        params.leftMargin = left;
        setLayoutParams(params);
    }
}
