/*
 * Dialog shown over the scan screen for one decoded code, read from a ScanInfo in its arguments.
 * In URI mode it loads the content in a WebView to read the page title, saves a non-empty title to
 * scan history, and offers open, copy and cancel. Plain mode shows up to two lines of text and
 * hides the open button unless the content starts with "/". Every button dismisses the dialog.
 * Copy, cancel and the back key also send decode_failed to QRScanFragment's handler so scanning
 * resumes. setDialogType must be called before onCreateView, because the mode is only read there.
 */
package ctrip.android.qrcode.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.baseqrcodelib.manager.QRScanSharkManager;
import ctrip.android.qrcode.R;
import ctrip.android.qrcode.util.QRScanHistoryHelper;
import ctrip.android.qrcode.util.UriUtis;
import ctrip.foundation.util.StringUtil;

import java.util.HashMap;

import langdetect.LanguageUtils;

import app.common.UbtLogger;

public class QRScanDialogFragment extends DialogFragment implements View.OnClickListener {
    static final String DIALOG_TYPE_URI = "dialog_type_uri";
    static final String DIALOG_TYPE_PLAIN = "dialog_type_plain";
    /**
     * Argument key for the Serializable ScanInfo that this dialog requires.
     */
    static final String EXTRA_QRCODE_CONTENT = "extra_qrcode_content";
    String qrcode;
    Button jumpBtn;
    Button copyBtn;
    Button cancelBtn;
    TextView titleBar;
    TextView titleTV;
    TextView contentTV;
    WebView webview;
    /**
     * Defaults to URI mode. Any value other than the two type constants leaves both branches in
     * onCreateView unapplied.
     */
    String dialogType = DIALOG_TYPE_URI;
    Bundle argsBundle;
    QRScanHistoryHelper.ScanInfo info;
    /**
     * Read from the "IS_FROM_HISTORY" argument. It only decides whether a jump click is tracked.
     */
    private boolean isFromHistory = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ThemeHolo);
        argsBundle = getArguments();
        // The arguments must contain a ScanInfo under EXTRA_QRCODE_CONTENT. The no-argument
        // constructor sets no arguments, so argsBundle would be null here.
        info = (QRScanHistoryHelper.ScanInfo) argsBundle.getSerializable(EXTRA_QRCODE_CONTENT);
        qrcode = info.qrCode;
        isFromHistory = argsBundle.getBoolean("IS_FROM_HISTORY", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.myctrip_qrscan_jump_dialog, null);
        webview = view.findViewById(R.id.webview);
        titleBar = view.findViewById(R.id.title_bar);
        titleTV = view.findViewById(R.id.title_tv);
        contentTV = view.findViewById(R.id.content_tv);
        jumpBtn = view.findViewById(R.id.jump_btn);
        // Button and title texts come from QRScanSharkManager keys, with a string resource as the
        // fallback.
        jumpBtn.setText(QRScanSharkManager.getStringWithFallback("key.88806002.v.booking.vbkapp.scan.action.open", R.string.myctrip_open_direct));
        copyBtn = view.findViewById(R.id.copy_btn);
        cancelBtn = view.findViewById(R.id.cancel_btn);
        cancelBtn.setText(QRScanSharkManager.getStringWithFallback("key.88806002.v.booking.vbkapp.scan.button.cancel", R.string.qrcode_cancel));
        jumpBtn.setOnClickListener(this);
        copyBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        // A type of 1 puts the barcode label into the title template. Any other type uses the QR
        // code label.
        if (info.type == 1) {
            titleBar.setText(String.format(QRScanSharkManager.getStringWithFallback("key.88806002.v.booking.vbkapp.scan.desc.codecontent", R.string.qr_bar_title), QRScanSharkManager.getStringWithFallback("key.88806002.v.booking.vbkapp.scan.desc.barcode", R.string.myctrip_barcode)));
        } else {
            titleBar.setText(String.format(QRScanSharkManager.getStringWithFallback("key.88806002.v.booking.vbkapp.scan.desc.codecontent", R.string.qr_bar_title), QRScanSharkManager.getStringWithFallback("key.88806002.v.booking.vbkapp.scan.desc.qrcode", R.string.myctrip_qrcode)));
        }

        if (DIALOG_TYPE_URI.equals(dialogType)) {
            titleTV.setVisibility(View.VISIBLE);
            LanguageUtils.setTextIgnored(titleTV, true);
            jumpBtn.setVisibility(View.VISIBLE);
            copyBtn.setText(QRScanSharkManager.getStringWithFallback("key.88806002.v.booking.vbkapp.scan.action.copylink", R.string.myctrip_qrcode_copylink));
            // Starts loading the content as a page only in URI mode, so plain text is never
            // fetched.
            readTitle();
        } else if (DIALOG_TYPE_PLAIN.equals(dialogType)) {
            titleTV.setVisibility(View.GONE);
            jumpBtn.setVisibility(View.GONE);
            copyBtn.setText(QRScanSharkManager.getStringWithFallback("key.88806002.v.booking.vbkapp.scan.action.copycontent", R.string.myctrip_qrcode_copycontent));
            // Plain content wraps to at most two lines, with an ellipsis at the end after that.
            contentTV.setSingleLine(false);
            contentTV.setMaxLines(2);
            contentTV.setEllipsize(TextUtils.TruncateAt.END);
        }
        if (!StringUtil.isEmpty(qrcode)) {
            // Content starting with "/" shows the jump button even in plain mode, where it was
            // just hidden.
            if (qrcode.startsWith("/")) {
                jumpBtn.setVisibility(View.VISIBLE);
            }
        }
        contentTV.setText(qrcode);

        // The key listener is attached only when a dialog exists. The back key is consumed only
        // while the dialog is showing. It first resumes scanning, then dismisses the Dialog itself
        // rather than calling this fragment's dismiss().
        if (getDialog() != null)
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (getDialog().isShowing()) {
                            continueScan();
                            getDialog().dismiss();
                            return true;
                        }
                    }
                    return false;
                }
            });
        return view;
    }

    /**
     * With null args, no arguments are set, and onCreate will then fail to read them.
     */
    @SuppressLint("ValidFragment")
    public QRScanDialogFragment(Bundle args) {
        if (args != null)
            setArguments(args);
    }

    public QRScanDialogFragment() {
    }

    private void clip() {
        // Replaces the clipboard text with the raw code content.
        ClipboardManager manager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setText(qrcode);
    }

    /**
     * 通知扫描页继续解码
     */
    private void continueScan() {
        // The lookup uses this dialog's own fragment manager. If no QRScanFragment is found there,
        // scanning is not resumed.
        Fragment fragment = getFragmentManager().findFragmentByTag(QRScanFragment.TAG);
        if (fragment != null && fragment instanceof QRScanFragment) {
            // decode_failed makes the scan fragment's handler treat the frame as failed, which
            // restarts decoding.
            Message.obtain(((QRScanFragment) fragment).getHandler(), R.id.decode_failed).sendToTarget();
        }
    }

    private void readTitle() {
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // An empty title shows a fixed placeholder and is not saved to history. A
                // non-empty title is stored against the code text.
                titleTV.setText(TextUtils.isEmpty(title) ? "暂无内容" : title);
                if (!TextUtils.isEmpty(title)) {
                    QRScanHistoryHelper.getInstance().setUrlTitle(qrcode, title);
                }
            }
        });
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView follow redirects itself, so the title read
                // belongs to the final page.
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                titleTV.setText("链接内容读取中...");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Load and SSL errors both show the same failure text in the title view.
                titleTV.setText("链接内容读取失败");
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                titleTV.setText("链接内容读取失败");
            }
        });


        // The code text is used directly as the URL, so a value that is not a loadable URL
        // triggers the error callback instead of a title.
        webview.loadUrl(qrcode);

    }

    /**
     * Removes the fragment by FRAGMENT_TAG through the exchange controller instead of calling
     * super.dismiss(), matching the tag used by show().
     */
    @Override
    public void dismiss() {
        CtripFragmentExchangeController.removeFragment(getFragmentManager(), QRScanDialogFragment.FRAGMENT_TAG);

    }

    public String getDialogType() {
        return dialogType;
    }

    public void setDialogType(String dialogType) {
        this.dialogType = dialogType;
    }

    public void show(FragmentManager manager) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, FRAGMENT_TAG);
        // Committing with state loss allowed avoids an IllegalStateException after
        // onSaveInstanceState. The add may then be lost if the activity is restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        // Jumping does not resume scanning; the click is tracked only when the dialog was opened
        // from history.
        if (v == jumpBtn) {
            if (isFromHistory) {
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("url", qrcode);
                UbtLogger.trackClickWithParams("c_qrcode_history_goto_url", hashMap);
            }

            UriUtis.jump(getActivity(), qrcode);
        } else if (v == copyBtn) {
            // Copy both writes the clipboard and resumes scanning.
            clip();
            continueScan();
        } else if (v == cancelBtn) {
            continueScan();
        }
        // Every click, including one on an unrecognised view, ends by dismissing the dialog.
        dismiss();
    }

    /**
     * Class name used as the tag by both show() and dismiss(), so a second instance shown at once
     * would share it.
     */
    public static final String FRAGMENT_TAG = QRScanDialogFragment.class.getName();
}
