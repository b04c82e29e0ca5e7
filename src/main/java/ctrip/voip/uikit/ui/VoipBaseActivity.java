/*
 * Sets each subclass window's layout direction to right-to-left or left-to-right from
 * SystemHelper.isRtlLayout.
 */
package ctrip.voip.uikit.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.ui.SystemHelper;

public class VoipBaseActivity extends FragmentActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (SystemHelper.isRtlLayout()) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        // The direction is applied before super.onCreate, so views and fragments restored there
        // lay out with it.
        super.onCreate(savedInstanceState);
    }
}
