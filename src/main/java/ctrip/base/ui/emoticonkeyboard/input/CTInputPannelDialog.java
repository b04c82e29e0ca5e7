// Stand-in for the maker's ctrip.base.ui.emoticonkeyboard.input.CTInputPannelDialog (not in the first commit), written by this project.
package ctrip.base.ui.emoticonkeyboard.input;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import ctrip.android.commoncomponent.R;
import ctrip.base.ui.emoticonkeyboard.input.at.AtUserInfo;
import ctrip.base.ui.emoticonkeyboard.input.config.AtConfig;
import ctrip.base.ui.emoticonkeyboard.input.config.QuickReplyConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The input panel: a dialog of the activity with an input field and a send button. Show type 0 opens
 * the system keyboard; 1 hides it and shows the emoticon row (the out emoticon codes the page gives).
 */
public class CTInputPannelDialog extends Dialog {

    public interface OnSendClickListener {
        /** Returns true when the listener keeps the panel as it is; false clears and closes it. */
        boolean onClick(InputPannelResult result);
    }

    private final EditText input;
    private final LinearLayout emoticons;
    private List<AtUserInfo> atUsers = new ArrayList<>();
    private OnSendClickListener onSendClickListener;

    private CTInputPannelDialog(Config config) {
        super(config.activity);
        setOwnerActivity(config.activity);
        setContentView(R.layout.emoticon_keyboard_input_pannel_dialog);
        getWindow().setGravity(Gravity.BOTTOM);
        input = findViewById(R.id.emoticon_keyboard_input_edit);
        emoticons = findViewById(R.id.emoticon_keyboard_emoticon_row);
        if (config.isShowOutEmoji && config.outEmoticonCodeList != null) {
            for (String code : config.outEmoticonCodeList) {
                TextView item = new TextView(getContext());
                item.setText(code);
                item.setPadding(16, 16, 16, 16);
                item.setOnClickListener(v -> input.getText().insert(input.getSelectionStart(), code));
                emoticons.addView(item);
            }
        }
        findViewById(R.id.emoticon_keyboard_send_btn).setOnClickListener(v -> send());
        setShowType(0);
    }

    public static Config newConfig(ComponentActivity activity) {
        return new Config(activity);
    }

    private void send() {
        InputPannelResult result = new InputPannelResult();
        result.inputText = input.getText().toString();
        result.atUsers = new ArrayList<>(atUsers);
        if (onSendClickListener != null && onSendClickListener.onClick(result)) {
            return;
        }
        setInputText("", null);
        dismiss();
    }

    /** bizType and pageId tag the maker's trace logs (EmoticonKeyboardTraceManager), which are not here. */
    public void setBizType(String bizType) {
    }

    public void setPageId(String pageId) {
    }

    public void setOnSendClickListener(OnSendClickListener listener) {
        onSendClickListener = listener;
    }

    public void setInputText(String text, List<AtUserInfo> atUsers) {
        input.setText(text);
        input.setSelection(input.length());
        this.atUsers = atUsers == null ? new ArrayList<>() : new ArrayList<>(atUsers);
    }

    public void setInputHint(String hint) {
        input.setHint(hint);
    }

    /** 0: system keyboard, 1: emoticons. */
    public void setShowType(int showType) {
        emoticons.setVisibility(showType == 1 ? View.VISIBLE : View.GONE);
        getWindow().setSoftInputMode(showType == 1 ? WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                : WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /** The @ list is the page at AtConfig.atListUrl; here the panel itself opens. */
    public void showAtList() {
        show();
    }

    public static class Config {
        private final ComponentActivity activity;
        private boolean isShowOutEmoji;
        private List<String> outEmoticonCodeList;

        private Config(ComponentActivity activity) {
            this.activity = activity;
        }

        /** See setBizType. */
        public Config bizType(String bizType) {
            return this;
        }

        public Config pageId(String pageId) {
            return this;
        }

        /** The extra emoticon packages come from the maker's emoticon service, which is not here. */
        public Config isLoadExtraEmoticon(boolean load) {
            return this;
        }

        public Config isShowOutEmoji(boolean show) {
            isShowOutEmoji = show;
            return this;
        }

        public Config outEmoticonCodeList(List<String> codes) {
            outEmoticonCodeList = codes;
            return this;
        }

        /** Quick replies are QuickReplyAdapter's, which stays out of the build. */
        public Config quickReplyConfig(QuickReplyConfig config) {
            return this;
        }

        /** The @ list page is not opened from the panel (see showAtList). */
        public Config atConfig(AtConfig config) {
            return this;
        }

        public CTInputPannelDialog build() {
            return new CTInputPannelDialog(this);
        }
    }
}
