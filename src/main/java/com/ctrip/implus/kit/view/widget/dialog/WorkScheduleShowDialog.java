/*
 * Shows a bottom dialog with one agent's profile and working schedule, which callers fill in after
 * construction. getDialogView inflates the layout and keeps its text views and avatar image in
 * fields. Each setter then writes into those views, hiding a row whose value is empty and showing
 * it again when a later call brings a value. All setters dereference the cached views, so they
 * need getDialogView to have run first.
 */
package com.ctrip.implus.kit.view.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ctrip.implus.kit.R;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.model.WorkTimeConverter;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;
import com.ctrip.dorlevio.kit.utils.IMImageLoaderUtil;
import com.ctrip.dorlevio.lib.model.Contact;
import com.ctrip.dorlevio.lib.network.model.WorkingScheduleInfo;
import com.ctrip.dorlevio.lib.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 显示排班信息。
 */
public class WorkScheduleShowDialog extends BaseBottomDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView agentNameView;
    private TextView workTimeShowView;
    private TextView workDateShowView;
    private TextView offDateShowView;

    private TextView tvRemarkName;
    private ImageView ivAvatar;
    private TextView tvAgentName;
    private TextView tvJob;
    private TextView tvBizType;

    private TextView workDateTipView;
    private TextView offDateTipView;

    public WorkScheduleShowDialog(@NonNull Context context) {
        super(context);
        // Applies R.style.BottomDialog_Animation to this dialog's window right after construction,
        // before any show.
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
    }

    @Override
    View getDialogView(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context},this,changeQuickRedirect,false,3790,new Class[]{Context.class});
        if(result.isSupported){
            return (View) result.result;
        }
        // Inflated with the application context and no parent. Each child view is then looked up
        // once and kept in its field.
        View rootView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.dorlevio_dialog_work_schedule_show, null);
        agentNameView = FindViewUtils.findView(rootView, R.id.tv_agent_name);
        workTimeShowView = FindViewUtils.findView(rootView, R.id.tv_work_time_show);
        workDateShowView = FindViewUtils.findView(rootView, R.id.tv_work_date_show);
        offDateShowView = FindViewUtils.findView(rootView, R.id.tv_off_date_show);
        ivAvatar = FindViewUtils.findView(rootView, R.id.iv_avatar);
        tvAgentName = FindViewUtils.findView(rootView,R.id.tv_customer_name);
        tvRemarkName = FindViewUtils.findView(rootView, R.id.tv_remark_name);
        tvJob = FindViewUtils.findView(rootView, R.id.tv_job);
        tvBizType = FindViewUtils.findView(rootView,R.id.tv_biztype);
        return rootView;
    }

    public void setBizType(String biztype){
        if(PatchProxy.proxy(new Object[]{biztype},this,changeQuickRedirect,false,3794,new Class[]{String.class}).isSupported){
            return;
        }
        // For example, biztype "X" gives "<service type label> : X". A null or empty value hides
        // the row.
        if(!TextUtils.isEmpty(biztype)){
            tvBizType.setVisibility(View.VISIBLE);
            tvBizType.setText(String.format("%s : %s",I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_service_type),biztype));
        }else{
            tvBizType.setVisibility(View.GONE);
        }
    }

    public void setJobPosition(String jobPosition) {
        if(PatchProxy.proxy(new Object[]{jobPosition},this,changeQuickRedirect,false,3795,new Class[]{String.class}).isSupported){
            return;
        }
        // Follows the same rule as setBizType but with the jobs label, so null or empty hides the
        // row.
        if(!TextUtils.isEmpty(jobPosition)){
            tvJob.setVisibility(View.VISIBLE);
            tvJob.setText(String.format("%s : %s",I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_jobs),jobPosition));
        }else{
            tvJob.setVisibility(View.GONE);
        }
    }

    public void updateAgentInfo(Contact customer){
        if(PatchProxy.proxy(new Object[]{customer},this,changeQuickRedirect,false,3792,new Class[]{Contact.class}).isSupported){
            return;
        }
        String nick;
        // customer must be non-null. An empty nick falls back to StringUtils.encryptUID of the
        // contact id, and the same text goes to both the plain name view and the working-time
        // heading.
        if(!TextUtils.isEmpty(customer.getNick())){
            nick = customer.getNick();
        }else{
            nick = StringUtils.encryptUID(customer.getContactId());
        }
        tvAgentName.setText(nick);
        // The working-time label follows the name after a colon.
        agentNameView.setText(nick+": "+I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_working_time));
        // An empty avatar URL leaves the ImageView as it was. Otherwise IMImageLoaderUtil loads
        // the image round, with the default agent avatar drawable passed as the default image.
        if(!TextUtils.isEmpty(customer.getAvatar())){
            IMImageLoaderUtil.displayRoundImage(customer.getAvatar(), ivAvatar, R.drawable.dorlevio_common_default_agent_avatar);
        }
        if(!TextUtils.isEmpty(customer.getRemarkName())){
            // Uses a full-width colon, unlike the " : " of the biz-type and job rows. An empty
            // remark hides the row, and a non-empty one shows it again.
            tvRemarkName.setVisibility(View.VISIBLE);
            tvRemarkName.setText(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_remark)+"："+customer.getRemarkName());
        }else{
            tvRemarkName.setVisibility(View.GONE);
        }
    }


    /**
     * Rewrites only the heading, using the same name, colon and label pattern as updateAgentInfo.
     * tvAgentName keeps its previous text.
     */
    public void updateAgentName(String agentName) {
        if(PatchProxy.proxy(new Object[]{agentName},this,changeQuickRedirect,false,3791,new Class[]{String.class}).isSupported){
            return;
        }
        agentNameView.setText(agentName+": "+I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_working_time));
    }


    public void updateWorkSchedule(WorkingScheduleInfo info){
        if(PatchProxy.proxy(new Object[]{info},this,changeQuickRedirect,false,3793,new Class[]{WorkingScheduleInfo.class}).isSupported){
            return;
        }
        // info is dereferenced for its work and off days, so it must be non-null.
        // WorkTimeConverter produces the three strings, and each one controls one row.
        String workTime = WorkTimeConverter.formatWorkTime(info);
        String workDate = WorkTimeConverter.formatDates(info.getWorkdays());
        String offDate = WorkTimeConverter.formatDates(info.getOffdays());
        // Each row is hidden when its formatted string is null or empty. For example, a schedule
        // with no off days shows only the work time and work date rows.
        if (TextUtils.isEmpty(workTime)) {
            workTimeShowView.setVisibility(View.GONE);
        } else {
            workTimeShowView.setVisibility(View.VISIBLE);
            workTimeShowView.setText(workTime);
        }
        if (TextUtils.isEmpty(workDate)) {
            workDateShowView.setVisibility(View.GONE);
        } else {
            workDateShowView.setVisibility(View.VISIBLE);
            workDateShowView.setText(workDate);
        }
        if (TextUtils.isEmpty(offDate)) {
            offDateShowView.setVisibility(View.GONE);
        } else {
            offDateShowView.setVisibility(View.VISIBLE);
            offDateShowView.setText(offDate);
        }
    }


}
