// Stand-in for React Native (com.facebook.react:react-android), a native engine not served here: called members only.
package com.facebook.react.bridge;

import java.util.ArrayList;

/** Kept in a Java list here (the real one lives in native memory). */
public class ReadableNativeArray implements ReadableArray {
    protected final ArrayList<Object> values = new ArrayList<>();

    @Override
    public int size() {
        return values.size();
    }

    @Override
    public boolean isNull(int index) {
        return values.get(index) == null;
    }

    @Override
    public boolean getBoolean(int index) {
        return (Boolean) values.get(index);
    }

    @Override
    public double getDouble(int index) {
        return ((Number) values.get(index)).doubleValue();
    }

    @Override
    public int getInt(int index) {
        return ((Number) values.get(index)).intValue();
    }

    @Override
    public long getLong(int index) {
        return ((Number) values.get(index)).longValue();
    }

    @Override
    public String getString(int index) {
        Object v = values.get(index);
        // Any non-null value is returned as its toString() text, so a number reads as a string.
        // React Native casts the entry and throws when it is not a string.
        return v == null ? null : v.toString();
    }

    @Override
    public ReadableArray getArray(int index) {
        return (ReadableArray) values.get(index);
    }

    @Override
    public ReadableMap getMap(int index) {
        return (ReadableMap) values.get(index);
    }

    @Override
    public ReadableType getType(int index) {
        return ReadableType.of(values.get(index));
    }

    @Override
    public ArrayList<Object> toArrayList() {
        ArrayList<Object> out = new ArrayList<>();
        for (Object v : values) out.add(Arguments.toJava(v));
        return out;
    }

    @Override
    public String toString() {
        return toArrayList().toString();
    }
}
