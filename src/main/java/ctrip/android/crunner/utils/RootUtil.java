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

/**
 * Root checks done by starting shell processes. Each check blocks until its process exits.
 */
public class RootUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static boolean isChecked;
    private static boolean isRoot;

    public static boolean isRoot() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11858, new Class[0]);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        String str2 = System.getenv("PATH");
        ArrayList arrayList = new ArrayList();
        String[] split = str2.split(":");
        for (int i = 0; i < split.length; i++) {
            arrayList.add("ls -l " + split[i] + "/su");
        }
        ArrayList<String> output = run("/system/bin/sh", arrayList);
        // Output lines are joined after a leading space with no separator. Only the permission
        // substrings are searched.
        String str = " ";
        for (int i2 = 0; i2 < output.size(); i2++) {
            str = str + output.get(i2);
        }
        // an "su" binary with the setuid bit set means the device is rooted
        boolean contains = str.contains("-rwsr-sr-x") || str.contains("-rwsr-xr-x");
        // The su session's output is never read. The result depends only on the listing above.
        if (contains) {
            Process exec = null;
            try {
                exec = Runtime.getRuntime().exec("/system/xbin/su");
                DataOutputStream dataOutputStream = new DataOutputStream(exec.getOutputStream());
                dataOutputStream.writeBytes("ls /data/\n");
                dataOutputStream.writeBytes("exit\n");
                dataOutputStream.flush();
                exec.waitFor();
            } catch (Exception e) {
            } finally {
                if (exec != null) {
                    exec.destroy();
                }
            }
        }
        return contains;
    }

    /**
     * The result is cached after the first call, even when su fails. isChecked is set before
     * trying, so later calls never retry.
     */
    public static boolean isRooted() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11857, new Class[0]);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (!isChecked) {
            isChecked = true;
            Process exec = null;
            try {
                exec = Runtime.getRuntime().exec("su");
                DataOutputStream dataOutputStream = new DataOutputStream(exec.getOutputStream());
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new DataInputStream(exec.getInputStream())));
                dataOutputStream.writeBytes("ls /data/\n");
                dataOutputStream.writeBytes("exit\n");
                dataOutputStream.flush();
                exec.waitFor();
                // Any output line from "ls /data/" under su counts as root. No output leaves
                // isRoot false.
                if (bufferedReader.readLine() != null) {
                    isRoot = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (exec != null) {
                    exec.destroy();
                }
            }
        }
        return isRoot;
    }

    /**
     * Starts str as a shell, writes each command and then "exit", and returns every output line.
     * On IOException or interrupt it returns the lines read so far. The process is destroyed in
     * every case.
     */
    public static ArrayList<String> run(String str, ArrayList<String> arrayList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str, arrayList}, null, changeQuickRedirect, true, 11859, new Class[]{String.class, ArrayList.class});
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        ArrayList<String> arrayList2 = new ArrayList<>();
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(str);
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(process.getOutputStream());
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            for (String command : arrayList) {
                // stderr is redirected so its lines are collected too
                bufferedOutputStream.write((command + " 2>&1\n").getBytes());
            }
            // Without "exit" the shell keeps waiting for input, and readLine never reaches end of
            // stream.
            bufferedOutputStream.write("exit\n".getBytes());
            bufferedOutputStream.flush();
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                arrayList2.add(readLine);
            }
            // All output is read before waitFor, so a full pipe cannot stall the child process.
            process.waitFor();
            return arrayList2;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return arrayList2;
    }
}
