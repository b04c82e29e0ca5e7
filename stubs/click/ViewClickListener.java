// Stand-in for the host's click listener (imported as click., listener., t5.ViewClickListener):
// hands each click to onViewClick, dropping a second click on the same view within 500 ms.
package click;

import android.os.SystemClock;
import android.view.View;

public abstract class ViewClickListener implements View.OnClickListener {
    private static final long MIN_INTERVAL_MS = 500;
    private long lastClick;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClick != 0 && now - lastClick < MIN_INTERVAL_MS) {
            return;
        }
        lastClick = now;
        onViewClick(v);
    }

    public abstract void onViewClick(View v);
}
