/*
 * Splits a motion ("live") photo, addressed by a content or file Uri, into a still image file and
 * an MP4 video file, and decides whether a Uri looks like such a photo. Detection reads the head
 * of the stream. An "ftyp" box after offset 0 means an MP4 is appended to a still image. A file
 * that itself starts with ftyp counts only with the heic brand and a top-level mpvd box.
 * Extraction works on a temp copy under the cache directory: it either cuts that copy at the MP4
 * start or, for HEIC, copies out the mpvd payload or remuxes a video track with MediaExtractor and
 * MediaMuxer. Most methods first ask the patch proxy, whose result replaces the body when
 * isSupported is set.
 */
package ctrip.base.ui.mediatools.live;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.base.ui.mediatools.selector.util.CTMediaSelectorMCDConfigUtil;
import ctrip.business.pic.album.model.CTLivePhotoInfo;
import ctrip.foundation.FoundationContextHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LivePhotoConversionUtil {
    private static final String CACHE_COPY_SUBDIR = "live_photo_src";
    private static final String COLUMN_MOTION_PHOTO_VIDEO_SIZE = "motion_photo_video_size";
    private static final String COLUMN_MOTION_PHOTO_VIDEO_START = "motion_photo_video_start";
    public static ChangeQuickRedirect changeQuickRedirect;
    static final int LIVE_MIN_BYTES;
    private static final int XMP_READ_LIMIT;
    private static final int FTYP_SCAN_MAX_BYTES;
    private static final Pattern PATTERN_MICRO_VIDEO_OFFSET;
    private static final byte[] BOX_TYPE_MPVD;

    static {
        // The config value is in megabytes as a float, so 1.5 becomes 1.5*1024*1024 = 1572864
        // bytes, and the cast truncates any fraction. hasLiveTag and isHeifLiveByFile reject
        // anything smaller than this.
        LIVE_MIN_BYTES = (int) (CTMediaSelectorMCDConfigUtil.getLivePhotoMinSizeM() * 1024.0f * 1024.0f);
        // XMP text is looked for only in the first 262144 bytes (256 KiB) of the image.
        XMP_READ_LIMIT = 262144;
        // The ftyp scans read at most 16777216 bytes (16 MiB), so an appended video that starts
        // later than that is not found by them.
        FTYP_SCAN_MAX_BYTES = 16777216;
        // Group 1 captures the digits of a MicroVideoOffset attribute, quoted with single or
        // double quotes and with optional spaces around the equals sign;
        // MicroVideoOffset="1500000" yields 1500000. Callers subtract that number from the file
        // length, so it counts bytes back from the end.
        PATTERN_MICRO_VIDEO_OFFSET = Pattern.compile("(?:MicroVideoOffset|GCamera:MicroVideoOffset)\\s*=\\s*['\\\"](\\d+)['\\\"]");
        // box type "mpvd"
        BOX_TYPE_MPVD = new byte[]{109, 112, 118, 100};
    }

    /**
     * Byte start and length of the embedded video inside the source file. -1 marks an unknown
     * value, and a size of 0 or below makes extractVideoToFile run to the end of the file.
     */
    public static final class OffsetAndSize {
        final long start;
        final long size;

        OffsetAndSize(long start, long size) {
            this.start = start;
            this.size = size;
        }
    }

    LivePhotoConversionUtil() {
    }

    /**
     * Any failure becomes false rather than an exception: a null Uri, no Context, or an error
     * while reading. Only a true from hasLiveTag makes the result true.
     */
    static boolean isLivePhoto(@Nullable Uri image) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{image}, null, changeQuickRedirect, true, 32123, new Class[]{Uri.class});
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            if (image == null) {
                return false;
            }
            Context ctx = resolveContext();
            if (ctx == null) {
                return false;
            }
            ContentResolver cr = ctx.getContentResolver();
            if (hasLiveTag(cr, image)) {
                return true;
            }
            return false;
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Throws for a null Uri, a missing Context, an empty outDir, an unreadable source, or a video
     * that cannot be located. On success it returns absolute paths of the new image and video
     * files.
     */
    static CTLivePhotoInfo extractLivePhoto(@Nullable Uri image, String outDir) throws Throwable {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{image, outDir}, null, changeQuickRedirect, true, 32124, new Class[]{Uri.class, String.class});
        if (proxy.isSupported) {
            return (CTLivePhotoInfo) proxy.result;
        }
        if (image == null) {
            throw new NullPointerException("uri is null");
        }
        Context ctx = resolveContext();
        if (ctx == null) {
            throw new NullPointerException("context is null");
        }
        ContentResolver cr = ctx.getContentResolver();
        // Later steps need a File with random access and a known length, which a Uri stream does
        // not provide, so everything below reads this copy.
        File tmpSrc = copyUriToLocalCacheFile(cr, ctx, image);
        try {
            File dir = resolveOutputDir(outDir);
            // One shared sequence built from a random UUID and the millisecond time names both
            // outputs. This pairs them and keeps repeated calls into one outDir from overwriting
            // each other.
            String seq = UUID.randomUUID().toString() + "_" + System.currentTimeMillis();
            File outVideo = new File(dir, "live_video_" + seq + ".mp4");
            File outImg = new File(dir, "live_img_" + seq + ".jpg");
            // HEIC files with a top-level mpvd box take the container route. Any other file, such
            // as a still image with an MP4 appended, is cut at the ftyp offset.
            if (isHeifLiveByFile(tmpSrc)) {
                exportCoverJpegFromHeifContainer(tmpSrc, outImg);
                muxVideoTrackToMp4(tmpSrc, outVideo);
            } else {
                // The still image is bytes [0, start) and the video is bytes [start, end), because
                // resolveOffsetAndSize returns size -1. Example: ftyp found at index 3000004 gives
                // start 3000000; in a 5000000-byte copy the image gets 3000000 bytes and the video
                // 2000000.
                OffsetAndSize os = resolveOffsetAndSize(cr, image, tmpSrc);
                extractStillImageToFile(tmpSrc, os.start, outImg);
                extractVideoToFile(tmpSrc, os.start, os.size, outVideo);
            }
            return CTLivePhotoInfo.create(outImg.getAbsolutePath(), outVideo.getAbsolutePath());
        } finally {
            try {
                tmpSrc.delete();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Prefers the holder's current Context and falls back to the Application. It can still return
     * null, which callers turn into false or a NullPointerException.
     */
    private static Context resolveContext() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 32125, new Class[0]);
        if (proxy.isSupported) {
            return (Context) proxy.result;
        }
        Context c = FoundationContextHolder.getContext();
        if (c != null) {
            return c;
        }
        return FoundationContextHolder.getApplication();
    }

    /**
     * Creates the directory along with any missing parents. A path that already exists is returned
     * without further checks, and a failed mkdirs throws IOException.
     */
    private static File resolveOutputDir(String outDir) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{outDir}, null, changeQuickRedirect, true, 32126, new Class[]{String.class});
        if (proxy.isSupported) {
            return (File) proxy.result;
        }
        if (TextUtils.isEmpty(outDir)) {
            throw new NullPointerException("outDir isEmpty");
        }
        File d = new File(outDir);
        if (!d.exists() && !d.mkdirs()) {
            throw new IOException("Cannot create output directory: " + d.getAbsolutePath());
        }
        return d;
    }

    /**
     * Streams the Uri into a fresh, uniquely named file under cacheDir/live_photo_src, 16 KiB at a
     * time, and returns it. The .jpg suffix is fixed whatever the source format, and
     * muxVideoTrackToMp4 later checks this name's extension. If the stream cannot be opened, this
     * throws IOException. On any failure both streams are closed and close errors are attached as
     * suppressed.
     */
    private static File copyUriToLocalCacheFile(ContentResolver cr, Context ctx, Uri image) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cr, ctx, image}, null, changeQuickRedirect, true, 32127, new Class[]{ContentResolver.class, Context.class, Uri.class});
        if (proxy.isSupported) {
            return (File) proxy.result;
        }
        File cacheDir = new File(ctx.getCacheDir(), CACHE_COPY_SUBDIR);
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            throw new IOException("Cannot create temp directory.");
        }
        File tmp = new File(cacheDir, "temp_motion_src_" + UUID.randomUUID().toString() + "_" + System.currentTimeMillis() + ".jpg");
        InputStream in = openInputStream(cr, image);
        try {
            FileOutputStream out = new FileOutputStream(tmp, false);
            try {
                if (in == null) {
                    throw new IOException("Open input stream failed.");
                }
                byte[] buf = new byte[16384];
                while (true) {
                    int len = in.read(buf);
                    if (len != -1) {
                        out.write(buf, 0, len);
                    } else {
                        // Flushing and closing before returning ensures the caller reads the
                        // complete copy from disk.
                        out.flush();
                        out.close();
                        if (in != null) {
                            in.close();
                        }
                        return tmp;
                    }
                }
            } catch (Throwable t) {
                try {
                    out.close();
                } catch (Throwable closeError) {
                    t.addSuppressed(closeError);
                }
                throw t;
            }
        } catch (Throwable t) {
            if (in != null) {
                try {
                    in.close();
                } catch (Throwable closeError) {
                    t.addSuppressed(closeError);
                }
            }
            throw t;
        }
    }

    /**
     * Asks the ContentResolver first. Only when that returns null and the Uri has the file scheme
     * does it open the path directly, and only if the path names an existing regular file. Every
     * other case returns null, so callers must check. Exceptions from the resolver propagate.
     */
    @Nullable
    private static InputStream openInputStream(ContentResolver cr, Uri uri) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cr, uri}, null, changeQuickRedirect, true, 32151, new Class[]{ContentResolver.class, Uri.class});
        if (proxy.isSupported) {
            return (InputStream) proxy.result;
        }
        InputStream is = cr.openInputStream(uri);
        if (is != null) {
            return is;
        }
        if ("file".equals(uri.getScheme())) {
            String path = uri.getPath();
            if (!TextUtils.isEmpty(path)) {
                File f = new File(path);
                if (f.isFile()) {
                    return new FileInputStream(f);
                }
                return null;
            }
            return null;
        }
        return null;
    }

    /**
     * Big-endian unsigned read of four bytes into a long. Masking with 0xff stops sign extension:
     * bytes 00 00 01 00 give 256, and FF FF FF FF gives 4294967295 instead of -1. The caller must
     * keep offset+3 inside the array.
     */
    private static long readUInt32BE(byte[] data, int offset) {
        return ((data[offset] & 0xffL) << 24) | ((data[offset + 1] & 0xffL) << 16) | ((data[offset + 2] & 0xffL) << 8) | (data[offset + 3] & 0xffL);
    }

    /**
     * Same for eight bytes. Here a set top bit yields a negative long, which the callers' boxSize
     * < headerSize checks then reject.
     */
    private static long readUInt64BE(byte[] data, int offset) {
        return ((data[offset] & 0xffL) << 56) | ((data[offset + 1] & 0xffL) << 48) | ((data[offset + 2] & 0xffL) << 40) | ((data[offset + 3] & 0xffL) << 32) | ((data[offset + 4] & 0xffL) << 24) | ((data[offset + 5] & 0xffL) << 16) | ((data[offset + 6] & 0xffL) << 8) | (data[offset + 7] & 0xffL);
    }

    /**
     * Needs 12 bytes: a 4-byte size, the ftyp type at 4..7, then the 4-character major brand at
     * 8..11. Only the brand heic, in any case, passes; other brands return false even when the
     * container is otherwise the same.
     */
    private static boolean isHeifBmffContainerPrefix(byte[] data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 32148, new Class[]{byte[].class});
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (data.length < 12) {
            return false;
        }
        // bytes 4..7 must be "ftyp"
        if (data[4] != 102 || data[5] != 116 || data[6] != 121 || data[7] != 112) {
            return false;
        }
        String brand = new String(data, 8, 4, StandardCharsets.US_ASCII);
        return "heic".equalsIgnoreCase(brand);
    }

    /**
     * Walks boxes from offset 0 through the array. For each box it reads size and type from the
     * 8-byte header, jumps by the box size, and returns true at the first mpvd type. Example: a
     * 24-byte ftyp box followed by an mpvd header at 24 matches on the second pass. It stops with
     * false on a truncated header or a size smaller than its own header. The size rule also
     * catches values 2..7, which would otherwise loop without advancing.
     */
    private static boolean hasTopLevelMpvdBoxInBuffer(byte[] data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 32149, new Class[]{byte[].class});
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        long offset = 0;
        long fileLen = data.length;
        while (offset + 8 <= fileLen) {
            long headerSize = 8;
            int boxStart = (int) offset;
            long size32 = readUInt32BE(data, boxStart);
            long boxSize = size32;
            if (size32 == 1) {
                // 64-bit extended box size follows the type
                headerSize = 16;
                if (offset + 16 > fileLen) {
                    return false;
                }
                boxSize = readUInt64BE(data, boxStart + 8);
            } else if (size32 == 0) {
                // box extends to the end of the data
                boxSize = fileLen - offset;
            }
            if (boxSize < headerSize) {
                return false;
            }
            // The end check runs before the type comparison, so an mpvd box claiming to extend
            // past the data returns false rather than true.
            offset += boxSize;
            if (offset > fileLen) {
                return false;
            }
            byte[] bArr = BOX_TYPE_MPVD;
            if (data[boxStart + 4] == bArr[0] && data[boxStart + 5] == bArr[1] && data[boxStart + 6] == bArr[2] && data[boxStart + 7] == bArr[3]) {
                return true;
            }
        }
        return false;
    }

    /**
     * The brand check runs first, and && skips the box walk entirely when it fails.
     */
    private static boolean isHeifLive(byte[] data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 32146, new Class[]{byte[].class});
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : isHeifBmffContainerPrefix(data) && hasTopLevelMpvdBoxInBuffer(data);
    }

    /**
     * File-based counterpart. It reads only the first 12 bytes for the brand check, then lets
     * findTopLevelBoxPayloadRange walk the file on disk. Files below LIVE_MIN_BYTES, non-files and
     * short reads give false, and any exception, including I/O errors in the walk, also becomes
     * false.
     */
    private static boolean isHeifLiveByFile(File f) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{f}, null, changeQuickRedirect, true, 32147, new Class[]{File.class});
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (f == null || !f.isFile()) {
            return false;
        }
        try {
            long len = f.length();
            if (len < LIVE_MIN_BYTES) {
                return false;
            }
            // This check is separate from the threshold because the threshold comes from
            // configuration and can be below 12, even zero.
            if (len < 12) {
                return false;
            }
            byte[] buf = new byte[12];
            FileInputStream fis = new FileInputStream(f);
            try {
                int n = readAtMost(fis, buf, 0, buf.length);
                if (n < 12) {
                    fis.close();
                    return false;
                }
                fis.close();
                return isHeifBmffContainerPrefix(buf) && findTopLevelBoxPayloadRange(f, BOX_TYPE_MPVD) != null;
            } catch (Throwable t) {
                try {
                    fis.close();
                } catch (Throwable closeError) {
                    t.addSuppressed(closeError);
                }
                throw t;
            }
        } catch (Throwable t) {
            return false;
        }
    }

    private static void exportCoverJpegFromHeifContainer(File src, File outJpeg) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{src, outJpeg}, null, changeQuickRedirect, true, 32129, new Class[]{File.class, File.class});
        if (proxy.isSupported) {
            return;
        }
        copyFileBytes(src, outJpeg);
    }

    /**
     * Takes available() as the total length, reads up to 16 MiB of the head and looks for the
     * first ftyp. A box found after offset 0 means a still image with an MP4 appended, which
     * returns true. Found at 0, the stream is itself a BMFF file and counts only with the heic
     * brand and a top-level mpvd box, found in a second pass. No ftyp in the scanned bytes gives
     * false.
     */
    private static boolean hasLiveTag(ContentResolver cr, Uri image) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cr, image}, null, changeQuickRedirect, true, 32145, new Class[]{ContentResolver.class, Uri.class});
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        InputStream is = openInputStream(cr, image);
        try {
            if (is == null) {
                if (is != null) {
                    is.close();
                }
                return false;
            }
            long avail = is.available();
            if (avail < LIVE_MIN_BYTES) {
                is.close();
                return false;
            }
            // Example: a 40 MiB stream has only its first 16 MiB read; a 3 MiB stream is read
            // whole, into a buffer of exactly that size.
            int cap = (int) Math.min(avail, FTYP_SCAN_MAX_BYTES);
            byte[] head = new byte[cap];
            int read = readAtMost(is, head, 0, cap);
            if (read <= 0) {
                is.close();
                return false;
            }
            long mp4Start = scanMp4StartByFtyp(head, read);
            if (mp4Start >= 0) {
                // an MP4 appended after the still image marks a motion photo
                if (mp4Start > 0) {
                    is.close();
                    return true;
                }
                // Offset 0 means the ftyp box starts the stream itself, so no still image precedes
                // it and the container route applies.
                is.close();
                if (!isHeifBmffContainerPrefix(head)) {
                    return false;
                }
                // This stream is already consumed and closed, so hasTopLevelMpvdBox opens a new
                // one and uses avail as the total length for its walk.
                return hasTopLevelMpvdBox(cr, image, avail);
            } else {
                is.close();
                return false;
            }
        } catch (Throwable t) {
            if (is != null) {
                try {
                    is.close();
                } catch (Throwable closeError) {
                    t.addSuppressed(closeError);
                }
            }
            throw t;
        }
    }

    /**
     * Streaming box walk that holds only one header at a time and skips payloads, so it can reach
     * an mpvd box beyond the 16 MiB head scan. total bounds every box: a truncated header, a size
     * below its header length, or a box running past total ends the walk with false. The stream is
     * closed in every case by the finally block.
     */
    private static boolean hasTopLevelMpvdBox(ContentResolver cr, Uri image, long total) throws IOException {
        InputStream is = openInputStream(cr, image);
        if (is == null) {
            return false;
        }
        try {
            byte[] header = new byte[16];
            long offset = 0;
            while (offset + 8 <= total) {
                if (readAtMost(is, header, 0, 8) < 8) {
                    return false;
                }
                long headerSize = 8;
                long boxSize = readUInt32BE(header, 0);
                if (boxSize == 1) {
                    headerSize = 16;
                    // The 64-bit size goes into header[8..15], right after the type bytes already
                    // held in header[4..7].
                    if (offset + 16 > total || readAtMost(is, header, 8, 8) < 8) {
                        return false;
                    }
                    boxSize = readUInt64BE(header, 8);
                } else if (boxSize == 0) {
                    boxSize = total - offset;
                }
                if (boxSize < headerSize || boxSize > total - offset) {
                    return false;
                }
                if (header[4] == BOX_TYPE_MPVD[0] && header[5] == BOX_TYPE_MPVD[1] && header[6] == BOX_TYPE_MPVD[2] && header[7] == BOX_TYPE_MPVD[3]) {
                    return true;
                }
                long remain = boxSize - headerSize;
                // skip may return 0 before the end of the stream. Reading one byte then tells real
                // EOF (false) from a stalled skip, which advances by that byte. Example: a
                // 1000-byte box with an 8-byte header skips 992 bytes.
                while (remain > 0) {
                    long s = is.skip(remain);
                    if (s <= 0) {
                        if (is.read() < 0) {
                            return false;
                        }
                        s = 1;
                    }
                    remain -= s;
                }
                offset += boxSize;
            }
            return false;
        } finally {
            is.close();
        }
    }

    /**
     * Repeats read until len bytes are stored at buf[off..] or read returns 0 or -1, and returns
     * the count. A short count therefore means the stream ended; it never throws for EOF, so
     * callers compare the count themselves.
     */
    private static int readAtMost(InputStream is, byte[] buf, int off, int len) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{is, buf, new Integer(off), new Integer(len)}, null, changeQuickRedirect, true, 32152, new Class[]{InputStream.class, byte[].class, Integer.TYPE, Integer.TYPE});
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int readTotal = 0;
        while (readTotal < len) {
            int r = is.read(buf, off + readTotal, len - readTotal);
            if (r <= 0) {
                return readTotal;
            }
            readTotal += r;
        }
        return readTotal;
    }

    /**
     * Checks whether XMP yields a usable start. It gets the length from the file descriptor, reads
     * up to 256 KiB of the head, parses MicroVideoOffset, and requires length minus offset to be
     * positive. Example: length 4000000 with offset 1500000 gives start 2500000 and true; an
     * offset of 4000000 or more gives false. Only the boolean is returned.
     */
    private static boolean hasStartFromXmp(ContentResolver cr, Uri image) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cr, image}, null, changeQuickRedirect, true, 32143, new Class[]{ContentResolver.class, Uri.class});
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        long size = queryContentLength(cr, image);
        if (size <= 0) {
            return false;
        }
        int cap = (int) Math.min(size, XMP_READ_LIMIT);
        InputStream is = openInputStream(cr, image);
        try {
            if (is == null) {
                if (is != null) {
                    is.close();
                }
                return false;
            }
            byte[] buf = new byte[cap];
            int read = readAtMost(is, buf, 0, cap);
            if (read <= 0) {
                is.close();
                return false;
            }
            // ISO-8859-1 maps every byte to one char, so binary image data decodes without failure
            // and the ASCII XMP keeps its form for the regex.
            String text = new String(buf, 0, read, StandardCharsets.ISO_8859_1);
            long rel = parseMicroVideoOffset(text);
            if (rel <= 0) {
                is.close();
                return false;
            }
            long abs = size - rel;
            if (abs <= 0) {
                is.close();
                return false;
            }
            is.close();
            return true;
        } catch (Throwable t) {
            if (is != null) {
                try {
                    is.close();
                } catch (Throwable closeError) {
                    t.addSuppressed(closeError);
                }
            }
            throw t;
        }
    }

    /**
     * Reads the size through the file descriptor's stat. It returns -1 when no descriptor comes
     * back or opening it throws, and getStatSize itself gives -1 when the descriptor is not a
     * regular file.
     */
    private static long queryContentLength(ContentResolver cr, Uri uri) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cr, uri}, null, changeQuickRedirect, true, 32150, new Class[]{ContentResolver.class, Uri.class});
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        try {
            ParcelFileDescriptor pfd = cr.openFileDescriptor(uri, "r");
            try {
                if (pfd != null) {
                    long statSize = pfd.getStatSize();
                    pfd.close();
                    return statSize;
                }
                if (pfd != null) {
                    pfd.close();
                }
                return -1L;
            } catch (Throwable t) {
                if (pfd != null) {
                    try {
                        pfd.close();
                    } catch (Throwable closeError) {
                        t.addSuppressed(closeError);
                    }
                }
                throw t;
            }
        } catch (Throwable t) {
            return -1L;
        }
    }

    /**
     * Returns the first match's digits as a long, or -1 for empty text, no match, or a number too
     * large for a long, such as 20 digits. A matched 0 comes back as 0, which callers treat like a
     * missing offset.
     */
    private static long parseMicroVideoOffset(String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 32144, new Class[]{String.class});
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        if (TextUtils.isEmpty(text)) {
            return -1L;
        }
        Matcher m = PATTERN_MICRO_VIDEO_OFFSET.matcher(text);
        if (!m.find()) {
            return -1L;
        }
        try {
            return Long.parseLong(m.group(1));
        } catch (NumberFormatException e) {
            return -1L;
        }
    }

    /**
     * Queries the first row's motion photo video start and size columns through the query hook. It
     * returns the pair only when the start column exists and is above zero; a missing size column
     * gives size -1. A null cursor, an empty result or any exception yields (-1, -1) instead.
     */
    @SuppressLint({"Range"})
    private static OffsetAndSize queryOffsetPairFromMediaStore(ContentResolver cr, Uri image) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cr, image}, null, changeQuickRedirect, true, 32138, new Class[]{ContentResolver.class, Uri.class});
        if (proxy.isSupported) {
            return (OffsetAndSize) proxy.result;
        }
        String[] projection = {COLUMN_MOTION_PHOTO_VIDEO_START, COLUMN_MOTION_PHOTO_VIDEO_SIZE};
        try {
            Cursor c = LivePhotoConversionUtilHooks.queryContentResolver(cr, image, projection, null, null, null);
            try {
                if (c != null) {
                    if (c.moveToFirst()) {
                        int idxStart = c.getColumnIndex(COLUMN_MOTION_PHOTO_VIDEO_START);
                        int idxSize = c.getColumnIndex(COLUMN_MOTION_PHOTO_VIDEO_SIZE);
                        if (idxStart >= 0) {
                            long start = c.getLong(idxStart);
                            long size = idxSize >= 0 ? c.getLong(idxSize) : -1L;
                            if (start > 0) {
                                OffsetAndSize offsetAndSize = new OffsetAndSize(start, size);
                                if (c != null) {
                                    c.close();
                                }
                                return offsetAndSize;
                            }
                        }
                    }
                }
                if (c != null) {
                    c.close();
                }
                return new OffsetAndSize(-1L, -1L);
            } catch (Throwable t) {
                if (c != null) {
                    try {
                        c.close();
                    } catch (Throwable closeError) {
                        t.addSuppressed(closeError);
                    }
                }
                throw t;
            }
        } catch (Throwable t) {
            return new OffsetAndSize(-1L, -1L);
        }
    }

    /**
     * Returns the box start (index minus 4) of the first ftyp at index 4 or later within the first
     * len bytes, or -1. Starting at 4 keeps the result non-negative, and end = len - 3 keeps i+3
     * in range. Example: ftyp at 4 returns 0, the stream being itself BMFF; ftyp at 2100004
     * returns 2100000.
     */
    private static long scanMp4StartByFtyp(byte[] data, int len) {
        if (len < 8) {
            return -1L;
        }
        // the box size precedes "ftyp" by 4 bytes
        int end = len - 3;
        for (int i = 4; i < end; i++) {
            if (data[i] == 102 && data[i + 1] == 116 && data[i + 2] == 121 && data[i + 3] == 112) {
                return i - 4;
            }
        }
        return -1L;
    }

    /**
     * Returns the track's mime string, or null when the key is absent or reading it throws.
     */
    @Nullable
    private static String getMimeSafe(MediaFormat f) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{f}, null, changeQuickRedirect, true, 32136, new Class[]{MediaFormat.class});
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            if (f.containsKey("mime")) {
                return f.getString("mime");
            }
            return null;
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * A track whose mime starts with video/ is returned at once. Otherwise the first mime
     * mentioning hevc, hev1 or h265 wins, then the first image/ track with a positive durationUs,
     * else -1. Lowercasing with Locale.ROOT makes the match case-blind regardless of device
     * locale. Example: tracks image/jpeg without duration, then image/hevc, give 1 through the
     * hevc rule.
     */
    private static int pickVideoLikeTrackIndex(MediaExtractor ex) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ex}, null, changeQuickRedirect, true, 32137, new Class[]{MediaExtractor.class});
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int n = ex.getTrackCount();
        int bestImage = -1;
        int bestAny = -1;
        for (int i = 0; i < n; i++) {
            MediaFormat f = ex.getTrackFormat(i);
            String m = getMimeSafe(f);
            if (!TextUtils.isEmpty(m)) {
                String lower = m.toLowerCase(Locale.ROOT);
                if (lower.startsWith("video/")) {
                    return i;
                }
                if (bestAny < 0 && (lower.contains("hevc") || lower.contains("hev1") || lower.contains("h265"))) {
                    bestAny = i;
                }
                if (bestImage < 0 && lower.startsWith("image/") && f.containsKey("durationUs")) {
                    try {
                        if (f.getLong("durationUs") > 0) {
                            bestImage = i;
                        }
                    } catch (Throwable t) {
                    }
                }
            }
        }
        return bestAny >= 0 ? bestAny : bestImage;
    }

    /**
     * Copies bytes [0, videoStart) of src into outImg, replacing any existing file, 16 KiB at a
     * time. videoStart must be positive, and reaching EOF before that many bytes throws. Example:
     * videoStart 40000 means reads of 16384, 16384 and 7232 bytes.
     */
    private static void extractStillImageToFile(File src, long videoStart, File outImg) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{src, new Long(videoStart), outImg}, null, changeQuickRedirect, true, 32141, new Class[]{File.class, Long.TYPE, File.class});
        if (proxy.isSupported) {
            return;
        }
        if (videoStart <= 0) {
            throw new IOException("Invalid video start for still image: " + videoStart);
        }
        RandomAccessFile raf = new RandomAccessFile(src, "r");
        try {
            FileOutputStream fos = new FileOutputStream(outImg, false);
            try {
                byte[] buf = new byte[16384];
                raf.seek(0L);
                long remain = videoStart;
                while (remain > 0) {
                    int toRead = (int) Math.min(buf.length, remain);
                    int r = raf.read(buf, 0, toRead);
                    if (r <= 0) {
                        throw new IOException("Unexpected EOF reading still image.");
                    }
                    fos.write(buf, 0, r);
                    remain -= r;
                }
                fos.flush();
                fos.close();
                raf.close();
            } catch (Throwable t) {
                try {
                    fos.close();
                } catch (Throwable closeError) {
                    t.addSuppressed(closeError);
                }
                throw t;
            }
        } catch (Throwable t) {
            try {
                raf.close();
            } catch (Throwable closeError) {
                t.addSuppressed(closeError);
            }
            throw t;
        }
    }

    /**
     * Copies size bytes from start into outMp4. start must lie inside the file; a size of 0 or
     * less means the rest of it, so start 3000000 in a 5000000-byte file copies 2000000 bytes. A
     * size past the end throws. Unlike the still-image copy, an early EOF just ends the loop and
     * keeps what was written.
     */
    private static void extractVideoToFile(File src, long start, long size, File outMp4) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{src, new Long(start), new Long(size), outMp4}, null, changeQuickRedirect, true, 32142, new Class[]{File.class, Long.TYPE, Long.TYPE, File.class});
        if (proxy.isSupported) {
            return;
        }
        if (start <= 0 || start >= src.length()) {
            throw new IOException("Invalid start: " + start);
        }
        if (size <= 0) {
            size = src.length() - start;
        }
        if (size <= 0 || start + size > src.length()) {
            throw new IOException("Invalid size: " + size);
        }
        RandomAccessFile raf = new RandomAccessFile(src, "r");
        try {
            FileOutputStream fos = new FileOutputStream(outMp4, false);
            try {
                raf.seek(start);
                byte[] buf = new byte[16384];
                long remain = size;
                while (remain > 0) {
                    int toRead = (int) Math.min(buf.length, remain);
                    int r = raf.read(buf, 0, toRead);
                    if (r <= 0) {
                        break;
                    }
                    fos.write(buf, 0, r);
                    remain -= r;
                }
                fos.flush();
                fos.close();
                raf.close();
            } catch (Throwable t) {
                try {
                    fos.close();
                } catch (Throwable closeError) {
                    t.addSuppressed(closeError);
                }
                throw t;
            }
        } catch (Throwable t) {
            try {
                raf.close();
            } catch (Throwable closeError) {
                t.addSuppressed(closeError);
            }
            throw t;
        }
    }

    /**
     * Tries three routes in order: copying the mpvd payload out as the MP4, remuxing a video-like
     * track opened by path, then the same opened by file descriptor. If all fail and src's name
     * lacks .heic/.heif, it repeats them on a renamed copy in the same directory, in the order
     * path, descriptor, mpvd. The temp copy from extractLivePhoto ends in .jpg, so for it this
     * retry runs. The copy is deleted on every exit, and the method throws IOException when
     * nothing works.
     */
    private static void muxVideoTrackToMp4(File src, File outMp4) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{src, outMp4}, null, changeQuickRedirect, true, 32130, new Class[]{File.class, File.class});
        if (proxy.isSupported) {
            return;
        }
        if (tryCopyMpvdEmbeddedMp4(src, outMp4)) {
            return;
        }
        if (tryMuxVideoTrackFromFile(src, outMp4, false)) {
            return;
        }
        if (tryMuxVideoTrackFromFile(src, outMp4, true)) {
            return;
        }
        String lower = src.getName().toLowerCase(Locale.US);
        if (lower.endsWith(".heic") || lower.endsWith(".heif")) {
            throw new IOException("No video track in container");
        }
        // getParentFile is null for a bare relative name, so the absolute form is tried before
        // giving up.
        File parent = src.getParentFile();
        if (parent == null) {
            parent = src.getAbsoluteFile().getParentFile();
        }
        if (parent == null) {
            throw new IOException("No video track in container");
        }
        // retry with a copy carrying a .heic extension
        File tmpCopy = new File(parent, "live_mux_" + System.nanoTime() + ".heic");
        try {
            copyFileBytes(src, tmpCopy);
            if (tryMuxVideoTrackFromFile(tmpCopy, outMp4, false)) {
                if (tmpCopy.exists()) {
                    tmpCopy.delete();
                    return;
                }
                return;
            } else if (tryMuxVideoTrackFromFile(tmpCopy, outMp4, true)) {
                if (tmpCopy.exists()) {
                    tmpCopy.delete();
                    return;
                }
                return;
            } else if (tryCopyMpvdEmbeddedMp4(tmpCopy, outMp4)) {
                if (tmpCopy.exists()) {
                    tmpCopy.delete();
                    return;
                }
                return;
            } else {
                if (tmpCopy.exists()) {
                    tmpCopy.delete();
                }
                throw new IOException("No video track in container");
            }
        } catch (Throwable t) {
            if (tmpCopy.exists()) {
                tmpCopy.delete();
            }
            throw t;
        }
    }

    /**
     * Copies the mpvd box payload, header excluded, straight into outMp4. The copy is kept only if
     * MediaExtractor can open it and pickVideoLikeTrackIndex finds a track. Payloads under 32
     * bytes are rejected before copying. On rejection or any error, outMp4 is deleted and false
     * returned, so the next route starts without a stale file.
     */
    private static boolean tryCopyMpvdEmbeddedMp4(File src, File outMp4) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{src, outMp4}, null, changeQuickRedirect, true, 32131, new Class[]{File.class, File.class});
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            long[] pr = findTopLevelBoxPayloadRange(src, BOX_TYPE_MPVD);
            if (pr == null) {
                return false;
            }
            long ps = pr[0];
            long pe = pr[1];
            if (pe <= ps || pe - ps < 32) {
                return false;
            }
            copyFileRange(src, ps, pe, outMp4);
            boolean okEmbedded = false;
            MediaExtractor exEmbedded = new MediaExtractor();
            try {
                exEmbedded.setDataSource(outMp4.getAbsolutePath());
                okEmbedded = pickVideoLikeTrackIndex(exEmbedded) >= 0;
                if (!okEmbedded) {
                    if (outMp4.exists()) {
                        outMp4.delete();
                    }
                }
                exEmbedded.release();
                return okEmbedded;
            } catch (Throwable t) {
                exEmbedded.release();
                throw t;
            }
        } catch (Throwable t) {
            if (outMp4.exists()) {
                outMp4.delete();
            }
            return false;
        }
    }

    /**
     * Opens src with MediaExtractor by path or, when preferFd, through a RandomAccessFile
     * descriptor. It selects the track chosen by pickVideoLikeTrackIndex and copies its samples
     * unchanged into a new MP4, writing only that one track. No qualifying track returns false
     * before outMp4 is created. Any exception deletes outMp4 and returns false. The extractor is
     * released and the file closed on every path.
     */
    private static boolean tryMuxVideoTrackFromFile(File src, File outMp4, boolean preferFd) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{src, outMp4, new Byte(preferFd ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 32135, new Class[]{File.class, File.class, Boolean.TYPE});
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        MediaExtractor ex = new MediaExtractor();
        RandomAccessFile raf = null;
        try {
            if (preferFd) {
                raf = new RandomAccessFile(src, "r");
                ex.setDataSource(raf.getFD());
            } else {
                ex.setDataSource(src.getAbsolutePath());
            }
            int vi = pickVideoLikeTrackIndex(ex);
            if (vi < 0) {
                ex.release();
                if (raf != null) {
                    try {
                        raf.close();
                    } catch (IOException ignored) {
                    }
                }
                return false;
            }
            ex.selectTrack(vi);
            MediaFormat vf = ex.getTrackFormat(vi);
            MediaMuxer mux = new MediaMuxer(outMp4.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            try {
                int mi = mux.addTrack(vf);
                // Tracks must be added before start, since MediaMuxer accepts no new tracks once
                // started.
                mux.start();
                int maxBuf = 0;
                if (vf.containsKey("max-input-size")) {
                    maxBuf = vf.getInteger("max-input-size");
                }
                // Each sample must fit the buffer, so it is sized from the larger of 256 KiB and
                // the track's max-input-size. Example: a reported 1048576 gives 1048576; a
                // reported 65536 or none gives 262144.
                int bufSize = Math.max(262144, maxBuf);
                ByteBuffer buf = ByteBuffer.allocateDirect(bufSize > 0 ? bufSize : 1048576);
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                while (true) {
                    ((Buffer) buf).clear();
                    int sz = ex.readSampleData(buf, 0);
                    if (sz < 0) {
                        break;
                    }
                    info.offset = 0;
                    info.size = sz;
                    // Sample time and flags such as sync frames are passed through, so the output
                    // keeps the source timing without any re-encoding.
                    info.presentationTimeUs = ex.getSampleTime();
                    info.flags = ex.getSampleFlags();
                    mux.writeSampleData(mi, buf, info);
                    if (!ex.advance()) {
                        break;
                    }
                }
                // stop finalizes the MP4. The finally releases the muxer even if stop throws, and
                // the outer catch then deletes the partial file.
                mux.stop();
            } finally {
                mux.release();
            }
            ex.release();
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException ignored) {
                }
            }
            return true;
        } catch (Throwable t) {
            try {
                if (outMp4.exists()) {
                    outMp4.delete();
                }
            } finally {
                ex.release();
                if (raf != null) {
                    try {
                        raf.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            return false;
        }
    }

    /**
     * Seeks to each top-level box in turn and returns {payload start, box end} for the first box
     * whose type equals wantType, or null. The payload start skips the 8- or 16-byte header.
     * Example: a box at 1000 with size 500 and an 8-byte header gives {1008, 1500}. A size below
     * its header or a box past the file end ends the walk with null, and I/O errors propagate
     * after the file is closed.
     */
    @Nullable
    private static long[] findTopLevelBoxPayloadRange(File src, byte[] wantType) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{src, wantType}, null, changeQuickRedirect, true, 32132, new Class[]{File.class, byte[].class});
        if (proxy.isSupported) {
            return (long[]) proxy.result;
        }
        RandomAccessFile raf = new RandomAccessFile(src, "r");
        try {
            long fileLen = raf.length();
            long offset = 0;
            while (offset + 8 <= fileLen) {
                raf.seek(offset);
                long size32 = raf.readInt() & 0xffffffffL;
                byte[] type = new byte[4];
                raf.readFully(type);
                long headerSize = 8;
                long boxSize = size32;
                if (size32 == 1) {
                    // 64-bit extended box size follows the type
                    headerSize = 16;
                    if (offset + 16 <= fileLen) {
                        // readLong takes the big-endian 64-bit size right after the type. A value
                        // with the top bit set is negative and fails the header-size check below.
                        boxSize = raf.readLong();
                    } else {
                        raf.close();
                        return null;
                    }
                } else if (size32 == 0) {
                    // box extends to the end of the file
                    boxSize = fileLen - offset;
                }
                if (boxSize < headerSize) {
                    break;
                }
                long boxEnd = offset + boxSize;
                if (boxEnd > fileLen) {
                    break;
                }
                if (Arrays.equals(type, wantType)) {
                    long[] r = {offset + headerSize, boxEnd};
                    raf.close();
                    return r;
                }
                offset = boxEnd;
            }
            raf.close();
            return null;
        } catch (Throwable t) {
            try {
                raf.close();
            } catch (Throwable closeError) {
                t.addSuppressed(closeError);
            }
            throw t;
        }
    }

    /**
     * Copies bytes [start, end) of src into outFile, replacing it, with a 256 KiB buffer. An empty
     * or reversed range throws before any file is opened, and reaching EOF inside the range
     * throws.
     */
    private static void copyFileRange(File src, long start, long end, File outFile) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{src, new Long(start), new Long(end), outFile}, null, changeQuickRedirect, true, 32133, new Class[]{File.class, Long.TYPE, Long.TYPE, File.class});
        if (proxy.isSupported) {
            return;
        }
        long length = end - start;
        if (length <= 0) {
            throw new IOException("empty range");
        }
        RandomAccessFile raf = new RandomAccessFile(src, "r");
        try {
            FileOutputStream out = new FileOutputStream(outFile, false);
            try {
                raf.seek(start);
                long toCopy = length;
                byte[] buf = new byte[262144];
                while (toCopy > 0) {
                    int n = raf.read(buf, 0, (int) Math.min(buf.length, toCopy));
                    if (n < 0) {
                        throw new IOException("unexpected EOF copying range");
                    }
                    out.write(buf, 0, n);
                    toCopy -= n;
                }
                out.flush();
                out.close();
                raf.close();
            } catch (Throwable t) {
                try {
                    out.close();
                } catch (Throwable closeError) {
                    t.addSuppressed(closeError);
                }
                throw t;
            }
        } catch (Throwable t) {
            try {
                raf.close();
            } catch (Throwable closeError) {
                t.addSuppressed(closeError);
            }
            throw t;
        }
    }

    /**
     * Copies all of src into outFile, replacing it, 64 KiB per read. Both streams are closed on
     * success and on failure, with close errors attached as suppressed.
     */
    private static void copyFileBytes(File src, File outFile) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{src, outFile}, null, changeQuickRedirect, true, 32134, new Class[]{File.class, File.class});
        if (proxy.isSupported) {
            return;
        }
        FileInputStream in = new FileInputStream(src);
        try {
            FileOutputStream out = new FileOutputStream(outFile, false);
            try {
                byte[] buf = new byte[65536];
                while (true) {
                    int n = in.read(buf);
                    if (n != -1) {
                        out.write(buf, 0, n);
                    } else {
                        out.flush();
                        out.close();
                        in.close();
                        return;
                    }
                }
            } catch (Throwable t) {
                try {
                    out.close();
                } catch (Throwable closeError) {
                    t.addSuppressed(closeError);
                }
                throw t;
            }
        } catch (Throwable t) {
            try {
                in.close();
            } catch (Throwable closeError) {
                t.addSuppressed(closeError);
            }
            throw t;
        }
    }

    /**
     * Reads up to 256 KiB of the head in one read call and finds MicroVideoOffset. It returns file
     * length minus that offset as the absolute video start, or -1 when nothing is read or no
     * positive offset is found. Example: a 4000000-byte file with offset 1500000 yields 2500000.
     * An offset at or above the length yields zero or less, so callers must check the sign.
     */
    private static long parseStartFromXmp(File local) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{local}, null, changeQuickRedirect, true, 32139, new Class[]{File.class});
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        int cap = (int) Math.min(local.length(), XMP_READ_LIMIT);
        byte[] buf = new byte[cap];
        FileInputStream fis = new FileInputStream(local);
        try {
            int n = fis.read(buf);
            if (n <= 0) {
                fis.close();
                return -1L;
            }
            String text = new String(buf, 0, n, StandardCharsets.ISO_8859_1);
            long rel = parseMicroVideoOffset(text);
            if (rel <= 0) {
                fis.close();
                return -1L;
            }
            long abs = local.length() - rel;
            fis.close();
            return abs;
        } finally {
            try {
                fis.close();
            } catch (Throwable t) {
            }
        }
    }

    /**
     * Loads up to 16 MiB of the head with one read call and returns scanMp4StartByFtyp's answer:
     * the box start of the first ftyp at index 4 or later, or -1. An empty file returns -1 without
     * being opened.
     */
    private static long scanMp4StartByFtypFromFile(File local) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{local}, null, changeQuickRedirect, true, 32140, new Class[]{File.class});
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        long len = local.length();
        if (len <= 0) {
            return -1L;
        }
        int cap = (int) Math.min(len, FTYP_SCAN_MAX_BYTES);
        byte[] buf = new byte[cap];
        FileInputStream fis = new FileInputStream(local);
        try {
            int n = fis.read(buf);
            if (n <= 0) {
                fis.close();
                return -1L;
            }
            long scanMp4StartByFtyp = scanMp4StartByFtyp(buf, n);
            fis.close();
            return scanMp4StartByFtyp;
        } finally {
            try {
                fis.close();
            } catch (Throwable t) {
            }
        }
    }

    /**
     * The video start comes only from the first ftyp in the local copy's head. A start of 0 is
     * rejected along with -1, since extractStillImageToFile needs a positive start. Size -1 tells
     * extractVideoToFile to copy to the end of the file.
     */
    private static OffsetAndSize resolveOffsetAndSize(ContentResolver cr, Uri image, File localCopy) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cr, image, localCopy}, null, changeQuickRedirect, true, 32128, new Class[]{ContentResolver.class, Uri.class, File.class});
        if (proxy.isSupported) {
            return (OffsetAndSize) proxy.result;
        }
        long st = scanMp4StartByFtypFromFile(localCopy);
        if (st <= 0) {
            throw new IOException("Cannot locate motion video offset.");
        }
        return new OffsetAndSize(st, -1L);
    }
}
