/*
 * Debug screen that opens a typed URL in one of two ways. The first button sends URLs containing
 * "usewebx=1", or ones WebxUtil.isWebxContainerSwitchEnable accepts, through CTRouter from the
 * current activity. Any other URL starts VbkWebViewActivity with a VbkWebModel that carries the
 * URL and an empty header style. The second button always hands the text to CTRouter with the
 * title "title". Each method first offers its call to PatchProxy and returns early when the result
 * reports isSupported.
 */
package com.example.vbookingk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.example.vbookingk.model.VbkWebModel;
import com.example.vbookingk.util.WebxUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.debug.R;
import ctrip.common.BaseApplication;
import ctrip.foundation.crouter.CTRouter;

/**
 * debug加载测试H5
 */
public class DebugWebViewActivity extends Activity {
    /**
     * Read by PatchProxy.proxy in every method here; while it holds no redirect, the original
     * bodies run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6230, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_webtest);
        final EditText editText = findViewById(R.id.et_url);
        findViewById(R.id.btn_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6231, new Class[]{View.class}).isSupported) {
                    return;
                }
                String url = editText.getText().toString();
                // An empty field skips both checks and falls to the else branch, so
                // VbkWebViewActivity is started with an empty URL.
                if (!TextUtils.isEmpty(url) && (url.contains("usewebx=1") || WebxUtil.isWebxContainerSwitchEnable(url))) {
                    CTRouter.openUri(BaseApplication.getCurrentActivity(), url, "");
                } else {
                    Intent intent = new Intent(DebugWebViewActivity.this, VbkWebViewActivity.class);
                    VbkWebModel model = new VbkWebModel();
                    model.setHeaderStyle("");
                    model.setUrl(url);
                    // The model travels as an Intent extra, so VbkWebModel has to be Parcelable or
                    // Serializable for this putExtra call to compile.
                    intent.putExtra("model", model);
                    startActivity(intent);
                }

            }
        });
        findViewById(R.id.btn_go_new_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6232, new Class[]{View.class}).isSupported) {
                    return;
                }
                String url = editText.getText().toString();
                // There is no empty check on this path: whatever is in the field, including
                // nothing, is passed to CTRouter.
                CTRouter.openUri(DebugWebViewActivity.this, url, "title");
            }
        });
    }
}
