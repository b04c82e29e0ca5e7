/*
 * Records uncaught exceptions to a text file before passing them on. init must run before any
 * crash, to install the single shared instance as the default handler, remember the handler it
 * replaces and keep the application context. When a thread dies, uncaughtException writes the
 * time, the app and device details and the stack trace to crash.trace. It then hands the exception
 * to the previous handler or, if there was none, kills the process.
 */
package ctrip.common.myadd;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;

import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.LogUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 异常捕获类
 */
public class VbkCrashHandler implements Thread.UncaughtExceptionHandler {
	/**
	 * The JVM builds the instance when InstanceHolder is first loaded, which happens once and is
	 * thread-safe.
	 */
	public static class InstanceHolder {
		private static final VbkCrashHandler instance = new VbkCrashHandler();

		static VbkCrashHandler getInstance() {
			return instance;
		}
	}
	
	public static VbkCrashHandler getInstance() {
        return InstanceHolder.getInstance();
    }

	private static final String crashLogDir = FileUtil.getExternalDirPath() + "/vbk_crash_test/crash_log/";

	private Context context;

	private Thread.UncaughtExceptionHandler defaultHandler;

	private Thread crashThread;

	private Throwable crashThrowable;

	private void writeCrashLog(Throwable throwable) throws IOException {
		// Writing needs mounted external storage; otherwise the report is dropped and only a log
		// line is left.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			LogUtil.e("CrashHandler", "sdcard unmounted,skip dump exception");
			return;
		}
		long millis = System.currentTimeMillis();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = format.format(new Date(millis));
		File file = new File(crashLogDir + "crash.trace");
		if (!file.exists()) {
			try {
				File dir = new File(file.getParentFile().getPath());
				if (!dir.exists()) {
					dir.mkdirs();
				}
				file.createNewFile();
			} catch (IOException e) {
				LogUtil.e("CrashHandler", e.getMessage());
			}
		}
		try {
			// FileWriter opens without append and truncates the file, so only the latest crash
			// report is kept.
			PrintWriter wfw = new PrintWriter(new BufferedWriter(new FileWriter(file)));
			wfw.println(time);
			// Needs the context stored by init. If the package lookup throws, the catch below logs
			// a failure in place of the stack trace.
			writeDeviceInfo(wfw);
			wfw.println();
			throwable.printStackTrace(wfw);
			wfw.close();
		} catch (Exception e) {
			LogUtil.e("CrashHandler", "dump crash info failed");
		}
	}

	private void writeDeviceInfo(PrintWriter writer) throws PackageManager.NameNotFoundException {
		PackageManager pm = context.getPackageManager();
		PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
		writer.print("App Version: ");
		writer.print(pi.versionName);
		writer.print('_');
		writer.println(pi.versionCode);

		writer.print("OS Version: ");
		writer.print(Build.VERSION.RELEASE);
		writer.print("_");
		writer.println(Build.VERSION.SDK_INT);

		writer.print("Vendor: ");
		writer.println(Build.MANUFACTURER);

		writer.print("Model: ");
		writer.println(Build.MODEL);

		writer.print("CPU ABI: ");
		writer.println(Build.CPU_ABI);
	}

	private VbkCrashHandler() {
	}


	public void init(Context context) { // 获取系统默认的UncaughtException处理器
		// The previous handler must be read before this one is installed, or the chain to it would
		// be lost. Run init only once, because a second call would record this instance as its own
		// previous handler.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler(); // 设置该CrashHandler为程序的默认处理器
		Thread.setDefaultUncaughtExceptionHandler(this); // 获取Context，方便内部使用
		this.context = context.getApplicationContext();
	}


	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		try { writeCrashLog(throwable);
			if (defaultHandler != null) { defaultHandler.uncaughtException(thread, throwable); } 
			else { Process.killProcess(Process.myPid());
			} } 
		catch (IOException e) { LogUtil.e("CrashHandler", "dump io exception"); }
		// These lines run only if the previous handler returns.
		LogUtil.e("CrashHandler", throwable.getMessage()); 
		this.crashThread = thread;
		this.crashThrowable = throwable; 
	}
}
