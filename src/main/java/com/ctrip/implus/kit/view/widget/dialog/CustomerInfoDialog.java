/*
 * A bottom dialog shows one group member's avatar, name, remark, UID and, for customers, a source
 * line, with rows to set a remark, open more info and report. Callers pass the member to
 * setCustomerInfo, then optionally setCustomerSource, then call show(sessionId, serviceType). When
 * reporting is enabled, show first asks for the current account's role in the member's group and,
 * only for a master vendor agent, fetches report info before the dialog appears. Dismissal, failed
 * requests, a missing member and a failed display are all reported through OnFinishListener.
 */
package com.ctrip.implus.kit.view.widget.dialog;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ctrip.implus.kit.R;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;
import com.ctrip.dorlevio.kit.utils.IMImageLoaderUtil;
import com.ctrip.dorlevio.kit.utils.IMTextUtils;
import com.ctrip.dorlevio.kit.utils.ToastUtils;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.dorlevio.lib.model.LanguageInfo;
import com.ctrip.dorlevio.lib.network.model.ReportInfoModel;
import com.ctrip.dorlevio.lib.utils.GroupMembersUtils;
import com.ctrip.dorlevio.lib.utils.StringUtils;
import com.ctrip.dorlevio.lib.utils.ThreadUtils;

import app.chat2.AccountInfoHolder;
import app.chat2.GroupMemberManager;

import im.request.ApiRequest;

import app.im.request.GetReportInformation;

import java.util.HashMap;

public class CustomerInfoDialog extends BaseBottomDialog implements View.OnClickListener {
    private ImageView avatarView;
    private TextView customerName;
    private TextView customerRemark;
    private TextView customerUid;
    private TextView customerSource;
    private LinearLayout moreInfoContainer;
    private View reportLayout;
    private View reportLineView;
    private View placeHolderView;
    private TextView reportTextView;
    /**
     * Starts as the constructor's value; show(sessionId, serviceType) can only turn it off, and
     * realShow and setReportInfo read it.
     */
    private boolean supportReport;

    private OnBtnClickListener btnClickListener;
    /**
     * Stays null until setCustomerInfo gets a non-null member; while null, button clicks only
     * dismiss and show(sessionId, serviceType) just finishes.
     */
    private GroupMember groupMember;

    private OnFinishListener listener;

    /**
     * Set only by a successful report request, so it stays null when the plain show() is called
     * without that request.
     */
    private ReportInfoModel reportInfoModel;

    public CustomerInfoDialog(@NonNull Context context, boolean supportReport) {
        super(context);
        this.supportReport = supportReport;
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
    }

    @Override
    View getDialogView(Context context) {
        // Inflated from the application context with no parent view, so the root's layout params
        // come from no parent.
        View view = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.dorlevio_dialog_user_info, null);
        avatarView = FindViewUtils.findView(view, R.id.iv_avatar);
        customerName = FindViewUtils.findView(view, R.id.tv_customer_name);
        customerRemark = FindViewUtils.findView(view, R.id.tv_remark_name);
        customerUid = FindViewUtils.findView(view, R.id.tv_customer_uid);
        customerSource = FindViewUtils.findView(view, R.id.tv_customer_source);
        FindViewUtils.findView(view, R.id.lv_set_remark).setOnClickListener(this);
        reportLayout = FindViewUtils.findView(view, R.id.lv_report);
        reportLineView = FindViewUtils.findView(view, R.id.view_report);
        moreInfoContainer = FindViewUtils.findView(view, R.id.ll_more_info);
        moreInfoContainer.setOnClickListener(this);
        placeHolderView = FindViewUtils.findView(view, R.id.view_fill_place);
        reportTextView = FindViewUtils.findView(view, R.id.tv_report);
        // Has no effect here because reportInfoModel is still null; getReportInfo calls it again
        // once data arrives.
        setReportInfo();
        // Every dismissal, including the one at the end of onClick, reaches onFinish, so the
        // listener hears about the dialog closing however it happened.
        setOnDismissListener(di -> {
            onFinish();
        });
        return view;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.lv_set_remark) {
            if (btnClickListener != null && groupMember != null) {
                btnClickListener.onSetRemarkClick(groupMember.getRemarkName());
            }
        } else if (id == R.id.ll_more_info) {
            if (btnClickListener != null && groupMember != null) {
                btnClickListener.onMoreInfoClick(groupMember.getUserId());
            }
        } else if (id == R.id.lv_report) {
            if (btnClickListener != null && groupMember != null) {
                btnClickListener.onReportClick(reportInfoModel);
            }
        }
        // Any click dismisses the dialog, even when no callback ran because the listener or member
        // was missing.
        dismiss();
    }

    public void setBtnClickListener(OnBtnClickListener btnClickListener) {
        this.btnClickListener = btnClickListener;
    }

    /**
     * Writes into the view fields assigned in getDialogView, so those must already be populated. A
     * null member leaves every view untouched.
     */
    public void setCustomerInfo(GroupMember member, boolean supportMoreInfo) {
        if (member == null) {
            return;
        }
        this.groupMember = member;
        // The more-info row needs both a customer member and the caller's permission; otherwise it
        // is removed from layout.
        if (GroupMembersUtils.isCustomer(member) && supportMoreInfo) {
            moreInfoContainer.setVisibility(View.VISIBLE);
        } else {
            moreInfoContainer.setVisibility(View.GONE);
        }

        // The robot check comes first, so a member matching both robot and customer gets the robot
        // placeholder avatar.
        if (GroupMembersUtils.isRobot(member)) {
            IMImageLoaderUtil.displayRoundImage(member.getUserAvatar(), avatarView, R.drawable.dorlevio_common_default_robot_avatar);
        } else if (GroupMembersUtils.isCustomer(member)) {
            IMImageLoaderUtil.displayRoundImage(member.getUserAvatar(), avatarView, R.drawable.dorlevio_common_default_customer_avatar);
        } else {
            IMImageLoaderUtil.displayRoundImage(member.getUserAvatar(), avatarView, R.drawable.dorlevio_common_default_agent_avatar);
        }
        if (!TextUtils.isEmpty(member.getUserNickName())) {
            customerName.setText(member.getUserNickName());
        } else {
            // Without a nickname, the name line falls back to the same transformed user id as the
            // UID line.
            customerName.setText(StringUtils.encryptUID(member.getUserId()));
        }
        if (!TextUtils.isEmpty(member.getRemarkName())) {
            // Uses a full-width colon, e.g. label "Remark" and remark "VIP" give "Remark：VIP".
            customerRemark.setText(String.format("%s：%s", I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_remark), member.getRemarkName()));
        } else {
            customerRemark.setVisibility(View.GONE);
        }
        customerUid.setText(String.format("UID：%s", StringUtils.encryptUID(member.getUserId())));
    }

    public void setCustomerSource(LanguageInfo info) {
        if (info == null) {
            return;
        }
        String customerSourceStr = info.getCustomerSource();
        String terminalChannel = info.getTerminalChannel();
        String language = info.getLang();
        // Depends on groupMember from setCustomerInfo, so call that first. The line appears only
        // for a customer with at least one of the three values present.
        if (GroupMembersUtils.isCustomer(groupMember) && (!TextUtils.isEmpty(customerSourceStr) || !TextUtils.isEmpty(terminalChannel) || !TextUtils.isEmpty(language))) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_customer_source));
            stringBuilder.append(": ");
            // With channel "App", source "Web" and language "en" the text is "<label>:
            // App-Web-en"; with only the channel it is "<label>: App-".
            if (!TextUtils.isEmpty(terminalChannel)) {
                stringBuilder.append(terminalChannel);
                stringBuilder.append("-");
            }
            if (!TextUtils.isEmpty(customerSourceStr)) {
                stringBuilder.append(customerSourceStr);
            }
            if (!TextUtils.isEmpty(language)) {
                stringBuilder.append("-");
                stringBuilder.append(language);
            }

            customerSource.setVisibility(View.VISIBLE);
            customerSource.setText(stringBuilder.toString());
        } else {
            customerSource.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the signed-in account's own membership in the shown member's group. On success it
     * passes whether its roles mark a master vendor agent; on failure it shows the reason,
     * finishes, and never calls result.
     */
    private void getUserRole(OnResult<Boolean> result) {
        String userId = AccountInfoHolder.getInstance().getAccountId();

        GroupMemberManager.getInstance().queryMemberInfo(groupMember.getGroupId(), userId,
                (statusCode, data, reason) -> {
                    if (statusCode == ResultCallBack.StatusCode.SUCCESS) {
                        result.onResult(GroupMembersUtils.isMasterVendorAgent(data.getRolesV2Map()));
                    } else {
                        if (!TextUtils.isEmpty(reason)) {
                            ToastUtils.showShortToast(getContext(), reason);
                        }
                        onFinish();
                    }
                });
    }

    /**
     * A one-value callback used here to deliver the role check's answer.
     */
    public interface OnResult<T> {
        void onResult(T result);
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

    // Reporting is only offered when the current user is a master vendor agent of the group.
    public void show(String sessionId, String serviceType) {
        // Without a member there is nothing to show, so the caller is told the dialog finished.
        if (groupMember == null) {
            onFinish();
            return;
        }
        if (supportReport) {
            getUserRole(vendor -> {
                // Reporting stays on only if it was requested and the role check confirmed a
                // master vendor agent.
                supportReport = supportReport && vendor;
                if (supportReport) {
                    getReportInfo(sessionId, serviceType);
                } else {
                    show();
                }
            });
        } else {
            show();
        }
    }

    @Override
    public void show() {
        // Runs realShow directly on the main thread and posts it there otherwise, so network
        // callbacks can call show() from any thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            realShow();
        } else {
            ThreadUtils.runOnUiThread(this::realShow);
        }
    }

    /**
     * Sends session id, customer uid, service type and group id; on success it stores the result,
     * updates the report text and shows the dialog, and on failure it shows a load-failed toast
     * and finishes.
     */
    private void getReportInfo(String sessionId, String serviceType) {
        ApiRequest r = new GetReportInformation();
        HashMap<String, Object> infoMap = new HashMap<>();
        infoMap.put("sessionId", sessionId);
        infoMap.put("customerUid", groupMember.getUserId());
        infoMap.put("serviceType", serviceType);
        infoMap.put("gid", groupMember.getGroupId());
        r.setParameters(infoMap);
        r.setCallback((ResultCallBack<ReportInfoModel>) (statusCode, data, errorMsg) -> {
            if (statusCode == ResultCallBack.StatusCode.SUCCESS) {
                reportInfoModel = data;
                setReportInfo();
                show();
            } else {
                ToastUtils.showShortToast(getContext(), IMTextUtils.getSharkText(getContext(), R.string.key_dorlevio_load_failed));
                onFinish();
            }
        });
        r.send();
    }

    private void onFinish() {
        if (listener != null) {
            listener.onFinish();
        }
    }

    private void realShow() {
        // Visibility and click handling of the report row are decided here, at display time, from
        // the final supportReport value.
        if (reportLayout != null) {
            if (supportReport) {
                reportLayout.setVisibility(View.VISIBLE);
                reportLayout.setOnClickListener(this);
                reportLineView.setVisibility(View.VISIBLE);
            } else {
                reportLayout.setVisibility(View.GONE);
                reportLayout.setOnClickListener(null);
                reportLineView.setVisibility(View.GONE);
            }
        }
        // Any exception from displaying the window is absorbed and reported as finished, so the
        // caller is not left waiting.
        try {
            super.show();
        } catch (Exception e) {
            e.getMessage();
            onFinish();
        }
    }

    private void setReportInfo() {
        if (reportTextView != null && supportReport && reportInfoModel != null) {
            // Only flag 1 changes the text, to the already-reported label; other values keep the
            // layout's default text.
            if (reportInfoModel.getFlag() == 1) {
                reportTextView.setText(IMTextUtils.getSharkText(getContext(), R.string.key_dorlevio_had_report));
            }
        }
    }

    /**
     * Each callback runs just before the dialog dismisses itself.
     */
    public interface OnBtnClickListener {
        void onSetRemarkClick(String remarkName);
        void onMoreInfoClick(String uid);
        void onReportClick(ReportInfoModel reportInfoModel);
    }

    /**
     * Called when the dialog is dismissed or could not be shown.
     */
    public interface OnFinishListener {
        void onFinish();
    }
}
