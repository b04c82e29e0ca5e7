// Stand-in for the maker's base UI blocking toast (ctrip.android.basecupui.blocktoast.BlockToastManager), not in the first commit.
package ctrip.android.basecupui.blocktoast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** Shows a short message, then tells the caller once it has gone. */
public class BlockToastManager {
    private static final long SHOW_MILLIS = 2000L;

    public interface OnBlockToastStatusListener {
        void onDismiss();
    }

    public static void showBlockToast(Context context, String text, final OnBlockToastStatusListener listener) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onDismiss();
            }
        }, SHOW_MILLIS);
    }
}
