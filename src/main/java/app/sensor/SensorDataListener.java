/*
 * Forwards sensor readings to a SensorSetter, dropping any reading that arrives less than
 * minInterval ms after the last forwarded one. Each reading is tagged with the display rotation in
 * degrees. Three-axis sensors pass three values, and gravity and linear acceleration are negated.
 * The rotation vector passes seven values: a reordered quaternion and negated or kept orientation
 * angles. Any other sensor type throws.
 */
package app.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Display;
import android.view.Surface;

import com.swmansion.reanimated.nativeProxy.SensorSetter;

public class SensorDataListener implements SensorEventListener {

    private SensorSetter sensorSetter;
    /**
     * Starts at construction time, so a reading within minInterval of construction is dropped.
     */
    private double lastUpdateTime;
    private final double minInterval;
    /**
     * These three arrays are reused as scratch space for every rotation vector reading; only the
     * array handed to the setter is new each time.
     */
    private float[] rotationMatrix;
    private float[] orientation;
    private float[] quaternion;
    private final Display display;

    SensorDataListener(SensorSetter sensorSetter, double minimumInterval, Display display) {
        this.lastUpdateTime = System.currentTimeMillis();
        this.rotationMatrix = new float[9];
        this.orientation = new float[3];
        this.quaternion = new float[4];

        this.sensorSetter = sensorSetter;
        this.minInterval = minimumInterval;
        this.display = display;
    }

    @Override
    public void onAccuracyChanged(final Sensor sensor, final int accuracy) {
        // No-op
    }

    @Override
    public void onSensorChanged(final SensorEvent event) {
        final double now = System.currentTimeMillis();
        // Example: with minInterval 16 and the last forward at 1000, a reading at 1010 is dropped,
        // and one at 1016 passes and becomes the new last time.
        if (now - this.lastUpdateTime < this.minInterval) {
            return;
        }
        final int sensorType = event.sensor.getType();
        this.lastUpdateTime = now;

        // A rotation value outside the four cases leaves 0 degrees.
        int orientation = 0;
        switch (display.getRotation()) {
            case Surface.ROTATION_0:
                orientation = 0;
                break;
            case Surface.ROTATION_90:
                orientation = 90;
                break;
            case Surface.ROTATION_180:
                orientation = 180;
                break;
            case Surface.ROTATION_270:
                orientation = 270;
                break;
        }

        switch (sensorType) {
            case Sensor.TYPE_MAGNETIC_FIELD:
            case Sensor.TYPE_GYROSCOPE:
                sensorSetter.sensorSetter(new float[]{
                        event.values[0],
                        event.values[1],
                        event.values[2]
                }, orientation);
                break;
            case Sensor.TYPE_GRAVITY:
            case Sensor.TYPE_LINEAR_ACCELERATION:
                // 重力、线性加速度取反
                sensorSetter.sensorSetter(new float[]{
                        -event.values[0],
                        -event.values[1],
                        -event.values[2]
                }, orientation);
                break;
            case Sensor.TYPE_ROTATION_VECTOR:
                // Android gives the quaternion as w, x, y, z; the output sends x, z, -y, w.
                // getOrientation gives azimuth, pitch and roll in radians; azimuth and pitch are
                // negated. The int local named orientation hides the float[] field, hence
                // this.orientation.
                SensorManager.getQuaternionFromVector(quaternion, event.values);
                SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
                SensorManager.getOrientation(rotationMatrix, this.orientation);
                sensorSetter.sensorSetter(new float[] {
                        // 四元数
                        quaternion[1],
                        quaternion[3],
                        -quaternion[2],
                        quaternion[0],

                        // 方位角、倾斜角、滚动角
                        -this.orientation[0],
                        -this.orientation[1],
                        this.orientation[2],
                }, orientation);
                break;
            default:
                // The exception is raised from the sensor callback itself, for any type not listed
                // above.
                throw new IllegalArgumentException(
                        "[Reanimated] Unknown sensor type.");
        }
    }
}
