/*
 * Computes a file's MD5 digest as an uppercase hex string: getFileMD5 streams the file through
 * MessageDigest in 8192-byte chunks, and toHexString turns the 16 digest bytes into 32 characters.
 * A null or missing file gives null, and a read or digest failure becomes a RuntimeException.
 */
package com.example.vbookingk.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class H5DiffUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final char HEX_DIGITS[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static String getFileMD5(File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file},null,changeQuickRedirect,true,7660,new Class[]{File.class});
        if(result.isSupported){
            return (String) result.result;
        }
        if (file == null || !file.exists()) {
            return null;
        }
        byte[] buffer = new byte[8192];
        InputStream in;
        try {
            in = new FileInputStream(file);
            MessageDigest digester = MessageDigest.getInstance("MD5");
            int len = -1;
            while ((len = in.read(buffer)) != -1) {
                digester.update(buffer, 0, len);
            }
            in.close();
            return toHexString(digester.digest());
        } catch (Exception e) {
            e.printStackTrace();
            // Only this message reaches the caller; the original exception is printed, not
            // chained.
            throw new RuntimeException("md5 exception");
        }
    }

    private static String toHexString(byte[] b) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{b},null,changeQuickRedirect,true,7661,new Class[]{byte[].class});
        if(result.isSupported){
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            // Masking before the shift keeps negative bytes in range: (byte) 0xAF gives 0xA0 >>> 4
            // = 10 and 0x0F = 15, written "AF".
            sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]).append(HEX_DIGITS[b[i] & 0x0f]);
        }
        return sb.toString();
    }
}
