// Stand-in for the maker's SOTP codec (ctrip.business.handle), not in the first commit: called members only.
package ctrip.business.handle;

import com.alibaba.fastjson.JSON;

import ctrip.business.CtripBusinessBean;

import java.nio.charset.Charset;

/** Turns SOTP beans into bytes and back. The maker's binary codec is not here; JSON is the wire format. */
public class Serialize {
    public static byte[] serialize(CtripBusinessBean bean, String charset) {
        return JSON.toJSONString(bean).getBytes(Charset.forName(charset == null ? "UTF-8" : charset));
    }

    public static byte[] writeMessage(CtripBusinessBean bean) {
        return serialize(bean, "UTF-8");
    }

    public static Object deserialize(byte[] data, Class<?> type, String charset) {
        return JSON.parseObject(new String(data, Charset.forName(charset == null ? "UTF-8" : charset)), type);
    }

    @SuppressWarnings("unchecked")
    public static <T extends CtripBusinessBean> T readMessage(byte[] data, Class<?> type) {
        return (T) deserialize(data, type, "UTF-8");
    }
}
