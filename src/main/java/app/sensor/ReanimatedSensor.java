/*
 * Wraps one platform sensor for a Reanimated consumer. The constructor takes the default display
 * and the SensorManager from the context and builds a SensorDataListener with the requested
 * interval. register looks up the default sensor through SensorManagerProxy and attaches the
 * listener, and unregister detaches it. The sensor field is only set by register.
 */
package app.sensor;

import android.app.Service;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.Display;
import android.view.WindowManager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.swmansion.reanimated.nativeProxy.SensorSetter;
import com.swmansion.reanimated.sensor.ReanimatedSensorType;

import java.lang.ref.WeakReference;

public class ReanimatedSensor {

    ReanimatedSensorType sensorType;
    SensorDataListener listener;
    Sensor sensor;
    SensorManager sensorManager;
    int delay;

    ReanimatedSensor(WeakReference<ReactApplicationContext> context, ReanimatedSensorType sensorType, int interval, SensorSetter sensorSetter) {
        Display display = ((WindowManager) context.get().getSystemService(Service.WINDOW_SERVICE))
                .getDefaultDisplay();
        listener = new SensorDataListener(sensorSetter, interval, display);
        sensorManager = (SensorManager) context.get().getSystemService(context.get().SENSOR_SERVICE);
        this.sensorType = sensorType;
        // An interval of -1 becomes 8 ms here, while the listener keeps the raw -1, so its
        // interval check drops no events.
        this.delay = interval == -1 ? 8 : interval;
    }

    void unregister() {
        sensorManager.unregisterListener(listener, sensor);
    }

    boolean register() {
        sensor = SensorManagerProxy.getDefaultSensor(sensorManager, sensorType.getType());
        if (sensor != null) {
            // The delay is given in microseconds: 8 ms becomes 8000.
            SensorManagerProxy.registerListener(sensorManager, listener, sensor, delay * 1000);
            return true;
        } else {
            return false;
        }
    }
}
