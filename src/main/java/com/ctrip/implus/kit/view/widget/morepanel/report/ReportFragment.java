/*
 * Builds a full-screen form for reporting a customer, or for viewing and withdrawing an existing
 * report. The form's mode comes from the Params parcelled into the fragment's arguments. A Params
 * whose report flag is false puts the form in read-only reason mode; a missing Params leaves it in
 * entry mode. The two modes share one action button, and each leads through a confirmation dialog
 * to reportUser. reportUser sends a ReportCustomer request with a "1" (report) or "0" (withdraw)
 * flag. Every method first offers its arguments and a distinct integer id to PatchProxy; when the
 * redirect reports it supported, the method returns that result and skips its own body.
 */
package com.ctrip.implus.kit.view.widget.morepanel.report;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ctrip.implus.kit.R;
import com.ctrip.dorlevio.kit.utils.DensityUtils;
import com.ctrip.dorlevio.kit.utils.IMTextUtils;
import com.ctrip.dorlevio.kit.utils.ToastUtils;
import com.ctrip.dorlevio.kit.view.fragment.BaseFragment;
import com.ctrip.dorlevio.kit.view.widget.WindowInsetsFrameLayout;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import im.request.ApiRequest;

import app.im.request.ReportCustomer;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

/**
 * @Description 举报
 */
public class ReportFragment extends BaseFragment {

    /**
     * Bundle key shared by newInstance, which stores the Params, and initView, which reads them
     * back.
     */
    private static final String PARAMS_FRAGMENT = "fragment_params";
    /**
     * Redirect consulted by every PatchProxy.proxy call in this class; while it is null the
     * methods run their own bodies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView closeImageView;
    private TextView titleTextView;
    private EditText reportEditText;
    private TextView actionTextView;
    private TextView limitTextView;
    /**
     * Filled only in initView from the arguments, and null when the fragment came from the
     * no-argument newInstance. In that case the form stays in entry mode and reportUser returns
     * without sending.
     */
    private Params fragmentParams;

    /**
     * Creates a fragment with no arguments, so fragmentParams stays null and a later submit sends
     * nothing.
     */
    public static ReportFragment newInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 4200, new Class[]{});
        if (proxy.isSupported) {
            return (ReportFragment) proxy.result;
        }
        return new ReportFragment();
    }

    /**
     * Puts params in the arguments Bundle rather than a field, so they are parcelled and read back
     * through Params.CREATOR when the fragment is rebuilt.
     */
    public static ReportFragment newInstance(Params params) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{params}, null, changeQuickRedirect, true, 4201, new Class[]{Params.class});
        if (proxy.isSupported) {
            return (ReportFragment) proxy.result;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable(PARAMS_FRAGMENT, params);
        ReportFragment reportFragment = new ReportFragment();
        reportFragment.setArguments(bundle);
        return reportFragment;
    }

    /**
     * Inflates without attaching to the container, then wires views before listeners. initListener
     * reads the fields that initView assigns, so swapping these calls would dereference null
     * views.
     */
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 4202, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class});
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        View view = inflater.inflate(R.layout.dorlevio_fragment_report, container, false);
        // Only a WindowInsetsFrameLayout root is asked to apply the top inset; any other root type
        // is returned unchanged.
        if (view instanceof WindowInsetsFrameLayout) {
            ((WindowInsetsFrameLayout) view).setShouldApplyTopInset(true);
        }
        initView(view);
        initListener();
        return view;
    }

    /**
     * Reads fragmentParams before the mode check below, because isCheckReportReason depends on it.
     */
    private void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4203, new Class[]{View.class}).isSupported)
            return;
        Bundle bundle = getArguments();
        if (bundle != null) {
            fragmentParams = bundle.getParcelable(PARAMS_FRAGMENT);
        }
        closeImageView = view.findViewById(R.id.img_close);
        titleTextView = view.findViewById(R.id.tv_title);
        actionTextView = view.findViewById(R.id.tv_action);
        reportEditText = view.findViewById(R.id.et_report);
        limitTextView = view.findViewById(R.id.tv_limit);
        IMTextUtils.addInputFilter(reportEditText);
        reportEditText.setHint(IMTextUtils.getSharkText(getActivity(), R.string.key_dorlevio_report_hint));
        // In read-only mode the action button is hidden and disabled, and the text box is locked
        // and filled with the stored reason. Setting that text fires the watcher added later only
        // if the watcher already exists; here initListener has not run yet, so the counter is not
        // updated.
        if (isCheckReportReason()) {
            actionTextView.setText("");
            actionTextView.setEnabled(false);
            actionTextView.setVisibility(View.GONE);
            reportEditText.setEnabled(false);
            reportEditText.setText(fragmentParams.getReason());
            titleTextView.setText(IMTextUtils.getSharkText(getActivity(), R.string.key_dorlevio_report_reason));
            limitTextView.setVisibility(View.GONE);
        }
    }

    /**
     * True only when Params exist and their report flag is false. A Params built by either public
     * constructor has report false by default, so it opens in read-only mode unless
     * setReport(true) is called.
     */
    private boolean isCheckReportReason() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4204, new Class[]{});
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        return fragmentParams != null && !fragmentParams.isReport();
    }

    /**
     * Must run after initView, since every listener here uses the views found there.
     */
    private void initListener() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4205, new Class[]{}).isSupported)
            return;
        reportEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 4217, new Class[]{Editable.class}).isSupported)
                    return;
                // Input of 300 or more characters pins the counter at "300/300" in the alert
                // colour. Shorter text shows its length, so 42 characters reads "42/300" in the
                // normal colour.
                if (s != null && s.length() >= 300) {
                    limitTextView.setTextColor(getActivity().getResources().getColor(R.color.dorlevio_ff3737, null));
                    limitTextView.setText("300/300");
                } else {
                    limitTextView.setText(s.length() + "/" + 300);
                    limitTextView.setTextColor(getActivity().getResources().getColor(R.color.dorlevio_afb6c7, null));
                }
                // In entry mode the action button is enabled only while some text is present;
                // read-only mode leaves it disabled.
                if (!isCheckReportReason()) {
                    if (s.length() > 0) {
                        actionTextView.setEnabled(true);
                    } else {
                        actionTextView.setEnabled(false);
                    }
                }
            }
        });
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4218, new Class[]{View.class}).isSupported)
                    return;
                onBackPressed();
            }
        });
        // The same button withdraws in read-only mode and submits in entry mode.
        actionTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4219, new Class[]{View.class}).isSupported)
                    return;
                if (isCheckReportReason()) {
                    showWithdrawReportDialog();
                } else {
                    showReportConfirmDialog();
                }
            }
        });
    }

    /**
     * Confirming here sends a withdrawal, flag false, carrying whatever text the locked box holds.
     */
    private void showWithdrawReportDialog() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4206, new Class[]{}).isSupported)
            return;
        showConfirmDialog(R.string.key_dorlevio_sure_withdraw_report, R.string.key_dorlevio_revoke, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4220, new Class[]{View.class}).isSupported)
                    return;
                reportUser(false);
            }
        });
    }

    /**
     * The text is checked for emptiness again at confirm time, so an empty reason gives a toast
     * instead of a request.
     */
    private void showReportConfirmDialog() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4207, new Class[]{}).isSupported)
            return;
        showConfirmDialog(R.string.key_dorlevio_sure_submit_report_reason, R.string.key_dorlevio_ok, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4221, new Class[]{View.class}).isSupported)
                    return;
                if (TextUtils.isEmpty(reportEditText.getText().toString())) {
                    ToastUtils.showShortToast(getActivity(), IMTextUtils.getSharkText(getActivity(), R.string.key_dorlevio_input_report_reason));
                } else {
                    reportUser(true);
                }
            }
        });
    }

    /**
     * flag true reports and false withdraws, and it is sent to the server as "1" or "0". The
     * reason is taken from the text box at call time, not from Params.
     */
    private void reportUser(boolean flag) {
        if (PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4208, new Class[]{boolean.class}).isSupported)
            return;
        if (fragmentParams == null)
            return;
        ApiRequest reportCustomer = new ReportCustomer();
        HashMap<String, Object> params = new HashMap<>();
        params.put("customerUid", fragmentParams.getCustomerId());
        params.put("serviceType", fragmentParams.getServiceType());
        params.put("gid", fragmentParams.getGid());
        params.put("sessionId", fragmentParams.getSessionId());
        params.put("reason", reportEditText.getText().toString());
        params.put("flag", flag ? "1" : "0");
        reportCustomer.setParameters(params);
        // The callback may arrive after the fragment has left its activity. It therefore does
        // nothing while getActivity() is null, which also keeps the toasts from getting a null
        // context.
        reportCustomer.setCallback((statusCode, responseData, errorMessage) -> {
            if (PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0), statusCode, responseData, errorMessage}, this, changeQuickRedirect, false, 4212, new Class[]{boolean.class, ResultCallBack.StatusCode.class, Object.class, String.class}).isSupported)
                return;
            if (getActivity() != null) {
                // Success shows a toast matching the flag and closes the screen. Failure prefers
                // the server's errorMessage and falls back to a flag-specific failure text only
                // when that message is empty.
                if (statusCode == ResultCallBack.StatusCode.SUCCESS) {
                    if (flag) {
                        ToastUtils.showShortToast(getActivity(), IMTextUtils.getSharkText(getActivity(), R.string.key_dorlevio_report_succeed));
                    } else {
                        ToastUtils.showShortToast(getActivity(), IMTextUtils.getSharkText(getActivity(), R.string.key_dorlevio_withdraw_succeed));
                    }
                    onBackPressed();
                } else {
                    if (!TextUtils.isEmpty(errorMessage)) {
                        ToastUtils.showShortToast(getActivity(), errorMessage);
                    } else {
                        if (flag) {
                            ToastUtils.showShortToast(getActivity(), IMTextUtils.getSharkText(getActivity(), R.string.key_dorlevio_report_failed));
                        } else {
                            ToastUtils.showShortToast(getActivity(), IMTextUtils.getSharkText(getActivity(), R.string.key_dorlevio_withdraw_failed));
                        }
                    }
                }
            }
        });
        reportCustomer.send();
    }

    /**
     * Builds a two-button confirmation dialog from string resource ids. The cancel button only
     * dismisses the dialog; the confirm button dismisses it and then runs sureListener, if one was
     * given.
     */
    private void showConfirmDialog(int contentId, int actionId, View.OnClickListener sureListener) {
        if (PatchProxy.proxy(new Object[]{contentId, actionId, sureListener}, this, changeQuickRedirect, false, 4209, new Class[]{int.class, int.class, View.OnClickListener.class}).isSupported)
            return;
        Dialog dialog = new Dialog(getActivity(), R.style.MultiContentDialog);
        View layoutView = View.inflate(getActivity(), R.layout.dorlevio_layout_confirm_collect_demand, null);
        // Overrides the layout's top and bottom padding with 30dp and 25dp, keeping the horizontal
        // padding it already has.
        layoutView.setPadding(layoutView.getPaddingLeft(), DensityUtils.dp2px(getActivity(), 30.0f), layoutView.getPaddingRight(), DensityUtils.dp2px(getActivity(), 25.0f));
        TextView contentTextView = layoutView.findViewById(R.id.tv_content);
        View actionLayout = layoutView.findViewById(R.id.ll_action);
        ((ViewGroup.MarginLayoutParams) actionLayout.getLayoutParams()).topMargin = DensityUtils.dp2px(getActivity(), 25.0f);
        contentTextView.setText(IMTextUtils.getSharkText(getActivity(), contentId));
        TextView sureTextView = layoutView.findViewById(R.id.tv_sure);
        sureTextView.setText(IMTextUtils.getSharkText(getActivity(), actionId));
        dialog.setContentView(layoutView);
        // Touching outside the dialog does not close it, so only the two buttons end it.
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams dialogWindowAttributes = dialog.getWindow().getAttributes();
        // Sets the dialog to two thirds of the screen width; a 1080 px wide screen gives 1080 * 2
        // / 3 = 720 px.
        dialogWindowAttributes.width = (int) (DensityUtils.getScreenWidth() * 2.0f / 3f);
        layoutView.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{dialog, v}, null, changeQuickRedirect, true, 4211, new Class[]{Dialog.class, View.class}).isSupported)
                return;
            dialog.dismiss();
        });
        sureTextView.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{dialog, sureListener, v}, null, changeQuickRedirect, true, 4210, new Class[]{Dialog.class, View.OnClickListener.class, View.class}).isSupported)
                return;
            // Dismisses before calling the listener, so the dialog is already closed when a
            // request starts or a toast appears.
            dialog.dismiss();
            if (sureListener != null)
                sureListener.onClick(v);
        });
        dialog.show();
    }

    /**
     * Carries the customer, group and session ids, the stored reason, the service type and the
     * mode flag. reportUser sends every field except reason and report. writeToParcel and the
     * Parcel constructor must keep the same field order.
     */
    public static class Params implements Parcelable {

        public static ChangeQuickRedirect changeQuickRedirect;
        private String customerId;
        private String gid;
        private String sessionId;
        private String reason;
        private String serviceType;
        /**
         * Defaults to false, so Params built by either public constructor open the fragment in
         * read-only mode unless setReport(true) is called.
         */
        private boolean report;
        /**
         * createFromParcel consults the redirect under two ids, 4225 and then 4223, before
         * building from the Parcel constructor.
         */
        public static final Creator<Params> CREATOR = new Creator<Params>() {
            @Override
            public Params createFromParcel(Parcel in) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 4225, new Class[]{Parcel.class});
                if (proxy.isSupported) {
                    return (Params) proxy.result;
                }
                PatchProxyResult innerProxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 4223, new Class[]{Parcel.class});
                if (innerProxy.isSupported) {
                    return (Params) innerProxy.result;
                }
                return new Params(in);
            }

            @Override
            public Params[] newArray(int size) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{size}, this, changeQuickRedirect, false, 4224, new Class[]{int.class});
                if (proxy.isSupported) {
                    return (Params[]) proxy.result;
                }
                // Returns an array of nulls of the given size, as Parcelable arrays require.
                return new Params[size];
            }
        };

        public Params() {
        }

        public Params(String customerId, String gid, String sessionId, String reason, String serviceType) {
            this.customerId = customerId;
            this.gid = gid;
            this.sessionId = sessionId;
            this.reason = reason;
            this.serviceType = serviceType;
        }

        /**
         * Reads the five strings in the order writeToParcel wrote them, then the mode int.
         */
        public Params(Parcel in) {
            customerId = in.readString();
            gid = in.readString();
            sessionId = in.readString();
            reason = in.readString();
            serviceType = in.readString();
            // The int is stored inverted: 0 means report is true. A report of true is written as 0
            // and read back as true, and false is written as 1 and read back as false, so a round
            // trip keeps the value.
            report = in.readInt() == 0;
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no content flags are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 4222, new Class[]{Parcel.class, int.class}).isSupported)
                return;
            dest.writeString(customerId);
            dest.writeString(gid);
            dest.writeString(sessionId);
            dest.writeString(reason);
            dest.writeString(serviceType);
            // Writes 1 for report false and 0 for report true, which matches the inverted read in
            // the Parcel constructor.
            dest.writeInt(!report ? 1 : 0);
        }

        public String getCustomerId() {
            return customerId;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getServiceType() {
            return serviceType;
        }

        public void setServiceType(String serviceType) {
            this.serviceType = serviceType;
        }

        /**
         * Read by isCheckReportReason; false selects read-only mode, whose action button withdraws
         * rather than submits.
         */
        public boolean isReport() {
            return report;
        }

        public void setReport(boolean report) {
            this.report = report;
        }
    }

}
