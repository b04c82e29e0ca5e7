/*
 * Lets the user pick one working period as a start time and an end time on two wheels of HH:mm
 * strings, then passes the pair to an OnTimeSelectListener. Confirm runs returnData, which checks
 * the pair against itself and against the neighbouring periods set through setSectionEndTime and
 * setSectionStartTime. A failed check shows a toast and keeps the dialog open, while a passing
 * pair goes to the listener and the dialog is dismissed. The wheel setters use views assigned in
 * getDialogView, so that method must run first.
 */
package com.ctrip.implus.kit.view.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.ctrip.implus.kit.R;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.utils.DateUtil;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;
import com.ctrip.dorlevio.kit.utils.ToastUtils;
import com.ctrip.implus.kit.view.widget.wheelview.WheelView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 工作时段选择弹框。
 */
public class WorkTimeSelectDialog extends BaseBottomDialog implements View.OnClickListener{
    public static ChangeQuickRedirect changeQuickRedirect;
    private WheelView wheelViewOffWork;
    private WheelView wheelViewWork;
    private OnTimeSelectListener timeSelectListener;
    private List<String> timeList;
    /**
     * Kept for the toasts shown by returnData.
     */
    private Context context;
    /**
     * The end of the previous period, set by setSectionEndTime. The chosen start must not be
     * earlier than this.
     */
    private String endTime;
    /**
     * The start of the next period, set by setSectionStartTime. The chosen end must not be later
     * than this.
     */
    private String startTime;

    public WorkTimeSelectDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        // Built here so the selection setters can look up indexes. The wheels get their own lists
        // from separate getList calls.
        timeList = getList();
    }


    private List<String> getList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,3799,new Class[]{});
        if(result.isSupported){
            return (List<String>) result.result;
        }
        // Each date returned by DateUtil.getDateByInterval is formatted as HH:mm and added in the
        // order returned.
        List<String> list = new ArrayList<>();
        List<Date> dateList = DateUtil.getDateByInterval(new Date(),30);  //获取30分钟间隔的所有日期
        DateFormat sdf = new SimpleDateFormat("HH:mm");
        for(Date date:dateList){
            String dateString = sdf.format(date);
            list.add(dateString);
        }
        //单独添加 24:00 作为最后一项。
        list.add("24:00");
        // The default lenient SimpleDateFormat parses 24:00 in returnData as midnight of the next
        // day, so it compares later than every other entry. For example, a start of 23:30 with an
        // end of 24:00 passes the start-before-end check.
        return list;
    }

    private void initWheelView(View rootView) {
        if(PatchProxy.proxy(new Object[]{rootView},this,changeQuickRedirect,false,3797,new Class[]{View.class}).isSupported){
            return;
        }
        wheelViewWork = FindViewUtils.findView(rootView,R.id.wheel_view_work);
        wheelViewWork.setData(getList());
        wheelViewWork.setCyclic(false);
        wheelViewOffWork = FindViewUtils.findView(rootView,R.id.wheel_view_off_work);
        wheelViewOffWork.setData(getList());
        wheelViewOffWork.setCyclic(false);
    }


    private void returnData() {
        if(PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,3798,new Class[]{}).isSupported){
            return;
        }
        // With no listener, confirm does nothing and the dialog stays open.
        if (timeSelectListener != null) {
            try{
                SimpleDateFormat  sdf = new SimpleDateFormat("HH:mm");
                String workTime = wheelViewWork.getSelectedItemData();
                String offWorkTime = wheelViewOffWork.getSelectedItemData();
                // Parsing with only HH:mm puts every value on the same base day, so the time of
                // day alone decides the comparisons.
                Date sDate = sdf.parse(workTime);
                Date eDate = sdf.parse(offWorkTime);
                Date leDate = null;  //上一时间段的结束时间。
                Date nsDate = null;  // 下一时间段的开始时间。
                if(!TextUtils.isEmpty(endTime)){
                    leDate = sdf.parse(endTime);
                }
                if(!TextUtils.isEmpty(startTime)){
                    nsDate = sdf.parse(startTime);
                }
                // The checks run in order and the first failure wins. A start equal to its end is
                // refused. Equal bounds pass the neighbour checks: with a previous end of 12:00, a
                // start of 12:00 passes and 11:30 is refused; with a next start of 18:00, an end
                // of 18:00 passes and 18:30 is refused.
                if(sDate.compareTo(eDate) >= 0){
                    // 开始时间不早于结束时间
                    ToastUtils.showShortToast(context,I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_after_work_time_later_work_time));
                }else if(leDate != null && leDate.compareTo(sDate) > 0){
                    // 要编辑的开始时间比上一时间段的结束时间更早！
                    ToastUtils.showShortToast(context,I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_not_include_previous_paragraph));
                }else if(nsDate != null && nsDate.compareTo(eDate) < 0 ){
                    // 要编辑的结束时间比下一时间段的开始时间更晚。
                    ToastUtils.showShortToast(context,I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_not_include_next_paragraph));
                }else{
                    timeSelectListener.onTimeSelect(workTime,offWorkTime);
                    dismiss();
                }
            }catch(ParseException e){
                e.printStackTrace();
            }
        }
    }

    @Override
    View getDialogView(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3796, new Class[]{Context.class});
        if (result.isSupported) {
            return (View) result.result;
        }
        View rootView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.dorlevio_dialog_worktime_select, null);
        FindViewUtils.findView(rootView, R.id.tv_cancel).setOnClickListener(this);
        FindViewUtils.findView(rootView, R.id.tv_title).setVisibility(View.GONE);
        FindViewUtils.findView(rootView, R.id.tv_confirm).setOnClickListener(this);
        initWheelView(rootView);

        return rootView;
    }

    @Override
    public void onClick(View view) {

        if(PatchProxy.proxy(new Object[]{view},this,changeQuickRedirect,false,3804,new Class[]{View.class}).isSupported){
            return;
        }

        int i = view.getId();
        if (i == R.id.tv_confirm) {
            returnData();
        } else if (i == R.id.tv_cancel) {
            dismiss();
        }
    }

    public void setOffWorkTimeSelect(String offWorkTime){
        if(PatchProxy.proxy(new Object[]{offWorkTime},this,changeQuickRedirect,false,3803,new Class[]{String.class}).isSupported){
            return;
        }
        // A time not found in timeList, such as 08:15, falls back to index 0, the first entry.
        int currentIndex = timeList.indexOf(offWorkTime);
        currentIndex = currentIndex < 0 ? 0 : currentIndex;
        wheelViewOffWork.setSelectedItemPosition(currentIndex);
    }

    /**
     * 上一段工作时间的结束时间.
     */
    public void setSectionEndTime(String sectionEndTime){
        if(PatchProxy.proxy(new Object[]{sectionEndTime},this,changeQuickRedirect,false,3800,new Class[]{String.class}).isSupported){
            return;
        }
        // An empty value is ignored and any earlier end time stays, so this setter cannot clear
        // the previous-period check.
        if(TextUtils.isEmpty(sectionEndTime)){
            return;
        }
        this.endTime = sectionEndTime;
    }

    /**
     * 下一段工作时间的开始时间
     */
    public void setSectionStartTime(String sectionStartTime){
        if(PatchProxy.proxy(new Object[]{sectionStartTime},this,changeQuickRedirect,false,3801,new Class[]{String.class}).isSupported){
            return;
        }
        // As with setSectionEndTime, an empty value keeps any start time set earlier.
        if(TextUtils.isEmpty(sectionStartTime)){
            return;
        }
        this.startTime = sectionStartTime;
    }

    public void setTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    public void setWorkTimeSelect(String workTime){
        if(PatchProxy.proxy(new Object[]{workTime},this,changeQuickRedirect,false,3802,new Class[]{String.class}).isSupported){
            return;
        }
        int currentIndex = timeList.indexOf(workTime);
        currentIndex = currentIndex < 0 ? 0 : currentIndex;
        wheelViewWork.setSelectedItemPosition(currentIndex);
    }



    /**
     * Receives the start and end strings exactly as the wheels show them, for example 09:00 and
     * 24:00.
     */
    public interface OnTimeSelectListener {
        void onTimeSelect(String workTime,String offWorkTime);
    }
}
