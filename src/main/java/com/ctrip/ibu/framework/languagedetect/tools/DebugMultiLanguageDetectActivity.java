/*
 * Lets a developer edit detection settings on a debug screen. On open, the checkboxes and
 * confidence field are filled from the saved Config and the locale field from DetectManager.
 * Finish checks the input, applies the locale, then saves the new Config and pushes it to
 * DebugOverlayManager and DetectManager before closing. A second section hands the pasted call
 * text to ZaldaTixManager as script and prints the type, value and script it reports back.
 */
package com.ctrip.ibu.framework.languagedetect.tools;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.ctrip.ibu.framework.languagedetect.R;
import com.ctrip.ibu.framework.languagedetect.base.DetectManager;
import com.ctrip.ibu.framework.languagedetect.provider.Config;

import zaldatix.ZaldaTixManager;
import zaldatix.ScriptCallback;
import langdetect.LanguageUtils;

/**
 * Debug screen that edits the saved detection Config and locale, and runs a pasted script through
 * ZaldaTixManager to show its result.
 */
public class DebugMultiLanguageDetectActivity extends AppCompatActivity {

    /**
     * Created during construction on the UI thread, so posting to it runs result updates on that
     * thread whatever thread onResult arrives on.
     */
    private final Handler mHandler = new Handler();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_multi_language);
        CheckBox debugCheck = findViewById(R.id.check_debug);
        CheckBox logCheck = findViewById(R.id.check_log);
        CheckBox ubtCheck = findViewById(R.id.check_ubt);
        EditText confidenceEt = findViewById(R.id.confidence_et);
        EditText detectionLocaleEt = findViewById(R.id.detection_locale_et);
        // The field starts with the current locale code, so clearing it is how the user asks for a
        // reset on Finish.
        detectionLocaleEt.setText(DetectManager.getInstance().getLocaleCode());

        Button finishButton = findViewById(R.id.finish_bt);
        Config config = LanguageUtils.loadConfig();
        // With no saved Config, the controls keep the defaults from the layout.
        if (config != null) {
            debugCheck.setChecked(config.enableDebug);
            logCheck.setChecked(config.enableLog);
            ubtCheck.setChecked(config.shouldReport);
            confidenceEt.setText(config.confidenceRate + "");
        }
        finishButton.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.Q)
            @Override public void onClick(View v) {
                float confidence;
                // An empty or non-numeric field such as "abc" fails to parse; a toast is shown and
                // the method returns before anything is changed.
                try {
                    confidence = Float.parseFloat(confidenceEt.getText().toString());
                } catch (NumberFormatException e) {
                    Toast.makeText(DebugMultiLanguageDetectActivity.this, "置信度格式错误", Toast.LENGTH_SHORT).show();
                    return;
                }
                String locale = detectionLocaleEt.getText().toString().trim();
                // Blank text after trimming resets the locale. Any other value must be accepted by
                // setLocale, or the method stops before the Config is saved, leaving the old
                // Config in force.
                if (TextUtils.isEmpty(locale)) {
                    DetectManager.getInstance().resetLocale();
                } else {
                    boolean result = DetectManager.getInstance().setLocale(locale);
                    if (!result) {
                        Toast.makeText(DebugMultiLanguageDetectActivity.this, "不支持的 Locale: " + locale, 0).show();
                        return;
                    }
                }
                // Argument order is debug, log, confidence, report; it is not the order of the
                // checkboxes on screen.
                Config newConfig = new Config(
                        debugCheck.isChecked(),
                        logCheck.isChecked(),
                        confidence,
                        ubtCheck.isChecked()
                );
                // Saved first so the next visit reloads these values; the overlay manager then
                // attaches or detaches the floating view and its listeners, and DetectManager
                // applies the same object.
                LanguageUtils.saveConfig(newConfig);
                DebugOverlayManager.getInstance().applyConfig(newConfig);
                DetectManager.getInstance().applyConfig(newConfig);
                Toast.makeText(DebugMultiLanguageDetectActivity.this, "设置已完成", Toast.LENGTH_SHORT).show();
                finish();
            }
        });

        EditText verifyEdit = findViewById(R.id.verify_edit);
        Button checkButton = findViewById(R.id.check_btn);
        TextView resultTv = findViewById(R.id.result_tv);

        checkButton.setOnClickListener((view) -> {
            String source = verifyEdit.getText().toString();
            // Only text starting with this exact prefix is run; anything else shows a usage
            // example instead.
            if (TextUtils.isEmpty(source) || !source.startsWith("Func_Obj.checkTextFunc(")) {
                resultTv.setText("非法调用！请使用如下调用方式\nFunc_Obj.checkTextFunc([{ content: \"test 22:34\" }], \"en_US\", \"HKD\")");
            } else {
                ZaldaTixManager.getInstance().ensureLoaded(new ScriptCallback() {
                    @Override
                    public String getScriptSource() {
                        // Re-reads the field when the manager asks, so it returns the text as it
                        // is at that moment, not the text that passed the check.
                        return verifyEdit.getText().toString();
                    }

                    @Override
                    public void onResult(String type, String value, String script) {
                        final String result = "type: " + type + "\nvalue: " + value + "\nscript:" + script;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                resultTv.setText(result);
                            }
                        });
                    }
                });
            }
        });
    }
}
