/*
 * Starts crash-log upload when the service is started: a file path in the start intent is reported
 * at once, otherwise a delayed report is requested, and the service then stops itself. Each
 * lifecycle method first calls PatchProxy with its own numeric id and returns early when the
 * result is marked supported. The static startTime is read only to log elapsed time.
 */
package ctrip.android.crash.delivery;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.crash.CrashReport;
import ctrip.foundation.util.LogUtil;

/***
 * 用于异常捕获后进行日志分析上传的服务
 */
public class CrashLogService extends Service {
    public static final String CRASH_FILE_PATH = "targetCrashFile";
    /**
     * Left at -1, the logged value is the current time plus one millisecond.
     */
    public static long startTime=-1;
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11757, new Class[0]).isSupported) {
            return;
        }
        super.onCreate();

    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11759, new Class[0]).isSupported) {
            return;
        }
        super.onDestroy();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent, new Integer(flags), new Integer(startId)}, this, changeQuickRedirect, false, 11758, new Class[]{Intent.class, Integer.TYPE, Integer.TYPE});
        if (result.isSupported) {
            // A supported patch result replaces the normal return code, so no report or stopSelf
            // happens on that path.
            return ((Integer) result.result).intValue();
        }
        LogUtil.e("CTRIP_CRASH", "CtripCrash-CrashLogService log time:" + (System.currentTimeMillis()-startTime));
        try {
            // A null intent throws here and lands in the catch, so nothing is reported that time.
            String path = intent.getStringExtra(CRASH_FILE_PATH);
            if ( null == path){
                CrashReport.getInstance().reportCrashDelay();
            }else{
                CrashReport.getInstance().reportCrashNow(path);
            }
        }catch (Exception e){
            LogUtil.e("CTRIP_CRASH", "CtripCrash-" + "error when check to upload" , e);
        }
        //todo 标记日志已经上传
        stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
