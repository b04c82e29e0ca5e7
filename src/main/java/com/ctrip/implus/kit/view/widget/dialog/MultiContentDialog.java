/*
 * Shows a confirmation dialog with a cancel and an OK button; it shows either a receiver card
 * (avatar, name and a file-size line) or a single text message. The model and the callback are
 * fixed at construction, and onCreate fills the views from the model. Each button reports to the
 * callback and then dismisses the dialog. showNetConfirmDialog builds a text-only model and hands
 * it to showActionDialog, which creates and shows the dialog.
 */
package com.ctrip.implus.kit.view.widget.dialog;

import android.app.Dialog;
import android.common.lib.imageloader.ImageLoaderManager;
import android.common.lib.imageloader.core.DisplayImageOptions;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ctrip.implus.kit.R;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.utils.FileUtil;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MultiContentDialog extends Dialog implements View.OnClickListener {
  /**
   * Passed to every PatchProxy.proxy call in this class; when the returned result reports
   * isSupported, the method returns at once and skips its own body.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * The card layout reads receiverName, avatar and fileSize, the text layout reads textContent,
   * and both read okText.
   */
  public static class MultiContentModel {
    public boolean isMultiLayout;
    public String receiverName;
    public boolean isGroupChat;
    public String avatar;
    public String textContent;
    public String contentText;
    public long fileSize;
    public String contentType;
    public String okText;
  }

  /**
   * Exactly one of these runs per button press, always before the dialog is dismissed.
   */
  public interface MultiDialogCallback {
    void onCanceled();

    void onProceed();
  }

  private MultiContentModel mModel;
  private ImageView receiverImg;
  private TextView receiverName;
  private TextView fileName;
  private TextView singleTextView;

  private Button cancel;
  private Button ok;

  private MultiDialogCallback mCallback;

  public MultiContentDialog(Context context, int theme, MultiContentModel model, MultiDialogCallback callback) {
    super(context, theme);
    // Back presses and outside touches do not close the dialog, so the two buttons are the only
    // way it leaves the screen through this class.
    this.setCancelable(false);
    this.mCallback = callback;
    this.mModel = model;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3702, new Class[]{Bundle.class}).isSupported) {
      return;
    }
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.dorlevio_dialog_multi_content);

    View group = findViewById(R.id.dialog_multi_content);
    singleTextView = FindViewUtils.findView(this, R.id.dialog_text_content);

    // This check runs after setContentView, so a null model shows an empty layout that is
    // dismissed at once; no button listeners are attached and the callback never fires.
    if (mModel == null) {
      dismiss();
      return;
    }

    if (mModel.isMultiLayout) {
      group.setVisibility(View.VISIBLE);
      singleTextView.setVisibility(View.GONE);

      receiverImg = findViewById(R.id.dialog_receiver_avatar);
      receiverName = findViewById(R.id.dialog_receiver_name);
      fileName = findViewById(R.id.dialog_send_file_name);

      receiverName.setText(mModel.receiverName);
      // This call must come after receiverImg is assigned above, because the image loader draws
      // into that view.
      displayGroupAvatar(mModel.isGroupChat);
      // Joins a localized label with the formatted size of fileSize.
      fileName.setText(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_file_no_size) +
        FileUtil.formatFileSize(mModel.fileSize));

    } else {
      group.setVisibility(View.GONE);
      singleTextView.setVisibility(View.VISIBLE);

      singleTextView.setText(mModel.textContent);

    }

    cancel = FindViewUtils.findView(this, R.id.dialog_cancel);
    ok = FindViewUtils.findView(this, R.id.dialog_ok);

    // An empty or null okText leaves the OK button with the label from the layout.
    if (!TextUtils.isEmpty(mModel.okText)) {
      ok.setText(mModel.okText);
    }

    cancel.setOnClickListener(this);
    ok.setOnClickListener(this);

  }

  private void displayGroupAvatar(boolean isGroup) {
    if (PatchProxy.proxy(new Object[]{new Byte(isGroup ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3704, new Class[]{boolean.class}).isSupported) {
      return;
    }
    DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
    int avatarId = R.drawable.dorlevio_common_default_customer_avatar;
    // A missing or failing avatar URL falls back to the default customer avatar, and the image is
    // cropped to a circle.
    DisplayImageOptions options = builder.showImageForEmptyUri(avatarId).showImageOnFail(avatarId).setIsCircle(true).build();
    ImageLoaderManager.getInstance().displayImage(mModel.avatar, receiverImg, options);
  }

  @Override
  public void onClick(View view) {
    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3703, new Class[]{View.class}).isSupported) {
      return;
    }
    // The callback is null-checked, but the dialog is dismissed on both buttons even when no
    // callback was given.
    int id = view.getId();
    if (id == R.id.dialog_cancel) {
      if (mCallback != null) {
        mCallback.onCanceled();
      }
      dismiss();

    } else if (id == R.id.dialog_ok) {
      if (mCallback != null) {
        mCallback.onProceed();
      }
      dismiss();
    }
  }

  public static void showActionDialog(Context context, MultiContentModel model, MultiDialogCallback callback) {
    if (PatchProxy.proxy(new Object[]{context, model, callback}, null, changeQuickRedirect, true, 3705, new Class[]{Context.class, MultiContentModel.class, MultiDialogCallback.class}).isSupported) {
      return;
    }
    // With no context, nothing is shown and the callback is never invoked.
    if (context == null) {
      return;
    }
    MultiContentDialog dialog = new MultiContentDialog(context, R.style.MultiContentDialog, model, callback);
    dialog.show();
  }

  public static void showNetConfirmDialog(Context context, String text, MultiDialogCallback callback) {
    if (PatchProxy.proxy(new Object[]{context, text, callback}, null, changeQuickRedirect, true, 3706, new Class[]{Context.class, String.class, MultiDialogCallback.class}).isSupported) {
      return;
    }
    // Empty or null text returns before any dialog exists, so the callback is not called either.
    if (context == null || TextUtils.isEmpty(text)) {
      return;
    }

    MultiContentModel model = new MultiContentModel();
    model.isMultiLayout = false;
    model.textContent = text;

    showActionDialog(context, model, callback);

  }


}
