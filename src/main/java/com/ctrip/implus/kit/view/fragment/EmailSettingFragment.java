/*
 * Runs the email-reminder settings screen: the user types an email, asks for a verification code,
 * submits email plus code, and toggles a remind switch. onActivityCreated reads the arguments
 * packed by newInstance, wires the toolbar's right-hand text button and the switch, then inflates
 * the input area through initEmailInputComponent. onClick sends each click to one of three flows:
 * sendVerifyCode, checkVerifyCode or updateEmailRemindSwitch. Two fields carry state between them:
 * emailAccount holds the email, and isOpenRemind holds the remind state. A code check that passes
 * posts an EmailRemindEvent with the email and then pushes isOpenRemind to the server through
 * updateSwitchToServer.
 */
package com.ctrip.implus.kit.view.fragment;

import app.chat.AgentApi;
import app.chat.DorleVioSdk;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.chat2.ChatConfig;

import com.ctrip.implus.kit.R;
import com.ctrip.implus.kit.events.EmailRemindEvent;
import com.ctrip.dorlevio.kit.manager.EventBusManager2;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;
import com.ctrip.dorlevio.kit.utils.IMTextUtils;
import com.ctrip.dorlevio.kit.utils.InputMethodUtils;
import com.ctrip.dorlevio.kit.utils.ToastUtils;
import com.ctrip.dorlevio.kit.view.widget.CountDownTextView;
import com.ctrip.dorlevio.kit.view.widget.ImkitSwitch;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.regex.Pattern;
import com.ctrip.dorlevio.kit.view.fragment.BaseFragment;

public class EmailSettingFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Static hook passed to every PatchProxy.proxy call below; each method returns early, or
     * returns the proxy's result, when isSupported is true.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bundle keys written by newInstance and read back in onActivityCreated.
     */
    private static final String EMAIL = "email";
    private static final String OPEN_REMIND = "open_remind";
    /**
     * Comes from the arguments and prefills the input; sendVerifyCode overwrites it with the email
     * it sends.
     */
    private String emailAccount;
    /**
     * Remind state as last confirmed by the server or set locally; it picks the tip text, and the
     * switch is reset to it when a server call fails.
     */
    private boolean isOpenRemind;

    private TextView emailSettingTipView;
    private EditText emailInputView;
    private EditText verifyCodeEditText;
    private LinearLayout emailInputContainer;
    private ViewStub emailInputSettingStub;
    private CountDownTextView verifyCodeSendView;
    private ImkitSwitch emailRemindSwitch;
    private RelativeLayout emailAccountContainer;
    private TextView emailAccountView;

    private Pattern pattern = Pattern.compile(".+@.+\\.[a-z]+");
    /**
     * Right-hand toolbar text button that submits the code; its visibility follows the input text
     * and the request results.
     */
    private TextView tvComplete;

    /**
     * Validates the email, shows a progress dialog, then sends email and code through
     * getMessageCount on the AgentApi service; the callback reads the Integer result code.
     */
    private void checkVerifyCode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2382, new Class[0]).isSupported) {
            return;
        }

        // Final so the callback can post it; this reads emailInputView, which exists only after
        // initEmailInputComponent has inflated the stub.
        final String email = emailInputView.getText().toString();
        // Checked before the dialog opens, so a bad email only shows a toast and leaves no dialog
        // to dismiss.
        if (!pattern.matcher(email).matches()) {
            ToastUtils.showShortToast(ContextHolder.getContext(), I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_pls_enter_correct_email_account));
            return;
        }
        // On result code 0 this dialog is not dismissed here; the updateSwitchToServer callback
        // closes it.
        showProgressDialog(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_loading));

        String verifyCode = verifyCodeEditText.getText().toString();
        DorleVioSdk.getService(AgentApi.class).getMessageCount(email, verifyCode, new ResultCallBack() {
            @Override
            public void onResult(ResultCallBack.StatusCode statusCode, Object o, String s) {
                if (PatchProxy.proxy(new Object[]{statusCode, o, s}, this, changeQuickRedirect, false, 2389, new Class[]{ResultCallBack.StatusCode.class, Object.class, String.class}).isSupported) {
                    return;
                }
                // The result object is cast to Integer and then compared with int literals, so it
                // is unboxed.
                handleVerifyResult(statusCode, (Integer) o, s);
            }

            private void handleVerifyResult(StatusCode statusCode, Integer value, String s) {
                if (PatchProxy.proxy(new Object[]{statusCode, value, s}, this, changeQuickRedirect, false, 2388, new Class[]{ResultCallBack.StatusCode.class, Integer.class, String.class}).isSupported) {
                    return;
                }
                if (statusCode == StatusCode.SUCCESS) {
                    // Code 0: the event carries the email with a null remind flag, and the current
                    // isOpenRemind is then sent to the server.
                    if (value == 0) {
                        ToastUtils.showShortToast(ContextHolder.getContext(), I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_setup_email_succeeded));
                        InputMethodUtils.hideSoftKeyboard(emailInputView);
                        EventBusManager2.post2(new EmailRemindEvent(null, email));
                        updateSwitchToServer(isOpenRemind);
                    } else if (value == 5) {
                        dismissProgressDialog();
                        ToastUtils.showShortToast(getContext(), I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_email_has_been_set_pls_change));
                    } else {
                        dismissProgressDialog();
                        ToastUtils.showShortToast(getContext(), "result code:" + value);
                    }
                    // Any SUCCESS status hides the submit button; a failure status shows it again
                    // so the user can retry.
                    if (tvComplete != null) {
                        tvComplete.setVisibility(View.GONE);
                    }
                } else {
                    dismissProgressDialog();
                    if (tvComplete != null) {
                        tvComplete.setVisibility(View.VISIBLE);
                    }
                    ToastUtils.showShortToast(getContext(), I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_operation_failed_retry));
                }
            }
        });
    }

    /**
     * Hides the account row, sets the tip and the submit text, then inflates the stub only while
     * emailInputContainer is null, so repeat calls do not inflate it again.
     */
    private void initEmailInputComponent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2377, new Class[0]).isSupported) {
            return;
        }
        emailAccountContainer.setVisibility(View.GONE);
        updateEmailSettingTip();
        tvComplete.setText(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_complete));
        tvComplete.setVisibility(View.GONE);

        emailInputSettingStub = (ViewStub) $(getView(), R.id.stub_email_input);

        if (emailInputContainer == null) {
            emailInputContainer = (LinearLayout) emailInputSettingStub.inflate();
            emailInputView = FindViewUtils.findView(emailInputContainer, R.id.et_email_input);
            IMTextUtils.addInputFilter(emailInputView);
            // Prefills only a non-empty email. The text watcher is added after this, so a
            // prefilled email leaves the send button disabled until the text is edited.
            if (!TextUtils.isEmpty(emailAccount)) {
                emailInputView.setText(emailAccount);
            }
            emailInputView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 2387, new Class[]{Editable.class}).isSupported) {
                        return;
                    }
                    // The send button and the submit button follow the text: clearing the field
                    // disables sending and hides submit, and typing one character enables both.
                    verifyCodeSendView.setCanSendCode(!TextUtils.isEmpty(s.toString()));
                    if (TextUtils.isEmpty(s.toString())) {
                        tvComplete.setVisibility(View.GONE);
                    } else {
                        tvComplete.setVisibility(View.VISIBLE);
                    }
                }
            });
            emailInputView.setFocusable(true);
            emailInputView.requestFocus();

            verifyCodeEditText = FindViewUtils.findView(emailInputContainer, R.id.et_verity_code);
            IMTextUtils.addInputFilter(verifyCodeEditText);
            // The hint comes from the n-digits string formatted with 6.
            verifyCodeEditText.setHint(String.format(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_n_digits), 6));

            verifyCodeSendView = FindViewUtils.findView(emailInputContainer, R.id.tv_send_verity_code);
            verifyCodeSendView.setText(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_send_verification));
            verifyCodeSendView.setOnClickListener(this);
            verifyCodeSendView.setReSendHintText(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_resend_verification_code));
            // Starts disabled; only the text watcher above turns it on.
            verifyCodeSendView.setCanSendCode(false);
        }
    }

    /**
     * Packs the email and remind flag into the arguments so onActivityCreated can read them back.
     */
    public static EmailSettingFragment newInstance(String email, boolean isOpenEmailRemind) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{email, new Byte(isOpenEmailRemind ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2374, new Class[]{String.class, Boolean.TYPE});
        if (proxyResult.isSupported) {
            return (EmailSettingFragment) proxyResult.result;
        }
        Bundle bundle = new Bundle();
        bundle.putString(EMAIL, email);
        bundle.putBoolean(OPEN_REMIND, isOpenEmailRemind);

        EmailSettingFragment fragment = new EmailSettingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Locks the input while the request runs. The callback unlocks it unless the status is SUCCESS
     * with value 0. For example, SUCCESS/0 keeps it locked, starts the countdown and shows submit,
     * while SUCCESS/5 unlocks it and shows a toast.
     */
    private void sendVerifyCode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2381, new Class[0]).isSupported) {
            return;
        }
        String email = emailInputView.getText().toString();
        emailInputView.setEnabled(false);
        // Recorded before the result arrives, so it holds the last email sent even if that request
        // fails.
        emailAccount = email;
        DorleVioSdk.getService(AgentApi.class).getUnreadCount(email, (code, value, s) -> {
            if (PatchProxy.proxy(new Object[]{code, value, s}, this, changeQuickRedirect, false, 2384, new Class[]{ResultCallBack.StatusCode.class, Integer.class, String.class}).isSupported) {
                return;
            }
            emailInputView.setEnabled(code != ResultCallBack.StatusCode.SUCCESS || value != 0);
            if (code == ResultCallBack.StatusCode.SUCCESS) {
                if (value == 0) {
                    verifyCodeSendView.start();
                    tvComplete.setVisibility(View.VISIBLE);
                } else if (value == 5) {
                    ToastUtils.showShortToast(getContext(), I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_email_has_been_set_pls_change));
                } else {
                    ToastUtils.showShortToast(getContext(), "result code:" + value);
                }
            } else {
                ToastUtils.showShortToast(getContext(), I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_operation_failed_retry));
            }
        });


    }

    /**
     * Flips the wanted state. With an empty email box, only isOpenRemind changes: nothing goes to
     * the server and the tip is not refreshed. Otherwise isOpenRemind changes only if the server
     * call succeeds.
     */
    private void updateEmailRemindSwitch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2379, new Class[0]).isSupported) {
            return;
        }
        boolean isOpen = !isOpenRemind;
        //只更新页面，如果不是验证过未更新到服务器
        String email = emailInputView.getText().toString();
        if (TextUtils.isEmpty(email)) {
            //只更新页面
            isOpenRemind = isOpen;
            return;
        }

        updateSwitchToServer(isOpen);
    }


    /**
     * Picks one of two strings by isOpenRemind; call it after any change to isOpenRemind.
     */
    private void updateEmailSettingTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2383, new Class[0]).isSupported) {
            return;
        }
        emailSettingTipView.setText(isOpenRemind ?
                I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_unread_msgs_to_mailbox) :
                I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_opened_setup_email_reminders));
    }

    /**
     * The local state, the settings tip, ChatConfig and the event are updated only on success. On
     * failure the switch is set back to isOpenRemind, and isOpenRemind is left as it
     * was.
     */
    private void updateSwitchToServer(boolean isOpen) {
        if (PatchProxy.proxy(new Object[]{new Byte(isOpen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2380, new Class[]{Boolean.TYPE}).isSupported) {
            return;
        }
        DorleVioSdk.getService(AgentApi.class).setAutoReply(isOpen, (code, value, s) -> {
            // The lambda captures isOpen, so the callback applies the value that was requested,
            // not the field's value at reply time.
            if (PatchProxy.proxy(new Object[]{new Byte(isOpen ? (byte) 1 : (byte) 0), code, value, s}, this, changeQuickRedirect, false, 2385, new Class[]{Boolean.TYPE, ResultCallBack.StatusCode.class, Object.class, String.class}).isSupported) {
                return;
            }
            // Runs for both outcomes, closing the dialog opened by checkVerifyCode when this call
            // follows a code check.
            dismissProgressDialog();
            if (code == ResultCallBack.StatusCode.SUCCESS) {
                if (emailRemindSwitch != null) {
                    emailRemindSwitch.setChecked(isOpen);
                }
                isOpenRemind = isOpen;
                updateEmailSettingTip();
                // The new state is also stored with setQuickReply on ChatConfig.
                ChatConfig.getInstance().setQuickReply(isOpen);
                // Carries the flag with a null email, the reverse of the event posted after a
                // passed code check.
                EventBusManager2.post2(new EmailRemindEvent(isOpen, null));
            } else {
                if (emailRemindSwitch != null) {
                    emailRemindSwitch.setChecked(isOpenRemind);
                }
                ToastUtils.showShortToast(ContextHolder.getContext(), I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_operation_failed_retry));
            }
        });
    }

    /**
     * Order matters: the arguments and the views tvComplete, emailRemindSwitch,
     * emailSettingTipView and emailAccountContainer must all be set before
     * initEmailInputComponent, which uses them.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2376, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        super.onActivityCreated(savedInstanceState);
        initToolbar(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_email_reminder), true);
        Bundle bundle = getArguments();
        if (bundle != null) {
            emailAccount = bundle.getString(EMAIL);
            isOpenRemind = bundle.getBoolean(OPEN_REMIND);
        }
        // Inflates the menu layout into menuView so tv_menu_right exists before the lookup below.
        LayoutInflater.from(getContext()).inflate(R.layout.dorlevio_menu_right_text, menuView);
        tvComplete = (TextView) $(getView(), R.id.tv_menu_right);
        tvComplete.setOnClickListener(this);

        emailRemindSwitch = (ImkitSwitch) $(getView(), R.id.switch_open_email_remind);
        emailRemindSwitch.setOnClickListener(this);
        emailRemindSwitch.setChecked(isOpenRemind);

        emailSettingTipView = (TextView) $(getView(), R.id.tv_email_setting_tip);

        emailAccountContainer = (RelativeLayout) $(getView(), R.id.rl_email_account);
        initEmailInputComponent();
    }

    /**
     * Routes a click by view id; any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2378, new Class[]{View.class}).isSupported) {
            return;
        }
        int i = v.getId();
        if (i == R.id.switch_open_email_remind) {
            updateEmailRemindSwitch();
        } else if (i == R.id.tv_send_verity_code) {
            sendVerifyCode();
        } else if (i == R.id.tv_menu_right) {
            checkVerifyCode();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 2375, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class});
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // The layout is inflated without attaching, leaving attachment to the container to the
        // fragment.
        View v = inflater.inflate(R.layout.dorlevio_fragment_email_setting, container, false);
        v.setFitsSystemWindows(true);
        return v;
    }
}
