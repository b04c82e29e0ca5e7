/*
 * Keeps the registered sensors by integer id for one React context, held weakly. registerSensor
 * builds a ReanimatedSensor and stores it only if its registration succeeds, and unregisterSensor
 * detaches it and removes it by id.
 */
package app.sensor;

import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.swmansion.reanimated.nativeProxy.SensorSetter;
import com.swmansion.reanimated.sensor.ReanimatedSensorType;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class SensorRegistry {

    private final HashMap<Integer, ReanimatedSensor> sensors;
    private final WeakReference<ReactApplicationContext> contextRef;
    private int nextId;

    public SensorRegistry(WeakReference<ReactApplicationContext> context) {
        nextId = 0;
        sensors = new HashMap<>();
        contextRef = context;
    }


    /**
     * Ids count up from 0. A failed registration returns -1 and uses up no id: success 0, failure
     * -1, success 1.
     */
    public int registerSensor(
            ReanimatedSensorType sensorType, int interval, SensorSetter setter) {
        ReanimatedSensor sensor = new ReanimatedSensor(contextRef, sensorType, interval, setter);
        int id = -1;

        if (sensor.register()) {
            id = nextId;
            nextId++;
            sensors.put(id, sensor);
        }
        return id;
    }

    /**
     * An unknown or already removed id is only logged; nothing is thrown.
     */
    public void unregisterSensor(int sensorId) {
        ReanimatedSensor sensor = sensors.get(sensorId);
        if (sensor != null) {
            sensor.unregister();
            sensors.remove(sensorId);
        } else {
            Log.e(
                    "Reanimated", "Tried to unregister nonexistent sensor");
        }
    }

}
