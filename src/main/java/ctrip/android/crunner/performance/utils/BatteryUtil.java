/*
 * Reads the battery's voltage, current, charge level and temperature from the kernel's
 * power_supply uevent file, and reads the charge level alone from the system's sticky
 * battery-changed broadcast. getBatteryInfo parses KEY=value lines into a BatteryInfo and stops
 * once four wanted keys have been matched. Every public method first offers the call to the Robust
 * patch proxy and runs its own body only when no patch reports the call as supported.
 */
package ctrip.android.crunner.performance.utils;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class BatteryUtil {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Tried first; when it does not exist, the capitalised path below is used instead and the sign
     * of the current is flipped.
     */
    private static final String batteryPath = "/sys/class/power_supply/battery/uevent"; // 电池信息路径
    private static final String special_batteryPath =
        "/sys/class/power_supply/Battery/uevent"; // 特殊设备电池信息路径

    /**
     * Holds one reading, with values scaled as they are parsed in getBatteryInfo; a field stays 0
     * if its key never appears.
     */
    public static class BatteryInfo {
        public double voltage_now;
        public double current_now;
        public double capacity;
        public double temperature;
    }

    public static BatteryInfo getBatteryInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11814, new Class[0]);
        if (proxyResult.isSupported) {
            return (BatteryInfo) proxyResult.result;
        }
        BatteryInfo info = new BatteryInfo();

        int readCount = 0;
        BatteryInfo retVal = info;
        boolean isSpecial = false;
        File dataFile = new File(batteryPath);
        if (!dataFile.exists()) {
            dataFile = new File(special_batteryPath);
            isSpecial = true;
        }

        try {
            BufferedReader reader = new BufferedReader(new FileReader(dataFile));
            while (true) {
                String line = reader.readLine();
                // readLine gives null at end of file, so reaching the end or a blank line before
                // four keys are matched returns null and discards whatever was parsed.
                if (TextUtils.isEmpty(line)) {
                    reader.close();
                    return null;
                }
                // Each matched key adds one, but the count does not record which key matched, so a
                // key seen twice also counts twice toward the four.
                int readCount2 = readCount;
                if (line.startsWith("POWER_SUPPLY_VOLTAGE_NOW=")) {
                    String substring = line.substring(line.lastIndexOf("=") + 1);
                    // Divided by 1000, so "POWER_SUPPLY_VOLTAGE_NOW=4200000" gives 4200.0.
                    info.voltage_now = Double.parseDouble(substring) / 1000.0;
                    readCount2 = readCount2 + 1;
                }
                int readCount3 = readCount2;
                if (line.startsWith("POWER_SUPPLY_CURRENT_NOW=")) {
                    String substring2 = line.substring(line.lastIndexOf("=") + 1);
                    double v = Double.parseDouble(substring2) / 1000.0;
                    retVal.current_now = v;
                    // Current read from the fallback path is negated, so 350000 becomes -350.0.
                    if (isSpecial) {
                        retVal.current_now = -v;
                    }
                    readCount3++;
                }
                int readCount4 = readCount3;
                if (line.startsWith("POWER_SUPPLY_CAPACITY=")) {
                    String substring3 = line.substring(line.lastIndexOf("=") + 1);
                    retVal.capacity = Double.parseDouble(substring3);
                    readCount4++;
                }
                if (line.startsWith("POWER_SUPPLY_TEMP=")) {
                    String substring4 = line.substring(line.lastIndexOf("=") + 1);
                    // The value is in tenths, so "POWER_SUPPLY_TEMP=285" gives 28.5.
                    retVal.temperature = Double.parseDouble(substring4) / 10.0;
                    readCount4++;
                }
                if (readCount4 >= 4) {
                    reader.close();
                    return retVal;
                }
                readCount = readCount4;
            }
        } catch (Exception ex) {
            // A missing file or a value that is not a number lands here, and the object is
            // returned with whatever fields were set before the failure.
            ex.printStackTrace();
        }
        return retVal;
    }

    public static int getCurrentBattery(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 11815, new Class[]{Context.class});
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // Registering a null receiver only fetches the last sticky BATTERY_CHANGED intent; its raw
        // "level" extra is returned, or -1 when the extra is absent.
        return context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"))
                .getIntExtra("level", -1);
    }

}
