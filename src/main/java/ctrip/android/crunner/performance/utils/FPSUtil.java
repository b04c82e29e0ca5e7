/*
 * Reads a frame value from SurfaceFlinger through a root shell that stays open between calls.
 * getFrameNumber starts the su process on first use, writes a service call to it and parses the
 * hexadecimal reply. cleanUp tells the shell to exit and drops the process, so the next call
 * starts a fresh one. Both methods are synchronized on the class, so they never interleave on the
 * shared shell streams.
 */
package ctrip.android.crunner.performance.utils;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.crunner.utils.RootUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;

public class FPSUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static DataOutputStream outputStream;
    /**
     * Null means no shell is running; getFrameNumber checks only this field before reusing the
     * streams.
     */
    private static Process process;
    private static BufferedReader reader;

    public static synchronized void cleanUp() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11819, new Class[0]);
        if (proxyResult.isSupported) {
            return;
        }
        try {
            // Errors while writing or closing are ignored so that the process is still destroyed
            // below.
            FPSUtil.outputStream.writeBytes("exit\n");
            FPSUtil.outputStream.flush();
            FPSUtil.outputStream.close();
            FPSUtil.reader.close();
        } catch (Exception ignored) {
        }
        if (FPSUtil.process != null) {
            FPSUtil.process.destroy();
        }
        FPSUtil.process = null;
    }

    public static synchronized int getFrameNumber() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11818, new Class[0]);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        int retVal = 0;
        try {
            // Without root nothing is sent to any shell and 0 is returned.
            if (RootUtil.isRooted()) {
                if (process == null) {
                    process = Runtime.getRuntime().exec("su");
                    outputStream = new DataOutputStream(process.getOutputStream());
                    reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                }
                outputStream.writeBytes("service call SurfaceFlinger 1013\n");
                outputStream.flush();
                String s;
                // Skips reply lines until one contains '('; if the output ends first, s is null
                // and the exception handler below leaves the result at 0.
                do {
                    s = reader.readLine();
                } while (s != null && s.indexOf("(") == -1);
                // The text after the first '(' up to the next space after it is read as
                // hexadecimal, so "0000012c" gives 300.
                String sub = s.substring(s.indexOf("(") + 1, s.indexOf(" ", s.indexOf("(")));
                if (!TextUtils.isEmpty(sub)) {
                    retVal = Integer.parseInt(sub, 16);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return retVal;
    }

}
