/*
 * Detaches a PermsNotifyView from its decor view, either at once or after a 300 ms slide-out
 * animation. dismissView posts it to the view's queue, so it runs on the main thread after the
 * current work.
 */
package com.lantalio.faceverify.permission.notify;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.lantalio.faceverify.R;

public class RemoveViewRunnable implements Runnable {
    final PermsNotifyView view;
    final boolean animate;

    RemoveViewRunnable(PermsNotifyView view, boolean animate) {
        this.view = view;
        this.animate = animate;
    }

    @Override
    public void run() {
        // On the animated path, the view stays attached until the animation ends and is removed in
        // onAnimationEnd.
        if (animate) {
            Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.facelib_notify_slide_out_to_top);
            animation.setDuration(300);
            view.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    view.decorView.removeView(view);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        } else {
            // The immediate path is taken when a view is replaced for the same id or cleared by
            // dismissAll.
            view.decorView.removeView(view);
        }

    }
}
