// Stand-in for the maker's ctrip.android.sephone.apiutils.motion.MotionModel (not in the first commit), written by this project.
package ctrip.android.sephone.apiutils.motion;

/**
 * Motion samples collected by MotionHelper: accelerometer, gyroscope and step-counter readings as
 * text, with how many of each were taken.
 */
public class MotionModel {
    public StringBuilder accelerationData = new StringBuilder();
    public int accelerationDataCount;
    public StringBuilder gyroData = new StringBuilder();
    public int gyroDataCount;
    public StringBuilder steps = new StringBuilder();
    public int stepsCount;

    public void reset() {
        accelerationData.setLength(0);
        accelerationDataCount = 0;
        gyroData.setLength(0);
        gyroDataCount = 0;
        steps.setLength(0);
        stepsCount = 0;
    }
}
