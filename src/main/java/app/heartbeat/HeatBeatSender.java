/*
 * Sends heartbeats over one SOTPConnection and matches replies against the last one sent.
 * sendHeatBeat gets a new packet from the executor's heartbeat manager, remembers it in
 * lastHeatBeat and sets sending. The connection's send callback later clears sending and marks the
 * connection HEATBEATING. confirmHeatBeat is given an id from a reply and sets the connection to
 * CONNECTED when that id matches the last packet. The sending flag blocks a new heartbeat while
 * the previous send has not finished.
 */
package app.heartbeat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.business.comm.CommLogUtil;
import ctrip.business.heatbeat.HeatBeatData;
import ctrip.business.sotp.SOTPConnection;
import ctrip.business.sotp.SOTPExecutor;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * sotp发送心跳包
 */
public class HeatBeatSender {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SOTPConnection connection;
    private AtomicInteger heatBeatCount = new AtomicInteger(0);
    /**
     * True from the start of a send until onSendFinish runs, whatever its success value.
     */
    private boolean sending = false;
    /**
     * The most recent heartbeat sent. confirmHeatBeat checks only this one, so a reply to an older
     * heartbeat is not confirmed.
     */
    private HeatBeatData lastHeatBeat = null;

    public HeatBeatSender(SOTPConnection connection, HeatBeatHost host) {
        this.connection = connection;
    }

    /**
     * 发送心跳包
     */
    public void sendHeatBeat() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37682, new Class[0]).isSupported) {
            return;
        }
        // Does nothing when there is no connection, when a send is still pending, or when the
        // connection is BROKEN.
        if (connection != null && !sending && connection.getConnectionStatus() !=
                SOTPConnection.ConnectionStatus.BROKEN) { //只有当上次心跳已发送完成、链接不是断开的，才重新发心跳
            sending = true;
            CommLogUtil.e("SOTPConnectionHeatBeatSender", "发送心跳,heatBeatCount:" + heatBeatCount);
            HeatBeatData data = SOTPExecutor.getInstance().getHeatBeatDataManager().createHeatBeatData();
            // Stored before the send starts, so a reply that arrives before onSendFinish can still
            // be matched.
            lastHeatBeat = data;
            connection.sendHeatBeatData(data, new SOTPConnection.OriginDataCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSendFinish(boolean success) {
                    if (PatchProxy.proxy(new Object[]{Byte.valueOf(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 37684, new Class[]{Boolean.TYPE}).isSupported) {
                        return;
                    }
                    // Runs on both success and failure, so a failed send still frees the sender
                    // for the next try and still sets HEATBEATING.
                    sending = false;
                    connection.setConnectionStatus(SOTPConnection.ConnectionStatus.HEATBEATING);
                }
            });
        }

    }

    /**
     * 确认收到心跳包
     */
    public boolean confirmHeatBeat(int heatID) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(heatID)}, this, changeQuickRedirect, false, 37683, new Class[]{Integer.TYPE});
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (this.lastHeatBeat == null) {
            // Before any heartbeat has been sent, no id is confirmed.
            return false;
        }
        // For example, if the last id sent is 10005 and the reply carries 10004, the result is
        // false and the status is left unchanged.
        boolean confirmed = this.lastHeatBeat.heatBeatId == heatID;
        if (confirmed) {
            connection.setConnectionStatus(SOTPConnection.ConnectionStatus.CONNECTED);
        }
        return confirmed;
    }


    public interface HeatBeatHost {

    }

}
