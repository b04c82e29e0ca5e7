/*
 * Builds and parses heartbeat packets and reads the heartbeat settings. createHeatBeatData puts
 * two zero header bytes in front of the bytes ListUtil.toBytes makes from a rising counter, and
 * stores that counter value as the id. parseHeatBeatData does the reverse: it accepts only a
 * 6-byte buffer whose first byte has a zero high nibble. The static helpers read the on/off switch
 * and the send interval from the switch provider held by CommConfig. Each method first lets
 * PatchProxy take the call when a patch redirect is set, and returns that result instead.
 */
package app.heartbeat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.business.comm.CommConfig;
import ctrip.business.heatbeat.HeatBeatData;
import ctrip.business.util.ListUtil;

import java.util.concurrent.atomic.AtomicInteger;

public class HeatBeatFactory {
    /**
     * Shared by all calls on this instance and starts at 10000, so the first id handed out is
     * 10001.
     */
    private AtomicInteger heatBeatCounter = new AtomicInteger(10000);

    public static ChangeQuickRedirect changeQuickRedirect;

    public HeatBeatData createHeatBeatData() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37679, new Class[0]);
        if (proxyResult.isSupported) {
            return (HeatBeatData) proxyResult.result;
        }
        byte[] headBytes = new byte[]{0, 0}; //2个header
        // addAndGet increments and reads in one atomic step, so concurrent callers each see their
        // own value.
        int currentCount = heatBeatCounter.addAndGet(1);
        // When the id reaches 2147483646, the counter goes back to 10000, so the next call yields
        // 10001 again. The current call still uses 2147483646. Without this reset, addAndGet would
        // pass Integer.MAX_VALUE and go negative.
        if (currentCount >= 2147483646) {
            heatBeatCounter.set(10000);
        }
        byte[] bodyBytes = ListUtil.toBytes(currentCount);
        byte[] heatBeatBytes = ListUtil.combineByteArr(headBytes, bodyBytes);
        HeatBeatData heatBeatData = new HeatBeatData();
        heatBeatData.heatBeatId = currentCount;
        heatBeatData.data = heatBeatBytes;
        return heatBeatData;
    }

    public static boolean isHeatBeatEnabled() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 37680, new Class[0]);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // With no switch provider set, heartbeats count as off; the null check runs first, so
        // isHeatBeatOpen is called only on a provider that exists.
        return CommConfig.getInstance().getSOTPSwitchProvider() != null
                && CommConfig.getInstance().getSOTPSwitchProvider().isHeatBeatOpen();
    }

    /**
     * 获取客户端多长时间发送一次心跳包 ms
     */
    public static long getHeatBeatInterval() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 37681, new Class[0]);
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        }
        // The provider value is multiplied by 1000 to give ms, e.g. 20 becomes 20000. A missing
        // provider or a negative value falls back to 15000 ms, while 0 passes through as 0.
        if (CommConfig.getInstance().getSOTPSwitchProvider() != null
                && CommConfig.getInstance().getSOTPSwitchProvider().heatBeatInteval() >= 0) {
            return CommConfig.getInstance().getSOTPSwitchProvider().heatBeatInteval() * 1000;
        } else {
            return 15000;
        }
    }

    /**
     * 获取心跳包的数据
     */
    public static HeatBeatData parseHeatBeatData(byte[] buffer) {
        HeatBeatData result = null;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{buffer}, null, changeQuickRedirect, true, 37678, new Class[]{byte[].class});
        if (proxyResult.isSupported) {
            return (HeatBeatData) proxyResult.result;
        }
        // A null buffer or any length other than 6 yields null.
        if (buffer != null && buffer.length == 6) {
            //首字节高4位为0才是心跳包
            if ((buffer[0] & 0xf0) >> 4 != 0) {
                return null;
            }
            result = new HeatBeatData();
            result.data = buffer;
            // The id is read from what subByteArr takes from offset 2, past the two header bytes.
            // The full buffer, header included, is kept as data.
            int heatBeatID = ListUtil.fromByteArray(ListUtil.subByteArr(buffer, 2));
            result.heatBeatId = heatBeatID;
        }
        return result;
    }


}
