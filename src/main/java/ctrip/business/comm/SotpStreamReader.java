/*
 * Reads SOTP frames from an input stream. readLength takes a fixed 8-byte length field and parses
 * it with SerializeReader, then readBody reads exactly that many bytes, in segments when the
 * length exceeds segmentSize. Both turn end of stream, bad lengths and read errors into
 * SOTPException codes: 10001 for end of stream while reading a length, 10002 for a bad length, and
 * 10003 for a failed or short read.
 */
package ctrip.business.comm;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.business.handle.SerializeReader;

import java.io.InputStream;
import java.util.Arrays;

public class SotpStreamReader {

    /**
     * 获取指定长度的Body数据
     *
     * @param needLength  指定的长度
     * @param segmentSize 分段大小，内容长度超过该值时按分段方式读取
     */
    public static byte[] readBody(InputStream inputStream, int needLength, int segmentSize) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inputStream, new Integer(needLength), new Integer(segmentSize)}, null, changeQuickRedirect, true, 35902, new Class[]{InputStream.class, Integer.TYPE, Integer.TYPE});
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        // A negative length is rejected before any buffer is allocated.
        if (needLength < 0) {
            throw new SOTPException(10002, "READ BODY LENGTH FAIL:needLength=" + needLength);
        }
        int totalLength = 0;
        byte[] inputBuffer;
        // Large bodies start with a buffer of at most segmentSize bytes, and at least 1, that
        // grows only as data arrives. A length the stream never delivers therefore does not
        // allocate the full size up front.
        if (needLength > segmentSize) {
            inputBuffer = new byte[Math.min(needLength, Math.max(segmentSize, 1))];
            int segmentRead;
            int segmentNeedRead;
            while (totalLength < needLength) {
                segmentNeedRead =needLength- totalLength;
                int readSize = segmentNeedRead > segmentSize ? segmentSize : segmentNeedRead;
                // Grows the buffer to fit the next segment, capped at needLength. With needLength
                // 10 and segmentSize 4 and full reads, the buffer goes 4, 8, 10, so on success the
                // returned array is exactly needLength long.
                inputBuffer = ensureCapacity(inputBuffer, totalLength + Math.max(readSize, 0), needLength);
                try {
                    segmentRead = inputStream.read(inputBuffer, totalLength, readSize);
                }catch (Exception e){
                    throw new SOTPException(10003, "read body exception:" + e.getMessage(), e);
                }

                // End of stream leaves the loop early, and the check below turns the shortfall
                // into 10003.
                if (segmentRead == -1) {
                    break;
                } else {
                    totalLength = totalLength + segmentRead;
                }
            }
            if (totalLength < needLength) {
                throw new SOTPException(10003, "read body EOF:needLength=" + needLength + ",totalLength=" + totalLength);
            }
        } else {
            // Small bodies are read into an exactly sized buffer, looping because read may return
            // fewer bytes than asked. A needLength of 0 returns an empty array without reading.
            inputBuffer = new byte[needLength];
            try {
                int read;
                while (totalLength < needLength && (read = inputStream.read(inputBuffer, totalLength, needLength - totalLength)) != -1) {
                    totalLength += read;
                }
            }catch (Exception e){
                throw new SOTPException(10003, "read body exception:" + e.getMessage(), e);
            }
        }
        // Final guard for both paths, so a buffer with an unread zero-filled tail is never
        // returned.
        if (totalLength != needLength) {
            throw new SOTPException(10003, "totalLength!=needLength : needLength=" + needLength + ",totalLength=" + totalLength);
        }
        return inputBuffer;
    }

    /**
     * Returns the buffer unchanged if it already fits required bytes. Otherwise it returns a copy
     * at least doubled and cut to maxLength, keeping the existing bytes. The long math keeps the
     * doubling of a large buffer from overflowing int.
     */
    private static byte[] ensureCapacity(byte[] buffer, int required, int maxLength) {
        if (required <= buffer.length) {
            return buffer;
        }
        long grown = Math.max((long) buffer.length * 2, (long) required);
        return Arrays.copyOf(buffer, (int) Math.min(grown, (long) maxLength));
    }


    /**
     * 获取报文的长度
     */
    public static int readLength(InputStream socketInputStream) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{socketInputStream}, null, changeQuickRedirect, true, 35901, new Class[]{InputStream.class});
        if (result.isSupported) {
            return (Integer) result.result;
        }

        // Reads repeat until all 8 bytes arrive because a single read may return fewer.
        int BODY_LENGTH_SIZE = 8;
        byte[] bodyLengthBuffer = new byte[BODY_LENGTH_SIZE];
        int totalBytesReads = 0;
        int bodyLength = 0;
        while (totalBytesReads < BODY_LENGTH_SIZE) {
            int needRead = BODY_LENGTH_SIZE - totalBytesReads;
            int status;
            try {
                 status = socketInputStream.read(bodyLengthBuffer, totalBytesReads, needRead);
            }catch (Exception e){
                throw new SOTPException(10003, "read length exception:" + e.getMessage(), e);
            }

            // End of stream at any point, even after some length bytes have arrived, is reported
            // as 10001.
            if (status == -1) {
                totalBytesReads = -1;
                break;
            }
            totalBytesReads = totalBytesReads + status;
        }

        if (totalBytesReads == -1) {
            throw new SOTPException(10001, "length -1 EOF");
        } else if (totalBytesReads != BODY_LENGTH_SIZE) {
            throw new SOTPException(10002, "READ BODY LENGTH FAIL:readByteSize=" + totalBytesReads + ",should be " + BODY_LENGTH_SIZE);
        } else {
            try {
                SerializeReader reader = new SerializeReader(bodyLengthBuffer);
                // How the 8 bytes encode the number is up to SerializeReader, and both a parse
                // failure and a negative value become 10002.
                bodyLength = reader.readInt(BODY_LENGTH_SIZE);
            }catch (Exception e){
                throw new SOTPException(10002, "READ BODY LENGTH FAIL:" + e.getMessage());
            }
            if (bodyLength < 0) {
                throw new SOTPException(10002, "READ BODY LENGTH FAIL:bodyLength=" + bodyLength);
            }
            return bodyLength;
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
