/*
 * Wraps one request object and turns it into a body: toJsonBody serializes it with fastjson as is,
 * while toSignedForm flattens it to a key-sorted map, URL-encodes each non-null value into a form
 * string and appends a signature over the map using the current sign key. Instances come only from
 * Builder, which just carries the data object.
 */
package com.lantalio.faceverify.net;

import com.alibaba.fastjson.JSON;
import com.lantalio.faceverify.config.ServerConfig;
import com.lantalio.faceverify.utils.SignUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class RequestParams {
    private Object data;

    public String toJsonBody() throws Exception {
        if (ServerConfig.getInstance().isTestMode()) {
            Map<String, String> map = sortParams((Map<String, String>) JSON.toJSON(data));
            if (map != null) {
                for (Iterator<String> iterator = map.keySet().iterator(); iterator.hasNext(); ) {
                    String key = iterator.next();
                    String value = map.get(key);
                    if (ServerConfig.getInstance().isTestMode()) {
                    }
                }
            }
        }
        return JSON.toJSONString(data);
    }

    public String toSignedForm() throws Exception {
        // data must serialize to a JSON object whose values are strings, since each value is read
        // as a String; an empty or null map gives no fields, only the sign.
        Map<String, String> map = sortParams((Map<String, String>) JSON.toJSON(data));
        StringBuffer sb = new StringBuffer();
        StringBuffer signBuffer = new StringBuffer();
        if (map != null) {
            for (Iterator<String> iterator = map.keySet().iterator(); iterator.hasNext(); ) {
                String key = iterator.next();
                String value = map.get(key);
                if (ServerConfig.getInstance().isTestMode()) {
                }
                if (value == null) {
                    continue;
                }
                signBuffer.append(value);
                try {
                    // Each pair is prefixed with "&", so the result starts with "&"; e.g. {b:"2",
                    // a:"x y"} gives "&a=x+y&b=2&sign=...".
                    sb.append("&").append(key).append("=").append(URLEncoder.encode(value, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }

        // SignUtils receives the full sorted map, including keys whose null value was left out of
        // the form, or null when there were no fields.
        String sign = SignUtils.sign(map, ServerConfig.getSignKey());
        sb.append("&").append("sign").append("=").append(sign);
        return sb.toString();
    }

    public static class Builder {
        private Object data;

        public Builder setData(Object o) {
            this.data = o;
            return this;
        }

        public RequestParams build() {
            return new RequestParams(this);
        }
    }

    RequestParams(Builder builder) {
        this.data = builder.data;
    }

    private Map<String, String> sortParams(Map<String, String> map) {
        if (map != null && !map.isEmpty()) {
            // Keys sort by String.compareTo, so order is by UTF-16 code unit and case-sensitive:
            // "B" precedes "a".
            Map<String, String> sortedMap = new TreeMap<>(new KeyComparator());
            sortedMap.putAll(map);
            return sortedMap;
        }
        // Null or empty input returns null, not an empty map, so callers check for null.
        return null;
    }

    public static class KeyComparator implements Comparator {

        private KeyComparator() {
        }

        @Override
        public int compare(Object o1, Object o2) {
            String key1 = (String) o1;
            String key2 = (String) o2;
            return key1.compareTo(key2);
        }
    }
}
