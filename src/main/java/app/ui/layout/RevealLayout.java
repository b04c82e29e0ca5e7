// Stand-in for the maker's app.ui.layout.RevealLayout (not in the first commit), written by this project.
package app.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A layout whose placeholder is swapped, once measured, for a label of the same height
 * (LayoutRevealTask does the swap).
 */
public class RevealLayout extends RelativeLayout {
    public final View placeholder;
    public final View revealView;
    public final TextView label;

    public RevealLayout(Context context) {
        this(context, null);
    }

    public RevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        placeholder = new View(context);
        addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        label = new TextView(context);
        revealView = label;
        revealView.setVisibility(View.GONE);
        addView(revealView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shows the text once the placeholder has been measured.
     */
    public void reveal(int titleResId) {
        post(new LayoutRevealTask(this, titleResId));
    }
}
