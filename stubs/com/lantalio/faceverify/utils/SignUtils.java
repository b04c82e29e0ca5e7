// Stand-in for the face-verification SDK's request signing (com.lantalio.faceverify.utils, not in the
// first commit): HMAC-SHA256 (hex) over the values in key order, keyed with ServerConfig's sign key.
package com.lantalio.faceverify.utils;

import com.alibaba.fastjson.JSON;
import com.lantalio.faceverify.config.ServerConfig;
import com.lantalio.faceverify.data.req.CheckFaceParam;
import com.lantalio.faceverify.data.req.ProtocolParam;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SignUtils {

    public static String sign(Map<String, String> params, String key) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
                if (e.getValue() != null && !"hmac".equals(e.getKey()) && !"sign".equals(e.getKey())) {
                    sb.append(e.getValue());
                }
            }
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(sb.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String signProtocol(ProtocolParam param) {
        return signObject(param);
    }

    public static String signCheckFace(CheckFaceParam param) {
        return signObject(param);
    }

    private static String signObject(Object param) {
        Map<String, String> map = new TreeMap<>();
        for (Map.Entry<String, Object> e : JSON.parseObject(JSON.toJSONString(param)).entrySet()) {
            map.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
        }
        return sign(map, ServerConfig.getSignKey());
    }
}
