// Stands in for react-native-reanimated's SensorSetter, which in the library hands readings to the
// native (JSI) side. Here it keeps the latest reading and orientation so they can be read back.
package com.swmansion.reanimated.nativeProxy;

public class SensorSetter {
    private float[] lastValue;
    private int lastOrientation;

    public void sensorSetter(float[] value, int orientationDegrees) {
        lastValue = value;
        lastOrientation = orientationDegrees;
    }

    public float[] getLastValue() {
        return lastValue;
    }

    public int getLastOrientation() {
        return lastOrientation;
    }
}
