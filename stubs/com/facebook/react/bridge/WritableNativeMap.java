// Stand-in for React Native (com.facebook.react:react-android), a native engine not served here: called members only.
package com.facebook.react.bridge;

import java.util.Map;

public class WritableNativeMap extends ReadableNativeMap implements WritableMap {
    @Override
    public void putNull(String key) {
        values.put(key, null);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    @Override
    public void putDouble(String key, double value) {
        values.put(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        // The value is stored as an Integer and comes back from toHashMap as an Integer. React
        // Native returns map numbers as Double.
        values.put(key, value);
    }

    @Override
    public void putLong(String key, long value) {
        values.put(key, value);
    }

    @Override
    public void putString(String key, String value) {
        values.put(key, value);
    }

    @Override
    public void putArray(String key, ReadableArray value) {
        values.put(key, value);
    }

    @Override
    public void putMap(String key, ReadableMap value) {
        values.put(key, value);
    }

    @Override
    public void merge(ReadableMap source) {
        ReadableMapKeySetIterator it = source.keySetIterator();
        while (it.hasNextKey()) {
            String k = it.nextKey();
            values.put(k, Arguments.fromJava(source.toHashMap().get(k)));
        }
    }

    @Override
    public WritableMap copy() {
        WritableNativeMap m = new WritableNativeMap();
        m.merge(this);
        return m;
    }

    void putAll(Map<String, ?> map) {
        for (Map.Entry<String, ?> e : map.entrySet()) values.put(e.getKey(), Arguments.fromJava(e.getValue()));
    }
}
