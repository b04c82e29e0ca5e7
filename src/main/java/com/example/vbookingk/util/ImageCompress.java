/*
 * Turns a Bitmap into a JPEG of at most about 200 KB, written to a file through the native
 * "compress" library or returned as a string from StringUtil.encodeByte. The compressBitmap
 * overloads pass down through saveBitmap to nativeCompressBitmap, and compress() treats a return
 * of 1 from that chain as a successful write. compress() then lowers the quality step by step
 * until the file fits; if the native write does not return 1, it samples down the image file at
 * its path argument instead. compressAndSave runs a similar loop in memory with Bitmap.compress
 * before writing to toPath. Every method with a body first runs its PatchProxy check and returns
 * the patched result when isSupported is set.
 */
package com.example.vbookingk.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompress {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static int DEFAULT_QUALITY = 95;

    static {
        // If the library cannot be loaded, System.loadLibrary throws UnsatisfiedLinkError and the
        // whole class fails to initialise, including its pure-Java methods.
        System.loadLibrary("compress");
    }

    private ImageCompress() {
    }

    public native static int nativeCompressBitmap(Bitmap bitmap, int quality, String fileName, boolean optimize);

    public static int compressBitmap(Bitmap bitmap, String filePath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap, filePath}, null, changeQuickRedirect, true, 7665, new Class[]{Bitmap.class, String.class});
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return compressBitmap(bitmap, DEFAULT_QUALITY, filePath);
    }

    public static int compressBitmap(Bitmap bitmap, int quality, String filePath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap, new Integer(quality), filePath}, null, changeQuickRedirect, true, 7666, new Class[]{Bitmap.class, Integer.TYPE, String.class});
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return saveBitmap(bitmap, quality, filePath);
    }

    private static int saveBitmap(Bitmap bitmap, int quality, String filePath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap, new Integer(quality), filePath}, null, changeQuickRedirect, true, 7667, new Class[]{Bitmap.class, Integer.TYPE, String.class});
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return nativeCompressBitmap(bitmap, quality, filePath, true);
    }

    public static String compress(Bitmap bitmap, String filePath, String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap, filePath, path}, null, changeQuickRedirect, true, 7668, new Class[]{Bitmap.class, String.class, String.class});
        if (result.isSupported) {
            return (String) result.result;
        } else if (getBitmapSize(bitmap) > 200 * 1024) {
            if (compressBitmap(bitmap, 100, filePath) == 1) {
                File file = new File(filePath);
                if (!file.exists() || !file.isFile()) {
                    return null;
                }
                long l = file.length();
                int q = 100;
                Log.e("chunhui", "========l=" + (l / 1024) + "===q=" + 100);
                // Each pass re-encodes the original bitmap, not the previous file, at a lower
                // quality, and the step shrinks as the file does: a 2,500 KB file moves q from 100
                // to 65, while a 300 KB file lowers it by only 2.
                while (l > 200 * 1024 && q > 0) {
                    if (l > 2048 * 1024) {
                        q -= 35;
                    } else if (l > 1848 * 1024) {
                        q -= 30;
                    } else if (l > 1648 * 1024) {
                        q -= 22;
                    } else if (l > 1448 * 1024) {
                        q -= 17;
                    } else if (l > 1248 * 1024) {
                        q -= 12;
                    } else if (l > 1000 * 1024) {
                        q -= 10;
                    } else if (l > 800 * 1024) {
                        q -= 7;
                    } else if (l > 600 * 1024) {
                        q -= 5;
                    } else if (l > 400 * 1024) {
                        q -= 3;
                    } else {
                        q -= 2;
                    }
                    // q can drop below zero after a large step (20 minus 35 gives -15), so it is
                    // clamped to 0 for the encode, and the q > 0 test then ends the loop.
                    compressBitmap(bitmap, Math.max(q, 0), filePath);
                    l = new File(filePath).length();
                    Log.e("chunhui", "========l=" + (l / 1024) + "===q=" + q);
                }
                // The final file is decoded and re-encoded at quality 100 in memory, and the
                // string is built from those bytes rather than from the file contents.
                Bitmap bit = BitmapFactory.decodeFile(filePath);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bit.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                return StringUtil.encodeByte(baos.toByteArray());
            }
            // Reached when the native write does not return 1; from here the bitmap argument is
            // not used, and the image is read again from path.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            BitmapFactory.decodeFile(path, options);
            int h = options.outHeight;
            int w = options.outWidth;
            int sampleRate = 0;
            // Integer division throughout: 4000x3000 gives size 11,718, so inSampleSize =
            // int(sqrt(11718/500 = 23) + 0.2) = 4 with sampleRate 2; 1000x800 gives 781, so
            // int(sqrt(2) + 0.2) = 1 with sampleRate 1; a size of 300 or less leaves both
            // untouched.
            int size = (h * w) / 1024;
            if (size > 2048) {
                sampleRate = 2;
                options.inSampleSize = (int) (((double) Math.sqrt((double) (size / 500))) + 0.2d);
                if (options.inSampleSize == 0) {
                    options.inSampleSize = 1;
                }
            } else if (size > 300) {
                sampleRate = 1;
                options.inSampleSize = (int) (((double) Math.sqrt((double) (size / 300))) + 0.2d);
                if (options.inSampleSize == 0) {
                    options.inSampleSize = 1;
                }
            }
            options.inJustDecodeBounds = false;
            return PhotoUtil.getBase64ByBitmap2(BitmapFactory.decodeFile(path, options), sampleRate);
        } else {
            // Bitmaps at or below 200 KB in memory are encoded once at quality 100, with no file
            // written.
            ByteArrayOutputStream baos2 = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos2);
            return StringUtil.encodeByte(baos2.toByteArray());
        }
    }

    public static int getBitmapSize(Bitmap bitmap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap}, null, changeQuickRedirect, true, 7670, new Class[]{Bitmap.class});
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return bitmap.getAllocationByteCount();
    }

    public static void compressAndSave(Bitmap bitmap, String toPath) {
        if (PatchProxy.proxy(new Object[]{bitmap, toPath}, null, changeQuickRedirect, true, 7669, new Class[]{Bitmap.class, String.class}).isSupported) {
            return;
        }
        // Opening the stream creates or truncates toPath before any size check; try-with-resources
        // closes it on every path, and an IOException is only printed.
        try (FileOutputStream fos = new FileOutputStream(toPath)) {
            // Uses strict < where compress() uses >, so a bitmap of exactly 204,800 bytes goes
            // through the loop here but is encoded directly there.
            if (getBitmapSize(bitmap) < 200 * 1024) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } else {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                int q = 100;
                // bos is cleared and refilled from the source bitmap on each pass, with q dropping
                // by 10 while the output exceeds 1000 KB and by 2 after that: a 1,500 KB encode at
                // q 100 leads to a q 90 encode next.
                while (bos.toByteArray().length > 200 * 1024 && q > 0) {
                    if (bos.toByteArray().length > 1000 * 1024) {
                        q -= 10;
                    } else {
                        q -= 2;
                    }
                    bos.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, q, bos);
                }
                int i = bos.toByteArray().length;
                // The last encoded bytes are decoded back to a bitmap and written to toPath at
                // quality 100, so the file holds this re-encode and not the bytes in bos.
                BitmapFactory.decodeByteArray(bos.toByteArray(), 0, bos.toByteArray().length).compress(Bitmap.CompressFormat.JPEG, 100, fos);
                bos.reset();
            }
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static boolean isSupportLibJpeg() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7671, new Class[0]);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        StringBuilder str = new StringBuilder();
        for (String cpuAbi : Build.SUPPORTED_ABIS) {
            str.append(cpuAbi).append(",");
        }
        // Returns false when any listed ABI contains x86, mips or arm64-v8a; the x86_64 and mips64
        // tests are already covered by the shorter substrings. A device listing only armeabi-v7a
        // and armeabi gets true, and one that also lists arm64-v8a gets false.
        return (str.toString().contains("x86") || str.toString().contains("x86_64") || str.toString().contains("mips") || str.toString().contains("mips64") || str.toString().contains("arm64-v8a")) ? false : true;
    }
}
