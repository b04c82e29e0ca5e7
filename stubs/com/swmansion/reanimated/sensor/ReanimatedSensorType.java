// Stands in for react-native-reanimated's ReanimatedSensorType (npm-only native library): the sensor
// kinds that JS can subscribe to, each with its android.hardware.Sensor type.
package com.swmansion.reanimated.sensor;

import android.hardware.Sensor;

public enum ReanimatedSensorType {
    ACCELEROMETER(Sensor.TYPE_LINEAR_ACCELERATION),
    GYROSCOPE(Sensor.TYPE_GYROSCOPE),
    GRAVITY(Sensor.TYPE_GRAVITY),
    MAGNETIC_FIELD(Sensor.TYPE_MAGNETIC_FIELD),
    ROTATION_VECTOR(Sensor.TYPE_ROTATION_VECTOR);

    private final int type;

    ReanimatedSensorType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public static ReanimatedSensorType getInstanceById(int typeId) {
        return values()[typeId];
    }
}
