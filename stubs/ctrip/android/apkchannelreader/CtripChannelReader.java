// Stand-in for the maker's APK channel reader (ctrip.android.apkchannelreader, a Walle fork; not
// served): reads the Walle channel JSON (id 0x71777777) from the APK Signing Block of the installed
// APK. An APK without one (such as this build, or no APK at all) gives null.
package ctrip.android.apkchannelreader;

import android.content.Context;

import org.json.JSONObject;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import ctrip.android.apkpackage.payload_reader.ChannelInfo;

public class CtripChannelReader {

    private static final int CHANNEL_BLOCK_ID = 0x71777777;

    public static ChannelInfo getChannelInfo(Context context) {
        if (context == null) {
            return null;
        }
        try (RandomAccessFile apk = new RandomAccessFile(context.getPackageCodePath(), "r")) {
            String json = readBlock(apk, CHANNEL_BLOCK_ID);
            if (json == null) {
                return null;
            }
            JSONObject o = new JSONObject(json);
            Map<String, String> extra = new HashMap<String, String>();
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                extra.put(k, o.optString(k));
            }
            return new ChannelInfo(o.optString("channel", null), extra);
        } catch (Exception e) {
            return null;
        }
    }

    private static String readBlock(RandomAccessFile apk, int id) throws Exception {
        long len = apk.length();
        if (len < 22) {
            return null;
        }
        // End of central directory (no archive comment): its central directory offset.
        ByteBuffer eocd = read(apk, len - 22, 22);
        if (eocd.getInt(0) != 0x06054b50) {
            return null;
        }
        long cdOffset = eocd.getInt(16) & 0xffffffffL;
        ByteBuffer footer = read(apk, cdOffset - 24, 24);
        if (footer.getLong(8) != 0x20676953204b5041L || footer.getLong(16) != 0x3234206b636f6c42L) {
            return null; // no "APK Sig Block 42"
        }
        long blockSize = footer.getLong(0);
        ByteBuffer pairs = read(apk, cdOffset - blockSize, (int) (blockSize - 16));
        while (pairs.remaining() >= 12) {
            long pairLen = pairs.getLong();
            int pairId = pairs.getInt();
            int valueLen = (int) (pairLen - 4);
            if (pairId == id) {
                byte[] value = new byte[valueLen];
                pairs.get(value);
                return new String(value, "UTF-8");
            }
            pairs.position(pairs.position() + valueLen);
        }
        return null;
    }

    private static ByteBuffer read(RandomAccessFile f, long pos, int n) throws Exception {
        byte[] b = new byte[n];
        f.seek(pos);
        f.readFully(b);
        return ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN);
    }
}
