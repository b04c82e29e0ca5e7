// Stand-in for the maker's ctrip.voip.uikit.ui.component.VoipTextView (not in the first commit), written by this project.
package ctrip.voip.uikit.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The VoIP pages' text view (feedback tags).
 */
public class VoipTextView extends TextView {
    public VoipTextView(Context context) {
        super(context);
    }

    public VoipTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
