/*
 * Shows a loading layout while MultiDex.install runs for the application context on an AsyncTask,
 * then records completion and ends the process. The background step writes "dex_mini" into
 * preferences named after the app's version name and "dex_ok" into preferences named with that
 * version name plus "wch". Both writes are committed synchronously before onPostExecute calls
 * finish and System.exit(0). An exception anywhere in the try block leaves the later markers
 * unwritten, but the task still returns null and the process still exits.
 */
package com.example.vbookingk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.multidex.MultiDex;

import com.example.vbookingk.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.common.BaseApplication;

/**
 * 安装MultiDex并写入完成标记后退出进程
 */
public class LoadDexInstallActivity extends Activity{
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6243, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_dex_install);
        new LoadDexTask().execute();
    }

    /**
     * Raw AsyncTask type: params, progress and result are all Object, and the result is null
     * unless a patch supplies one.
     */
    public class LoadDexTask extends AsyncTask {

        LoadDexTask() {}

        @Override
        public Object doInBackground(Object... params) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 6244, new Class[]{Object[].class});
            if (result.isSupported) {
                return result.result;
            }

            try {
                Context context = BaseApplication.getInstance();
                MultiDex.install(context);
                String packageName = context.getPackageName();
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
                String versionName = packageInfo.versionName;

                // Mode 4 is the value of Context.MODE_MULTI_PROCESS, which makes another process
                // reread the file instead of using its cached copy; the lint suppression covers
                // passing it as a bare number.
                @SuppressLint("WrongConstant")
                SharedPreferences sharedPreferences = context.getSharedPreferences(versionName, 4);
                SharedPreferences.Editor editor = sharedPreferences.edit();

                // commit() writes synchronously, so the value is on disk before System.exit ends
                // the process.
                editor.putString("dex_mini", ":mini").commit();

                @SuppressLint("WrongConstant")
                SharedPreferences wchPreferences = context.getSharedPreferences(versionName + "wch", 4);

                SharedPreferences.Editor wchEditor = wchPreferences.edit();

                // Reached only when the install, the version lookup and the first marker all ran
                // without throwing.
                wchEditor.putString("dex_ok", "ok").commit();
            } catch (Exception e) {

            }

            return null;
        }

        @Override
        public void onPostExecute(Object s) {
            if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 6245, new Class[]{Object.class}).isSupported) {
                return;
            }
            finish();
            // finish() is called first, then the whole process is ended, so the next launch starts
            // a new process.
            System.exit(0);
        }
    }
}
