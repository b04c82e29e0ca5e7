/*
 * Produces the two halves of a time-based UUID. createTime turns wall-clock milliseconds into a
 * strictly increasing 60-bit tick count and packs it into the version 1 high-word layout.
 * getClockSeqAndNode builds the low word from a cached node string and random clock-sequence bits.
 * The static state is shared by every caller: lastTime orders timestamps, and macAddress is filled
 * once and then reused.
 */
package com.caldazo.uuid;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.ctrip.ubt.mobile.metric.SystemInfoMetric;
import com.caldazo.util.Resource;
import com.caldazo.util.lang.Hex;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.concurrent.atomic.AtomicLong;

public final class CtripUUIDGen {
  /**
   * Highest timestamp handed out so far. It starts below any real value, so the first call stores
   * its own time.
   */
  private static AtomicLong lastTime = new AtomicLong(Long.MIN_VALUE);
  private static long clockSeqAndNode = Long.MIN_VALUE;
  private static String macAddress = null;

  public static long createTime(long currentTimeMillis) {
    // Converts milliseconds to 100 ns ticks and adds the offset from the Gregorian epoch, so 1 ms
    // gives 10000 + 122192928000000000.
    long time = currentTimeMillis * 10000L + 122192928000000000L;
    long timeHi;
    do {
      timeHi = lastTime.get();
      if (time > timeHi) {
        if (!lastTime.compareAndSet(timeHi, time))
          continue;
        break;
      }
      // The clock hasn't moved past lastTime (same millisecond or a step back), so the call claims
      // lastTime+1 instead: two calls in one millisecond yield T and T+1. A failed CAS means
      // another thread moved lastTime first, so the loop retries.
      timeHi++;
      if (lastTime.compareAndSet(timeHi - 1L, timeHi)) {
        time = timeHi;
        break;
      }
    } while (true);
    // The low 32 bits move to the top, bits 32-47 to bits 16-31, version 1 goes into bits 12-15,
    // and bits 48-59 fill the low 12 bits.
    return (time << 32 | (time & 0xffff00000000L) >> 16) | 0x1000L | time >> 48 & 0xfffL;
  }

  public static String updateIncorrectMacAddress(String mac, Context context) {
    // An empty, null or all-zero-prefix placeholder address falls back to Build.SERIAL, then to
    // the IMEI when the serial is empty.
    if (mac == null || mac.length() < 1 || mac.equalsIgnoreCase("02:00:00:00:00:00")) {
      mac = Build.SERIAL;
      if ("".equals(mac))
        mac = SystemInfoMetric.getTelePhoneIMEI(context);
    }
    return mac;
  }

  public static long newTime() {
    return createTime(System.currentTimeMillis());
  }

  public static String getMACAddress(Context context) {
    // Returns a random UUID string, made on first call and cached in macAddress.
    if (!TextUtils.isEmpty(macAddress))
      return macAddress;
    // use UUID instead
    macAddress = java.util.UUID.randomUUID().toString();
    return macAddress;
  }

  public static long getClockSeqAndNode(Context context) {
    // Long.MIN_VALUE marks "not yet computed" and is also the base the bits are ORed into, so the
    // top bit stays set.
    if (clockSeqAndNode != Long.MIN_VALUE)
      return clockSeqAndNode;
    if (TextUtils.isEmpty(macAddress)) {
      macAddress = getMACAddress(context);
    }
    clockSeqAndNode |= Hex.parseLong(macAddress);
    // A random value from 0 to 16382 is placed in bits 48-61.
    clockSeqAndNode |= (long) (Math.random() * 0x3FFF) << 48;
    return clockSeqAndNode;
  }

  public static class HardwareAddressLookup {
    HardwareAddressLookup() {
    }

    @Override
    public String toString() {
      String out = null;
      try {
        Enumeration ifcs = NetworkInterface.getNetworkInterfaces();
        if (ifcs != null) {
          while (ifcs.hasMoreElements()) {
            NetworkInterface iface = (NetworkInterface) ifcs.nextElement();
            byte hardware[] = iface.getHardwareAddress();
            // Takes the first 6-byte address whose second byte isn't 0xff. The result is null if
            // there is none or if enumeration throws.
            if (hardware != null && hardware.length == 6 && hardware[1] != (byte) 0xff) {
              out = Hex.append(new StringBuilder(36), hardware).toString();
              break;
            }
          }
        }
      } catch (SocketException ex) {
      }
      return out;
    }

  }

  static String getFirstLineOfCommand(String... commands) throws IOException {
    Process p = null;
    BufferedReader reader = null;
    try {
      p = Runtime.getRuntime().exec(commands);
      reader = new BufferedReader(new InputStreamReader(p.getInputStream()), 128);
      return reader.readLine();
    } finally {
      // Runs even when readLine throws: it closes the reader and the process streams, then ends
      // the process.
      if (p != null) {
        Resource.close(reader, p.getErrorStream(), p.getOutputStream());
        p.destroy();
      }
    }
  }

}
