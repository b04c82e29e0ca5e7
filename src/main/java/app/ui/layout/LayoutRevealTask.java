/*
 * A `Runnable` that hides a placeholder and shows a reveal view sized to the placeholder's
 * measured height, then sets the label from a string resource, using views from its
 * `RevealLayout`.
 */
package app.ui.layout;

import android.view.View;
import android.widget.RelativeLayout;

public class LayoutRevealTask implements Runnable {

    public final RevealLayout owner;
    public final int textResId;

    public LayoutRevealTask(RevealLayout owner, int titleResId) {
        this.owner = owner;
        this.textResId = titleResId;
    }

    @Override
    public void run() {
        // `getMeasuredHeight` returns 0 until a measure pass has run, so this task must run after
        // layout.
        int height = owner.placeholder.getMeasuredHeight();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, height);

        owner.placeholder.setVisibility(View.INVISIBLE);
        owner.revealView.setLayoutParams(params);
        owner.revealView.setVisibility(View.VISIBLE);
        owner.label.setText(owner.getResources().getString(textResId));
    }
}
