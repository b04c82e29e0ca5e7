// Stand-in for the maker's request helper (ctrip.android.http.SOAHTTPUtil): a request's sequence
// number in this process, kept in its tags so that every report of one request gives the same one.
package ctrip.android.http;

import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class SOAHTTPUtil {
    private static final AtomicLong SEQ = new AtomicLong();

    public static String getRequestRelativeSeq(Map<String, String> tags) {
        if (tags == null) return String.valueOf(SEQ.incrementAndGet());
        synchronized (tags) {
            String seq = tags.get("relativeSeq");
            if (seq == null) tags.put("relativeSeq", seq = String.valueOf(SEQ.incrementAndGet()));
            return seq;
        }
    }
}
