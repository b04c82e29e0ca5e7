// Stand-in for the maker's title bar (ctrip.android.basebusiness.ui.text.CtripTitleView), not in the first commit.
package ctrip.android.basebusiness.ui.text;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/** Back logo on the left, title in the middle, an optional button on the right. */
public class CtripTitleView extends FrameLayout {

    public interface OnTitleClickListener {
        void onLogoClick(View v);

        default void onTitleClick(View v) {
        }

        default void onButtonClick(View v) {
        }
    }

    private final ImageView logo;
    private final TextView title;
    private View button;
    private OnTitleClickListener listener;

    public CtripTitleView(Context context) {
        this(context, null);
    }

    public CtripTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int h = dp(48);
        setMinimumHeight(h);
        logo = new ImageView(context);
        logo.setImageResource(android.R.drawable.ic_menu_revert);
        logo.setOnClickListener(v -> {
            if (listener != null) listener.onLogoClick(v);
        });
        addView(logo, new LayoutParams(h, h, Gravity.START | Gravity.CENTER_VERTICAL));
        title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setOnClickListener(v -> {
            if (listener != null) listener.onTitleClick(v);
        });
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    public void setOnTitleClickListener(OnTitleClickListener l) {
        listener = l;
    }

    public void setTitleText(CharSequence text) {
        title.setText(text);
    }

    /** Puts a view as the right button, sized in dp. */
    public void setTitleBtnView(View view, int widthDp, int heightDp) {
        if (button != null) removeView(button);
        button = view;
        view.setOnClickListener(v -> {
            if (listener != null) listener.onButtonClick(v);
        });
        addView(view, new LayoutParams(dp(widthDp), dp(heightDp), Gravity.END | Gravity.CENTER_VERTICAL));
    }

    /** Shows or hides the right button. */
    public void setTitleBtnVisibleIfNull(boolean visible) {
        if (button != null) button.setVisibility(visible ? VISIBLE : GONE);
    }
}
