/*
 * Lists the unpacked offline web packages kept under the external cache. initData scans one
 * directory and adds a row for each entry, showing its name and a stored version string; it shows
 * the empty notice instead when the directory is missing or holds nothing. onCreate has to call
 * initView before initData, because initData writes into the views that initView looks up.
 */
package com.example.vbookingk.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.vbookingk.R;
import com.example.vbookingk.util.AndroidUtil;
import com.example.vbookingk.util.VbkConfigConstant;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.matrix.trace.core.AppMethodBeat;

import ctrip.common.BaseApplication;

import java.io.File;

public class LocalCdnActivity extends VbkBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView mTitleText;
    private TextView mNone;
    private LinearLayout mAdd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6053, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(17972);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_cdn_setting);
        initView();
        initData();
        AppMethodBeat.o(17972);
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6054, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(17982);
        mTitleText = (TextView) findViewById(R.id.title_text);
        mNone = (TextView) findViewById(R.id.none);
        mAdd = (LinearLayout) findViewById(R.id.add);
        AppMethodBeat.o(17982);
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6055, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(18000);
        mTitleText.setText("页面加速");
        File webPath = new File(BaseApplication.getInstance().getExternalCacheDir() + "/" + VbkConfigConstant.FILE_7Z_PATH_UN);
        if (webPath.exists()) {
            // listFiles returns null when the path is not a readable directory, and that case is
            // handled the same as an empty directory.
            File[] files = webPath.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    // The version is read through AndroidUtil.getString with the entry's file name
                    // as the key and "0" as the default, so an entry with no saved value shows 0.
                    String ver = AndroidUtil.getString(BaseApplication.getInstance(), file.getName(), "0");
                    // Inflated with a null parent, so addView gives the row the container's
                    // default layout params and ignores the layout attributes on the row's own
                    // root.
                    View view = LayoutInflater.from(this).inflate(R.layout.local_cdn_setting_itme, null);
                    TextView value = view.findViewById(R.id.value);
                    TextView verValue = view.findViewById(R.id.ver_value);
                    value.setText(file.getName());
                    verValue.setText(ver);
                    mAdd.addView(view);
                }
            } else {
                mNone.setVisibility(View.VISIBLE);
            }
        } else {
            mNone.setVisibility(View.VISIBLE);
        }
        AppMethodBeat.o(18000);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // As in onCreate, PatchProxy may take the call; otherwise the focus change goes to the
        // superclass and is then reported to the tracer.
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6056, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
