/*
 * Wraps one LoadingDialog per instance. showProgressDialog builds it on first use and shows it,
 * and closeProgressDialog dismisses that same dialog. The text is a fixed default, a caller
 * string, or a string resource read once in the constructor.
 */
package com.ctrip.dorlevio.kit.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ctrip.implus.kit.view.fragment.LoadingDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DialogUtil {
  public static ChangeQuickRedirect changeQuickRedirect;
  private final Context context;
  private final String dialogContent;
  private LoadingDialog loadingDialogFragment;

  public DialogUtil(Activity context) {
    this.context = context;
    this.dialogContent = "视频处理中...";
  }

  public DialogUtil(Context context, String dialogContent) {
    this.context = context;
    this.dialogContent = dialogContent;
  }

  public DialogUtil(Context context, int id) {
    this.context = context;
    this.dialogContent = context.getString(id);
  }

  /**
   * 关闭长时间操作提示
   */
  public void closeProgressDialog() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1826, new Class[0]).isSupported) {
      return;
    }
    try {
      // Closing before any show does nothing, and an exception from dismiss is printed instead of
      // thrown.
      if (null != loadingDialogFragment) {
        loadingDialogFragment.dismiss();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 打开长时间操作提示
   */
  public void showProgressDialog() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1825, new Class[0]).isSupported) {
      return;
    }
    if (null == loadingDialogFragment) {
      // Built once and reused by later calls; the second argument is true only when the text is
      // non-empty.
      loadingDialogFragment = new LoadingDialog(context, !TextUtils.isEmpty(dialogContent), dialogContent);
    }
    loadingDialogFragment.show();
  }
}
