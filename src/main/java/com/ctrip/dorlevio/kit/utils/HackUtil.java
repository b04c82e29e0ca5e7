/*
 * Singleton holding debug helpers. checkCount says when it has been called a set number of times
 * with no gap as long as a period. showUserInfo shows the account id, account type and Vid in a
 * dialog with a Copy button. showDebugView asks for write-external-storage permission and, once
 * granted, exportDB copies the current account's database file to external storage. Each method
 * and callback first calls PatchProxy with changeQuickRedirect and returns early, or returns the
 * dispatched result, when that call is supported.
 */
package com.ctrip.dorlevio.kit.utils;

import android.common.lib.logcat.L;
import android.common.lib.permission.PermissionResult;
import android.common.lib.permission.PermissionUtils;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ctrip.dorlevio.kit.view.widget.dialog.BottomDialog;
import com.ctrip.implus.kit.view.widget.dialog.DialogCallBackContainer;
import com.ctrip.implus.kit.view.widget.dialog.DialogHandleEvent;
import com.ctrip.implus.kit.view.widget.dialog.DialogManager;
import com.ctrip.implus.kit.view.widget.dialog.DialogModel;
import com.ctrip.dorlevio.kit.view.widget.dialog.DialogType;
import com.ctrip.dorlevio.lib.logtrace.LogTraceAgent;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.chat2.AccountInfoHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HackUtil {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Running tally of checkCount calls, reset to zero by the timer or when the threshold is
   * reached.
   */
  private int count = 0;
  private Timer timer;
  /**
   * Created lazily by getInstance under a lock on the class; the second null check stops two
   * threads that both passed the first from each creating an instance.
   */
  private static HackUtil instance;

  public static HackUtil getInstance() {
    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 1858,
        new Class[0],
        HackUtil.class)) {
      return (HackUtil) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
          1858,
          new Class[0], HackUtil.class);
    } else {
      if (instance == null) {
        synchronized (HackUtil.class) {
          if (instance == null) {
            instance = new HackUtil();
          }
        }
      }
      return instance;
    }

  }

  public Boolean checkCount(int count, long period) {
    if (PatchProxy.isSupport(new Object[]{count, period}, this, changeQuickRedirect, false, 1859,
        new Class[]{int.class, long.class},
        Boolean.class)) {
      return (Boolean) PatchProxy
          .accessDispatch(new Object[]{count, period}, this, changeQuickRedirect, false, 1859,
              new Class[]{int.class, long.class}, Boolean.class);
    } else {
      // Each call cancels the previous timer and schedules a fresh reset after period ms, so the
      // tally grows only while calls arrive less than period apart. With count 5 and period 500,
      // five calls each within 500 ms of the last make the fifth return true and restart from
      // zero. A pause of 500 ms clears the tally.
      if (timer != null) {
        timer.cancel();
      }
      timer = new Timer();
      timer.schedule(new TimerTask() {
        @Override
        public void run() {
          if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1865, new Class[0])
              .isSupported) {
            return;
          }
          // Runs on the Timer's own thread, and only if no later call cancelled this timer first.
          HackUtil.this.count = 0;
        }
      }, period);
      this.count++;
      // The parameter count is the threshold; this.count is the tally kept between calls.
      if (this.count >= count) {
        this.count = 0;
        return true;
      } else {
        return false;
      }
    }

  }

  public void showUserInfo(FragmentManager fragmentManager, Fragment fragment) {
    if (PatchProxy.proxy(new Object[]{fragmentManager, fragment}, this, changeQuickRedirect, false,
        1860,
        new Class[]{FragmentManager.class, Fragment.class}).isSupported) {
      return;
    }
    // The empty string makes the longer form append nothing.
    showUserInfo(fragmentManager, fragment, "");
  }

  public void showUserInfo(FragmentManager fragmentManager, Fragment fragment, String additional) {
    if (PatchProxy.proxy(new Object[]{fragmentManager, fragment, additional}, this,
        changeQuickRedirect, false, 1861, new Class[]{FragmentManager.class, Fragment.class,
            String.class}).isSupported) {
      return;
    }
    DialogModel.DialogModelBuilder builder = new DialogModel.DialogModelBuilder(DialogType.SINGLE,
        "hack");
    builder.setSingleText("Copy");
    String userInfo = "UID:" + AccountInfoHolder.getInstance().getAccountId() + ", "
        + "Account Type:" + AccountInfoHolder.getInstance().getAccountType().getValue() + ", "
        + "Vid:" + LogTraceAgent.getInstance().getVid();
    if (!TextUtils.isEmpty(additional)) {
      // additional is joined with no separator, so any comma or space must come from the caller.
      userInfo += additional;
    }
    // userInfo is reassigned above, so the anonymous callback captures this final copy instead.
    final String clipStr = userInfo;
    builder.setDialogContext(userInfo);
    builder.setDialogTitle("Information")
        .setBackable(false)
        .setSpaceable(false)
        .setHasTitle(true)
        .setIsSingleLine(false);
    DialogModel dialogModel = builder.creat();
    DialogCallBackContainer dialogCallBackContainer = new DialogCallBackContainer();
    dialogCallBackContainer.singleClickCallBack = new DialogHandleEvent() {
      @Override
      public void callBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1866, new Class[0])
            .isSupported) {
          return;
        }
        // Takes the clipboard from the ContextHolder context, not the dialog's, and skips the copy
        // if no clipboard service comes back.
        ClipboardManager clipboardManager = (ClipboardManager) ContextHolder.getContext()
            .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", clipStr);
        if (clipboardManager != null) {
          clipboardManager.setPrimaryClip(mClipData);
        }
      }
    };
    DialogManager
        .showDialogFragment(fragmentManager, dialogModel, dialogCallBackContainer, fragment, null);
  }

  public void showDebugView(Context context) {
    if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1862,
        new Class[]{Context.class}).isSupported) {
      return;
    }
    BottomDialog.showNoticeDialog(context, "导出数据库", "OK", "Cancel", null,
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1867,
                new Class[]{
                    View.class}).isSupported) {
              return;
            }
            PermissionUtils.obtainRequest(v.getContext())
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .onDenied(new PermissionResult<List<String>>() {
                  @Override
                  public void onResult(List<String> permissions) {
                    if (PatchProxy.proxy(new Object[]{permissions}, this, changeQuickRedirect,
                        false, 1868, new Class[]{List.class})
                        .isSupported) {
                      return;
                    }
                    // The toast shows only when write external storage is among the denied
                    // permissions.
                    if (permissions != null && permissions
                        .contains("android.permission.WRITE_EXTERNAL_STORAGE")) {
                      ToastUtils.showShortToast(v.getContext(), "权限验证失败，无法使用该功能");
                    }
                  }
                }).onGranted(new PermissionResult<List<String>>() {
              @Override
              public void onResult(List<String> permissions) {
                if (PatchProxy
                    .proxy(new Object[]{permissions}, this, changeQuickRedirect, false, 1870,
                        new Class[]{List.class}).isSupported) {
                  return;
                }
                // The export runs only when write external storage is among the granted
                // permissions.
                if (permissions != null && permissions
                    .contains("android.permission.WRITE_EXTERNAL_STORAGE")) {
                  exportDB(v.getContext());
                }
              }
            }).request();
          }
        });
  }

  /**
   * 将当前账号的数据库复制到外部存储
   */
  private void exportDB(Context context) {
    if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1863,
        new Class[]{Context.class}).isSupported) {
      return;
    }
    // sd is null unless ActionGuard answers listen. File(File, String) with a null parent uses the
    // child path alone, giving /<accountId>.db.
    File sd = HackUtil$_boostWeave.com_ctrip_infosec_firewall_v2_sdk_aop_android_os_EnvironmentHook_getExternalStorageDirectory();
    File data = Environment.getDataDirectory();
    // Source is the per-account database dorlevio_<accountId> under this app's databases directory.
    String currentDBPath =
        "/data/" + context.getPackageName() + "/databases/dorlevio_" + AccountInfoHolder
            .getInstance().getAccountId();
    String backupDBPath = "/" + AccountInfoHolder.getInstance().getAccountId() + ".db";
    // getDataDirectory is the /data root, so the source resolves to
    // /data/data/<package>/databases/dorlevio_<accountId>. For account 123 the copy goes to
    // <sd>/123.db.
    File currentDB = new File(data, currentDBPath);
    File backupDB = new File(sd, backupDBPath);
    L.d("export db path = " + backupDB.getAbsolutePath());
    try {
      // deleteOnExit only registers the backup for removal when the VM exits normally.
      backupDB.deleteOnExit();
      if (!backupDB.exists()) {
        backupDB.createNewFile();
      }
      // try-with-resources closes both channels and both streams in reverse order, even when the
      // copy throws.
      try (FileInputStream fis = new FileInputStream(currentDB);
          FileOutputStream fos = new FileOutputStream(backupDB);
          FileChannel src = fis.getChannel();
          FileChannel dst = fos.getChannel()) {
        // Copies src.size() bytes into dst from position 0. A missing source database throws
        // FileNotFoundException from the stream constructor, which lands in the catch.
        dst.transferFrom(src, 0, src.size());
      }
      // Reached only after the copy returns without an IOException; on failure the error is only
      // logged.
      ToastUtils.showShortToast(context, "数据库已导出");
    } catch (IOException e) {
      L.exception(e);
    }
  }

}
