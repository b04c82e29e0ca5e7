// Stand-in for the maker's media tools page base (ctrip.base.ui.mediatools.base.CTMediaToolsBaseActivity), not in the first commit.
package ctrip.base.ui.mediatools.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;

import ctrip.android.basebusiness.activity.CtripBaseActivity;

/** Base of the album, camera and editor pages: a page may colour the system bars or draw under a transparent status bar. */
public class CTMediaToolsBaseActivity extends CtripBaseActivity {
    /** Colour of the status and navigation bars; null keeps the theme's. */
    public Integer getBarColor() {
        return null;
    }

    /** Whether the bars are light (dark icons); null keeps the theme's. */
    public Boolean isLightBars() {
        return null;
    }

    public boolean statusBarTransparent() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        Integer color = getBarColor();
        if (statusBarTransparent()) {
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (color != null) {
            window.setStatusBarColor(color);
        }
        if (color != null) {
            window.setNavigationBarColor(color);
        }
    }
}
