/*
 * Detects root access by running shell processes. isRoot builds one "ls -l <dir>/su" command per
 * PATH entry, runs them through run in /system/bin/sh, joins the output and searches it for setuid
 * permission strings. When they match, it also launches /system/xbin/su with a short script, but
 * that run does not change the returned value. isRooted starts "su" directly, treats any output
 * line as root, and keeps the answer in two static flags so later calls reuse it. Every method
 * first offers its call to PatchProxy and returns the proxied result when isSupported is set.
 */
package ctrip.android.crunner.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class RootUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set true at the start of the first isRooted call, before su runs, so a failed or throwing
     * attempt is not retried and isRoot keeps its last value.
     */
    private static boolean isChecked;
    /**
     * Becomes true only when su printed at least one line; nothing resets it.
     */
    private static boolean isRoot;

    public static boolean isRoot() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11858, new Class[0]);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // PATH is split on ':' into directories; for example "/sbin:/system/bin" yields "ls -l
        // /sbin/su" and "ls -l /system/bin/su".
        String path = System.getenv("PATH");
        ArrayList commands = new ArrayList();
        String[] pathDirs = path.split(":");
        for (int i = 0; i < pathDirs.length; i++) {
            commands.add("ls -l " + pathDirs[i] + "/su");
        }
        ArrayList<String> output = run("/system/bin/sh", commands);
        // Lines are joined with no separator after a leading space, so the permission check is one
        // substring search over the whole listing.
        String listing = " ";
        for (int i = 0; i < output.size(); i++) {
            listing = listing + output.get(i);
        }
        // an "su" binary with the setuid bit set means the device is rooted
        boolean hasSetuidSu = listing.contains("-rwsr-sr-x") || listing.contains("-rwsr-xr-x");
        if (hasSetuidSu) {
            Process suProcess = null;
            try {
                // su is started from a fixed path and asked to list /data/ and exit; its output is
                // never read and any exception is swallowed, so hasSetuidSu alone decides the
                // result.
                suProcess = Runtime.getRuntime().exec("/system/xbin/su");
                DataOutputStream dataOutputStream = new DataOutputStream(suProcess.getOutputStream());
                dataOutputStream.writeBytes("ls /data/\n");
                dataOutputStream.writeBytes("exit\n");
                dataOutputStream.flush();
                suProcess.waitFor();
            } catch (Exception e) {
            } finally {
                if (suProcess != null) {
                    suProcess.destroy();
                }
            }
        }
        return hasSetuidSu;
    }

    public static boolean isRooted() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11857, new Class[0]);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (!isChecked) {
            isChecked = true;
            Process suProcess = null;
            try {
                // Here su is found by the process launcher rather than a fixed path; if it cannot
                // start, exec throws, the trace is printed and isRoot stays false.
                suProcess = Runtime.getRuntime().exec("su");
                DataOutputStream dataOutputStream = new DataOutputStream(suProcess.getOutputStream());
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new DataInputStream(suProcess.getInputStream())));
                dataOutputStream.writeBytes("ls /data/\n");
                dataOutputStream.writeBytes("exit\n");
                dataOutputStream.flush();
                suProcess.waitFor();
                // The first line is read only after waitFor, from what su already wrote; no
                // output, as when su is refused, leaves isRoot false.
                if (bufferedReader.readLine() != null) {
                    isRoot = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (suProcess != null) {
                    suProcess.destroy();
                }
            }
        }
        return isRoot;
    }

    /**
     * Starts the shell program, writes each command and then "exit", and returns every output line.
     * On IOException or interrupt it returns the lines read so far. The process is destroyed in
     * every case.
     */
    public static ArrayList<String> run(String shell, ArrayList<String> commands) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{shell, commands}, null, changeQuickRedirect, true, 11859, new Class[]{String.class, ArrayList.class});
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        ArrayList<String> lines = new ArrayList<>();
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(shell);
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(process.getOutputStream());
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            for (String command : commands) {
                // stderr is redirected so its lines are collected too
                bufferedOutputStream.write((command + " 2>&1\n").getBytes());
            }
            // exit ends the shell after the last command, which closes its output so the read loop
            // below reaches null instead of blocking.
            bufferedOutputStream.write("exit\n".getBytes());
            bufferedOutputStream.flush();
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                lines.add(line);
            }
            process.waitFor();
            return lines;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return lines;
    }
}
