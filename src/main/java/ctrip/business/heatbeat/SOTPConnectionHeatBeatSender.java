/*
 * Keeps a repeating heartbeat going on one SOTP connection. sendHeatBeat sends one heartbeat,
 * built by the executor singleton's heartbeat data manager, unless an earlier send is still
 * awaiting its completion callback. A successful completion re-posts sendHeatBeatRunnable on the
 * shared TimerHandler after HeatBeatFactory.getHeatBeatInterval(), and that runnable calls
 * sendHeatBeat again only while the app is in the foreground. A failed send, or a tick that fires
 * in the background, schedules nothing, so the cycle stops until something outside calls
 * sendHeatBeat again.
 */
package ctrip.business.heatbeat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.heartbeat.HeatBeatFactory;
import ctrip.business.comm.CommLogUtil;
import ctrip.business.sotp.SOTPConnection;
import ctrip.business.sotp.SOTPExecutor;
import ctrip.business.util.TimerHandler;
import ctrip.foundation.util.AppInfoUtil;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class SOTPConnectionHeatBeatSender {
	public static ChangeQuickRedirect changeQuickRedirect;
	private static final String tag = "SOTPConnectionHeatBeatSender";
	private SOTPConnection connection;
	private ConcurrentHashMap<Integer, Long> heatBeatIdToTime = new ConcurrentHashMap<Integer, Long>();
	//连续的心跳次数
	private AtomicInteger heatBeatCount = new AtomicInteger(0);
	private boolean hasSend = false;
	private HeatBeatCallBack heatBeatCallBack;
	private Runnable sendHeatBeatRunnable;

	private HeatBeatFactory heatBeatDataManager;

	public SOTPConnectionHeatBeatSender(SOTPConnection connection, HeatBeatCallBack heatBeatCallBack) {
		this.connection = connection;
		this.heatBeatCallBack = heatBeatCallBack;
		// Posted only by refreshAndDelaySendHeatBeat, so each run is one link in the timed
		// heartbeat chain.
		sendHeatBeatRunnable = new Runnable() {
			@Override
			public void run() {
				// When a Robust patch redirect takes over this method, the original body is
				// skipped.
				if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22160, new Class[0], Void.TYPE).isSupported)
					return;
				//只在前台发送心跳
				if (AppInfoUtil.isAppOnForeground()) {

					sendHeatBeat();
				}
			}
		};

		heatBeatDataManager = new HeatBeatFactory();
	}

	//延迟发送心跳
	private void refreshAndDelaySendHeatBeat() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22157, new Class[0], Void.TYPE).isSupported)
            return;
		CommLogUtil.d(tag, "延迟发送心跳" + ",heatBeatCount:" + heatBeatCount);
		// Removing any pending copy first keeps at most one scheduled heartbeat on the timer, so
		// several successes close together cannot stack up timers.
		TimerHandler.getInstance().removeCallbacks(sendHeatBeatRunnable);
		TimerHandler.getInstance().postDelayed(sendHeatBeatRunnable, HeatBeatFactory.getHeatBeatInterval());
	}

	public void sendHeatBeat() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22158, new Class[0], Void.TYPE).isSupported)
            return;
		// hasSend marks a send in flight, so calls made before its onSendFinish arrives are
		// ignored rather than queued.
		if (connection != null && !hasSend) {
			CommLogUtil.e("SOTPConnectionHeatBeatSender", "发送心跳" + ",heatBeatCount:" + heatBeatCount);
			HeatBeatData heatBeatData = SOTPExecutor.getInstance().getHeatBeatDataManager().createHeatBeatData();
			connection.sendHeatBeatData(heatBeatData, new SOTPConnection.OriginDataCallback() {
				@Override
				public void onSendFinish(boolean sucess) {
                    if(PatchProxy.proxy(new Object[]{new Byte(sucess? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22161, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported)
                        return;
					// Cleared for both outcomes so the next sendHeatBeat can go out, but only a
					// successful send schedules the next tick.
					hasSend = false;
					if (sucess)
						refreshAndDelaySendHeatBeat();
					CommLogUtil.e("SOTPConnectionHeatBeatSender", "发送心跳成功？" + sucess + ";heatBeatCount:" + heatBeatCount);
				}
			});
			hasSend = true;
		}
	}

	public interface HeatBeatCallBack {
		//在后台时间过长
		void onBackGroundLongTime();

		//发送心跳多余最大次数
		void onExceedMaxCount();

		//心跳超时
		void onTimeOut();
	}
}
