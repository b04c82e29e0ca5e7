// Stand-in for React Native (com.facebook.react:react-android), a native engine not served here: called members only.
package com.facebook.react.bridge;

public enum ReadableType {
    Null, Boolean, Number, String, Map, Array;

    static ReadableType of(Object v) {
        if (v == null) return Null;
        if (v instanceof java.lang.Boolean) return Boolean;
        if (v instanceof java.lang.Number) return Number;
        if (v instanceof ReadableMap) return Map;
        if (v instanceof ReadableArray) return Array;
        return String;
    }
}
