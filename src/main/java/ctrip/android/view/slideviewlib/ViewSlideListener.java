// Stand-in for the maker's ctrip.android.view.slideviewlib.ViewSlideListener (not in the first commit), written by this project.
package ctrip.android.view.slideviewlib;

import android.graphics.Point;

import java.util.ArrayList;

/** Events of the slider (CTSlideView): start, progress (0..1), finish with the touched track, leave. */
public interface ViewSlideListener {
    void viewSlideStart();

    void viewSliding(float progress);

    void viewSlideFinish(String slidingTime, ArrayList<Point> slidingTrackPointList);

    void viewSlideLeave();
}
