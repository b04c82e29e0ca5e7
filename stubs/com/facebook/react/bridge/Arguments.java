// Stand-in for React Native (com.facebook.react:react-android), a native engine not served here: called members only.
package com.facebook.react.bridge;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public class Arguments {
    public static WritableMap createMap() {
        return new WritableNativeMap();
    }

    public static WritableArray createArray() {
        return new WritableNativeArray();
    }

    public static WritableNativeMap makeNativeMap(Map<String, Object> map) {
        WritableNativeMap m = new WritableNativeMap();
        if (map != null) m.putAll(map);
        return m;
    }

    public static WritableNativeArray makeNativeArray(List<?> list) {
        WritableNativeArray a = new WritableNativeArray();
        if (list != null) for (Object o : list) a.add(o);
        return a;
    }

    public static WritableMap fromBundle(Bundle bundle) {
        WritableNativeMap m = new WritableNativeMap();
        for (String k : bundle.keySet()) {
            Object v = bundle.get(k);
            m.values.put(k, v instanceof Bundle ? fromBundle((Bundle) v) : fromJava(v));
        }
        return m;
    }

    public static Bundle toBundle(ReadableMap map) {
        Bundle b = new Bundle();
        if (map == null) return b;
        ReadableMapKeySetIterator it = map.keySetIterator();
        while (it.hasNextKey()) {
            String k = it.nextKey();
            switch (map.getType(k)) {
                case Null: b.putString(k, null); break;
                case Boolean: b.putBoolean(k, map.getBoolean(k)); break;
                case Number: b.putDouble(k, map.getDouble(k)); break;
                case String: b.putString(k, map.getString(k)); break;
                case Map: b.putBundle(k, toBundle(map.getMap(k))); break;
                case Array: b.putSerializable(k, map.getArray(k).toArrayList()); break;
            }
        }
        return b;
    }

    /** Java value (Map, List, array, primitive wrapper) to the bridge's form. */
    @SuppressWarnings("unchecked")
    static Object fromJava(Object v) {
        if (v instanceof Map) return makeNativeMap((Map<String, Object>) v);
        if (v instanceof List) return makeNativeArray((List<?>) v);
        if (v instanceof Object[]) return makeNativeArray(java.util.Arrays.asList((Object[]) v));
        if (v instanceof Number && !(v instanceof Double) && !(v instanceof Integer) && !(v instanceof Long)) {
            return ((Number) v).doubleValue();
        }
        // Any other object passes through unchanged, and ReadableType.of later reports it as
        // String. React Native's conversion throws on a type it cannot convert.
        return v;
    }

    /** Bridge value back to plain Java (HashMap / ArrayList). */
    static Object toJava(Object v) {
        if (v instanceof ReadableMap) return ((ReadableMap) v).toHashMap();
        if (v instanceof ReadableArray) return ((ReadableArray) v).toArrayList();
        return v;
    }
}
