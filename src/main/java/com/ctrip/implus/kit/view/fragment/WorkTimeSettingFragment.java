/*
 * Loads the signed-in account's working schedule through AgentApi and lets the user edit it. The
 * user can change the weekly time rows, the time zone, and the lists of extra workdays and off
 * days, then send the result back. onActivityCreated reads the edit permission from ChatConfig and
 * attaches click handlers only when editing is allowed. It then calls getWorkingSchedule, whose
 * callback stores workingScheduleInfo and calls updateView to fill the rows and date sections. Two
 * pieces of state are shared: workingScheduleInfo, which date, time zone and delete handlers write
 * directly, and workTimeModelList, the weekly rows that WorkTimeConverter.parseWorkTimeModel folds
 * back into the schedule before saving. Tapping Complete runs a conflict check, saves, posts
 * WorkScheduleUpdateEvent and closes the screen.
 */
package com.ctrip.implus.kit.view.fragment;

import app.chat.AgentApi;
import app.chat.DorleVioSdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.implus.kit.R;
import com.ctrip.implus.kit.adapter.TimeSelectAdapter;
import com.ctrip.implus.kit.adapter.WorkTimeInWeekAdapter;
import com.ctrip.implus.kit.events.WorkScheduleUpdateEvent;
import com.ctrip.dorlevio.kit.manager.EventBusManager2;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.model.WorkTimeConverter;
import com.ctrip.dorlevio.kit.model.WorkTimeModel;
import com.ctrip.dorlevio.kit.utils.ToastUtils;
import com.ctrip.dorlevio.kit.view.widget.calendar.CalendarManager;
import com.ctrip.dorlevio.kit.view.widget.calendar.CalendarModel;
import com.ctrip.dorlevio.kit.view.widget.calendar.CalendarViewForSingle;
import com.ctrip.implus.kit.view.widget.dialog.DialogCallBackContainer;
import com.ctrip.implus.kit.view.widget.dialog.DialogHandleEvent;
import com.ctrip.implus.kit.view.widget.dialog.DialogManager;
import com.ctrip.implus.kit.view.widget.dialog.DialogModel;
import com.ctrip.dorlevio.kit.view.widget.dialog.DialogType;
import com.ctrip.implus.kit.view.widget.dialog.TimeZoneSelectDialog;
import com.ctrip.implus.kit.view.widget.dialog.WorkTimeSelectDialog;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.network.model.TimeZoneListInfo;
import com.ctrip.dorlevio.lib.network.model.WorkingScheduleInfo;
import com.ctrip.implus.lib.utils.CollectionUtils;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.ctrip.dorlevio.lib.utils.ThreadUtils;

import app.chat2.AccountInfoHolder;
import app.chat2.ChatConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import com.ctrip.dorlevio.kit.view.fragment.BaseFragment;

/**
 * Serves as the click listener for its own toolbar and section views, and for the row callbacks
 * (delete, first slot, second slot) raised by WorkTimeInWeekAdapter.
 */
public class WorkTimeSettingFragment extends BaseFragment implements View.OnClickListener, WorkTimeInWeekAdapter.WorkTimeClickListener {
    /**
     * The two request codes must differ, because onActivityResult uses them to tell whether a
     * calendar result holds workdays or off days.
     */
    private static final int WORK_DAY_REQUEST_CODE = 0x01;
    private static final int OFF_DAY_REQUEST_CODE = 0x02;
    
    /**
     * Null until the first fetch returns. After that it holds either the fetched copy or an empty
     * instance, whether the fetch succeeded or failed. onActivityResult and updateWorkingSchedule
     * check for null before using it.
     */
    private WorkingScheduleInfo workingScheduleInfo;
    /**
     * One model per weekday row shown, kept sorted. Its size is compared with 7, one per weekday,
     * to decide whether the add-row view is shown.
     */
    private List<WorkTimeModel> workTimeModelList;
    private WorkTimeInWeekAdapter workTimeAdapter;
    private LinearLayout addWorkTimeView, addWorkDateView, addOffDateView;
    private TextView tvComplete, tvTimeZone, showWorkDateView, offDateShowView;
    private RelativeLayout workDateShowContainer, offDateShowContainer;
    
    /**
     * 客户端账号是否有修改工时的权限
     */
    private boolean isSupportEditWorkTime;
    
    /**
     * Arguments are an empty Bundle, so the fragment takes no input and reads the account and
     * permission from singletons at start-up.
     */
    public static WorkTimeSettingFragment newInstance() {
        Bundle args = new Bundle();
        WorkTimeSettingFragment fragment = new WorkTimeSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        workTimeModelList = new ArrayList<>();
        isSupportEditWorkTime = ChatConfig.getInstance().isUpdateWorkTime();
        
        // The permission picks both the toolbar title and whether the Complete menu is visible.
        // Without it the screen is read-only.
        if (isSupportEditWorkTime) {
            initToolbar(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_work_time_setting), true);
            menuView.setVisibility(View.VISIBLE);
        } else {
            initToolbar(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_working_time), true);
            menuView.setVisibility(View.GONE);
        }
        // Inflates the right-hand text menu into menuView, which supplies the tv_menu_right view
        // used as the Complete button below. This happens even when menuView is hidden.
        LayoutInflater inflater = LayoutInflater.from(ContextHolder.getContext());
        inflater.inflate(R.layout.dorlevio_menu_right_text, menuView);
        
        initLoadingLayout(R.id.ll_loading);
        
        tvComplete = (TextView) $(getView(), R.id.tv_menu_right);
        tvComplete.setText(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_complete));
        tvComplete.setOnClickListener(this);
        addWorkTimeView = (LinearLayout) $(getView(), R.id.ll_add_work_time);
        tvTimeZone = (TextView) $(getView(), R.id.tv_timezone);
        addWorkDateView = (LinearLayout) $(getView(), R.id.ll_add_work_date);
        addOffDateView = (LinearLayout) $(getView(), R.id.ll_add_holiday);
        workDateShowContainer = (RelativeLayout) $(getView(), R.id.rv_work_date_show);
        showWorkDateView = (TextView) $(getView(), R.id.tv_show_work_date);
        // Both date containers start hidden; showWorkDate and showOffDate later choose between
        // them and their "+" views.
        workDateShowContainer.setVisibility(View.GONE);
        
        offDateShowContainer = (RelativeLayout) $(getView(), R.id.rv_off_date_show);
        offDateShowView = (TextView) $(getView(), R.id.tv_show_off_date);
        offDateShowContainer.setVisibility(View.GONE);
        workTimeAdapter = new WorkTimeInWeekAdapter(getContext());
        // Listeners are attached only with edit permission. Without it no click reaches onClick or
        // the row callbacks, so nothing on screen can change the schedule.
        if (isSupportEditWorkTime) {
            addWorkTimeView.setOnClickListener(this);
            $(getView(), R.id.ll_timezone_select).setOnClickListener(this);
            addWorkDateView.setOnClickListener(this);
            addOffDateView.setOnClickListener(this);
            workDateShowContainer.setOnClickListener(this);
            offDateShowContainer.setOnClickListener(this);
            workTimeAdapter.setItemClickListener(this);
            workTimeAdapter.setIsSupportEdit(true);
            $(getView(), R.id.iv_add_work_tip_icon).setVisibility(View.VISIBLE);
            $(getView(), R.id.iv_off_work_tip_icon).setVisibility(View.VISIBLE);
            $(getView(), R.id.iv_add_timezone_icon).setVisibility(View.VISIBLE);
        } else {
            addWorkTimeView.setVisibility(View.GONE);
            $(getView(), R.id.iv_add_work_tip_icon).setVisibility(View.GONE);
            $(getView(), R.id.iv_off_work_tip_icon).setVisibility(View.GONE);
            $(getView(), R.id.iv_add_timezone_icon).setVisibility(View.GONE);
        }
        initRecyclerView();
        
        getWorkingSchedule();
    }
    
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dorlevio_fragment_work_time_setting, container, false);
        root.setFitsSystemWindows(true);
        return root;
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (workingScheduleInfo == null) {
            return;
        }
        if (requestCode == WORK_DAY_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> result = (ArrayList<String>) CalendarManager.obtainPathResult(data);
                workingScheduleInfo.setWorkdays(result);
                showWorkDate(workingScheduleInfo.getWorkdays());
            }
        } else if (requestCode == OFF_DAY_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> result = (ArrayList<String>) CalendarManager.obtainPathResult(data);
                workingScheduleInfo.setOffdays(result);
                showOffDate(workingScheduleInfo.getOffdays());
            }
        }
    }
    
    private void initRecyclerView() {
        // A LinearLayoutManager with its default orientation shows the weekly rows as a vertical
        // list.
        RecyclerView recyclerView = (RecyclerView) $(getView(), R.id.rv_week_work_time);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(workTimeAdapter);
    }
    
    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.tv_menu_right) {
            updateWorkingSchedule();
        } else if (vId == R.id.ll_timezone_select) {
            getTimeZoneList();
        } else if (vId == R.id.ll_add_work_time) {
            insertWorkTime();
        } else if (vId == R.id.ll_add_work_date) {
            openCalendar(WORK_DAY_REQUEST_CODE);
        } else if (vId == R.id.ll_add_holiday) {
            openCalendar(OFF_DAY_REQUEST_CODE);
        } else if (vId == R.id.rv_work_date_show) {
            openCalendar(WORK_DAY_REQUEST_CODE);
        } else if (vId == R.id.rv_off_date_show) {
            openCalendar(OFF_DAY_REQUEST_CODE);
        }
    }
    
    /**
     * Shows the loading layout, then fetches the schedule for the current account id. The result
     * is handled on the UI thread. A success stores WorkingScheduleInfo.copy of the data, or an
     * empty schedule if the data is null, then calls updateView. A failure stores an empty
     * schedule and shows a toast without calling updateView, so the rows and date sections keep
     * their initial state.
     */
    private void getWorkingSchedule() {
        showLoadingLayoutLoading();
        String accountId = AccountInfoHolder.getInstance().getAccountId();
        DorleVioSdk.getService(AgentApi.class).getWorkingSchedule(accountId, new ResultCallBack<WorkingScheduleInfo>() {
            @Override
            public void onResult(StatusCode statusCode, WorkingScheduleInfo operatorData, String errMsg) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingLayout();
                        if (statusCode == StatusCode.SUCCESS) {
                            if (operatorData != null) {
                                workingScheduleInfo = WorkingScheduleInfo.copy(operatorData);
                            } else {
                                workingScheduleInfo = new WorkingScheduleInfo();
                            }
                            updateView();
                        } else {
                            workingScheduleInfo = new WorkingScheduleInfo();
                            ToastUtils.showShortToast(getContext(), I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_get_work_time_failed));
                        }
                    }
                });
            }
        });
    }
    
    /**
     * Checks for null, rejects conflicting dates, writes the weekly rows into the schedule, fills
     * a default time zone and sends it. On success it shows a toast, posts WorkScheduleUpdateEvent
     * so other screens can refresh, and dismisses itself. On failure the screen stays open with
     * the edits kept.
     */
    private void updateWorkingSchedule() {
        if (workingScheduleInfo == null) {
            ToastUtils.showShortToast(getContext(), I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_update_failed));
            return;
        }
        // processConflictDate shows its own dialog listing the clashing dates, so returning here
        // needs no further message.
        if (processConflictDate(workingScheduleInfo.getWorkdays(), workingScheduleInfo.getOffdays())) {
            // 工作日和节假日冲突，不做更新
            return;
        }
        
        // Time edits from the section dialogs change only workTimeModelList, so this step is what
        // carries them into the schedule before sending.
        WorkTimeConverter.parseWorkTimeModel(workTimeModelList, workingScheduleInfo);
        // An empty or missing time zone is sent as "GMT+8" rather than left blank.
        if (TextUtils.isEmpty(workingScheduleInfo.getTimeZone())) {
            workingScheduleInfo.setTimeZone("GMT+8");
        }
        DorleVioSdk.getService(AgentApi.class).setWorkingSchedule(workingScheduleInfo, new ResultCallBack<Object>() {
            
            @Override
            public void onResult(StatusCode statusCode, Object operatorData, String errMsg) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (statusCode == StatusCode.SUCCESS) {
                            ToastUtils.showShortToast(getContext(), I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_update_success));
                            EventBusManager2.post2(new WorkScheduleUpdateEvent());
                            dismissSelf();
                        } else {
                            ToastUtils.showShortToast(getContext(), I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_update_failed));
                        }
                    }
                });
                
            }
        });
    }
    
    /**
     * 新增一个工作时间段
     */
    private void insertWorkTime() {
        // Offers the weekdays from WorkTimeConverter.getWeeksToAdd in a multi-select dialog. Each
        // chosen weekday gets a row with default slots 09:00–12:00 and 13:00–18:00. The list is
        // then sorted, pushed to the adapter and parsed into the schedule at once. Choosing Mon
        // and Wed, for instance, adds two rows, each with both default slots.
        final TimeZoneSelectDialog dialog = new TimeZoneSelectDialog(getContext());
        dialog.updateDataSource(WorkTimeConverter.getWeeksToAdd(workingScheduleInfo));
        dialog.setAdapterSelectMode(TimeSelectAdapter.SelectMode.MULTI);
        dialog.setSelectChangedListener(new TimeSelectAdapter.SelectChangedListener() {
            @Override
            public void onChanged(List<String> selectedTimeZones) {
                if (selectedTimeZones != null && selectedTimeZones.size() > 0) {
                    for (String week : selectedTimeZones) {
                        WorkTimeModel workTimeModel = new WorkTimeModel();
                        workTimeModel.setWeek(week);
                        // 给一些初始的默认值
                        workTimeModel.setWorkTimeA("09:00");
                        workTimeModel.setOffWorkTimeA("12:00");
                        workTimeModel.setWorkTimeB("13:00");
                        workTimeModel.setOffWorkTimeB("18:00");
                        workTimeModelList.add(workTimeModel);
                    }
                    // Sorting relies on WorkTimeModel's natural order, so new rows land in weekday
                    // order rather than at the end.
                    Collections.sort(workTimeModelList);
                    workTimeAdapter.updateWorkTime(workTimeModelList);
                    WorkTimeConverter.parseWorkTimeModel(workTimeModelList, workingScheduleInfo);
                }
                // Seven rows cover every weekday, so the add-row view is hidden. The check runs
                // even when nothing was selected, which leaves the view as it was.
                if (isSupportEditWorkTime && workTimeModelList.size() >= 7 && addWorkTimeView.getVisibility() != View.GONE) {
                    addWorkTimeView.setVisibility(View.GONE);
                }
            }
        });
        dialog.show();
    }
    
    @Override
    public void onDeleteItemClick(WorkTimeModel workTimeModel) {
        workTimeModelList.remove(workTimeModel);
        workTimeAdapter.updateWorkTime(workTimeModelList);
        // 可以重新插入了
        if (isSupportEditWorkTime && workTimeModelList.size() < 7 && addWorkTimeView.getVisibility() != View.VISIBLE) {
            addWorkTimeView.setVisibility(View.VISIBLE);
        }
        if (WorkTimeModel.WEEK_NAME.get(0).equals(workTimeModel.getWeek())) {
            workingScheduleInfo.setMon(null);
        } else if (WorkTimeModel.WEEK_NAME.get(1).equals(workTimeModel.getWeek())) {
            workingScheduleInfo.setTue(null);
        } else if (WorkTimeModel.WEEK_NAME.get(2).equals(workTimeModel.getWeek())) {
            workingScheduleInfo.setWed(null);
        } else if (WorkTimeModel.WEEK_NAME.get(3).equals(workTimeModel.getWeek())) {
            workingScheduleInfo.setThu(null);
        } else if (WorkTimeModel.WEEK_NAME.get(4).equals(workTimeModel.getWeek())) {
            workingScheduleInfo.setFri(null);
        } else if (WorkTimeModel.WEEK_NAME.get(5).equals(workTimeModel.getWeek())) {
            workingScheduleInfo.setSat(null);
        } else if (WorkTimeModel.WEEK_NAME.get(6).equals(workTimeModel.getWeek())) {
            workingScheduleInfo.setSun(null);
        }
    }
    
    @Override
    public void onSectionTimeAClick(WorkTimeModel workTimeModel) {
        final WorkTimeSelectDialog workTimeSelectDialog = new WorkTimeSelectDialog(getContext());
        workTimeSelectDialog.setSectionStartTime(workTimeModel.getWorkTimeB());
        workTimeSelectDialog.setWorkTimeSelect(workTimeModel.getWorkTimeA());
        workTimeSelectDialog.setOffWorkTimeSelect(workTimeModel.getOffWorkTimeA());
        workTimeSelectDialog.setTimeSelectListener(new WorkTimeSelectDialog.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(String workTime, String offWorkTime) {
                int modelIndex = workTimeModelList.indexOf(workTimeModel);
                workTimeModelList.get(modelIndex).setWorkTimeA(workTime);
                workTimeModelList.get(modelIndex).setOffWorkTimeA(offWorkTime);
                workTimeAdapter.updateWorkTime(workTimeModelList);
            }
        });
        workTimeSelectDialog.show();
    }
    
    @Override
    public void onSectionTimeBClick(WorkTimeModel workTimeModel) {
        final WorkTimeSelectDialog workTimeSelectDialog = new WorkTimeSelectDialog(getContext());
        workTimeSelectDialog.setSectionEndTime(workTimeModel.getOffWorkTimeA());
        workTimeSelectDialog.setWorkTimeSelect(workTimeModel.getWorkTimeB());
        workTimeSelectDialog.setOffWorkTimeSelect(workTimeModel.getOffWorkTimeB());
        workTimeSelectDialog.setTimeSelectListener(new WorkTimeSelectDialog.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(String workTime, String offWorkTime) {
                int modelIndex = workTimeModelList.indexOf(workTimeModel);
                workTimeModelList.get(modelIndex).setWorkTimeB(workTime);
                workTimeModelList.get(modelIndex).setOffWorkTimeB(offWorkTime);
                workTimeAdapter.updateWorkTime(workTimeModelList);
            }
        });
        workTimeSelectDialog.show();
    }
    
    /**
     * Builds a multi-select single calendar from 16 months before now to 16 months after, with the
     * existing dates of the chosen kind preselected. The selection comes back through
     * onActivityResult under the same request code.
     */
    private void openCalendar(int requestCode) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -16);
        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.add(Calendar.MONTH, 16);
        if (workingScheduleInfo.getTimeZone() != null) {
            Calendar.getInstance(TimeZone.getTimeZone(workingScheduleInfo.getTimeZone()));
        }
        List<String> selectedDates = new ArrayList<String>();
        if (requestCode == WORK_DAY_REQUEST_CODE) {
            // 加入已经设置过的工作日
            if (workingScheduleInfo.getWorkdays() != null && workingScheduleInfo.getWorkdays().size() > 0) {
                selectedDates.addAll(workingScheduleInfo.getWorkdays());
            }
        } else if (requestCode == OFF_DAY_REQUEST_CODE) {
            if (workingScheduleInfo.getOffdays() != null && workingScheduleInfo.getOffdays().size() > 0) {
                selectedDates.addAll(workingScheduleInfo.getOffdays());
            }
        }
        // The total of 32 months matches the span from −16 to +16 months built above.
        CalendarModel model = new CalendarModel.CalendarSelectExchangeModelBuilder()
                .setTitleBarColor(1)
                .setmMinDate(calendar)
                .setmMaxDate(calendarEnd)
                .setnTotalMonth(32)
                .setSelectedDate(selectedDates)
                .setCalendarFragment(CalendarViewForSingle.class)
                .setIsOpenViewCalendar(true).setIsFourLines(false)
                .setIsMultiSelect(true).setShowToday(true).create();
        CalendarManager.goCalendar(this, model, requestCode);
    }
    
    /**
     * Shows a progress dialog while the time zone list loads. A success with a non-empty list
     * opens the picker. A failure, or an empty list, shows a toast instead.
     */
    private void getTimeZoneList() {
        showProgressDialog(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_loading));
        DorleVioSdk.getService(AgentApi.class).getTimeZones(new ResultCallBack<List<TimeZoneListInfo>>() {
            @Override
            public void onResult(StatusCode statusCode, List<TimeZoneListInfo> operatorData, String errMsg) {
                dismissProgressDialog();
                if (statusCode == StatusCode.SUCCESS && CollectionUtils.isNotEmpty(operatorData)) {
                    showSelectTimeZoneDialog(operatorData);
                } else {
                    ToastUtils.showShortToast(getContext(), I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_get_timezone_failed));
                }
            }
        });
    }
    
    /**
     * Lists the display names in server order and preselects the entry equal to the current
     * display name. The result is −1 when none match, and a later match replaces an earlier one.
     * For example, if the current name is the third entry, selectIndex is 2. The picked name and
     * its default offset are stored in the schedule and shown in the label.
     */
    private void showSelectTimeZoneDialog(final List<TimeZoneListInfo> operatorData) {
        List<String> timeZones = new ArrayList<String>();
        int selectIndex = -1;
        for (TimeZoneListInfo info : operatorData) {
            String timeZoning = info.getTimeZoneDisplayName();
            if (TextUtils.equals(timeZoning, workingScheduleInfo.getTimeZoneDisplayName())) {
                selectIndex = operatorData.indexOf(info);
            }
            timeZones.add(timeZoning);
        }
        final TimeZoneSelectDialog dialog = new TimeZoneSelectDialog(getContext());
        dialog.setSelectedIndex(selectIndex);
        dialog.updateDataSource(timeZones);
        dialog.setAdapterSelectMode(TimeSelectAdapter.SelectMode.SINGLE);
        final List<String> finalTimeZoneNames = timeZones;
        dialog.setSelectChangedListener(new TimeSelectAdapter.SelectChangedListener() {
            @Override
            public void onChanged(List<String> selectedTimeZones) {
                if (selectedTimeZones != null && selectedTimeZones.size() > 0) {
                    tvTimeZone.setText(selectedTimeZones.get(0));
                    // The names were added in the same order as operatorData, so the name's
                    // position in finalTimeZoneNames is also its position in operatorData.
                    int addressIndex = finalTimeZoneNames.indexOf(selectedTimeZones.get(0));
                    workingScheduleInfo.setTimeZoneDisplayName(selectedTimeZones.get(0));
                    workingScheduleInfo.setTimeZone(operatorData.get(addressIndex).getDefaultOffset());
                }
            }
        });
        dialog.show();
    }
    
    /**
     * A non-empty list hides the "+" view and shows the container with the dates formatted by
     * WorkTimeConverter. An empty or null list does the opposite. Without edit permission the "+"
     * view is always hidden, but filled dates are still shown, as read-only.
     */
    private void showWorkDate(List<String> workDates) {
        if (workDates != null && workDates.size() > 0) {
            addWorkDateView.setVisibility(View.GONE);
            workDateShowContainer.setVisibility(View.VISIBLE);
            showWorkDateView.setText(WorkTimeConverter.formatDates(workDates));
        } else {
            addWorkDateView.setVisibility(View.VISIBLE);
            workDateShowContainer.setVisibility(View.GONE);
        }
        if (!isSupportEditWorkTime) {
            // 无编辑权限不显示“+”
            addWorkDateView.setVisibility(View.GONE);
        }
    }
    
    /**
     * Same rules as showWorkDate, applied to the off-day "+" view and container.
     */
    private void showOffDate(List<String> offDates) {
        if (offDates != null && offDates.size() > 0) {
            addOffDateView.setVisibility(View.GONE);
            offDateShowContainer.setVisibility(View.VISIBLE);
            offDateShowView.setText(WorkTimeConverter.formatDates(offDates));
        } else {
            addOffDateView.setVisibility(View.VISIBLE);
            offDateShowContainer.setVisibility(View.GONE);
        }
        if (!isSupportEditWorkTime) {
            // 无编辑权限不显示“+”
            addOffDateView.setVisibility(View.GONE);
        }
    }
    
    /**
     * Rebuilds the rows from the schedule: it clears the list, refills it from
     * WorkTimeConverter.getWorkTimeModels, sorts it and pushes it to the adapter. With edit
     * permission, the add-row view is hidden at seven or more rows and shown below that. The time
     * zone label changes only when a display name exists; otherwise the layout's text stays. Both
     * date sections are then refreshed.
     */
    private void updateView() {
        workTimeModelList.clear();
        List<WorkTimeModel> list = WorkTimeConverter.getWorkTimeModels(workingScheduleInfo);
        workTimeModelList.addAll(list);
        Collections.sort(workTimeModelList);
        workTimeAdapter.updateWorkTime(workTimeModelList);
        if (isSupportEditWorkTime && workTimeModelList.size() >= 7) {
            addWorkTimeView.setVisibility(View.GONE);
        } else if (isSupportEditWorkTime) {
            addWorkTimeView.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(workingScheduleInfo.getTimeZoneDisplayName())) {
            tvTimeZone.setText(workingScheduleInfo.getTimeZoneDisplayName());
        }
        showWorkDate(workingScheduleInfo.getWorkdays());
        showOffDate(workingScheduleInfo.getOffdays());
    }
    
    /**
     * 判断工作日和节假日是否冲突
     *
     * @return true 冲突；false 不冲突
     */
    private boolean processConflictDate(List<String> workDates, List<String> offDates) {
        if (workDates == null || offDates == null) {
            return false;
        }
        List<String> conflictDate = new ArrayList<>();
        for (String will : workDates) {
            if (offDates.contains(will)) {
                conflictDate.add(will);
            }
        }
        
        if (conflictDate.size() > 0) {
            // The conflict list is passed to String.format as a List, so it appears in the message
            // as its toString form, such as [d2].
            showSingleDialog(String.format(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_work_date_holiday_conflict), conflictDate), null);
            return true;
        }
        return false;
    }
    
    
    /**
     * Shows a single-button dialog with no title, using the localized "know" text as the button
     * label. The callback may be null, as it is for the conflict message. The dialog is shown
     * through the host activity's support FragmentManager, so the fragment must be attached when
     * this runs.
     */
    private void showSingleDialog(String tips, DialogHandleEvent singleClickCallBack) {
        DialogModel.DialogModelBuilder builder = new DialogModel.DialogModelBuilder(DialogType.SINGLE, "aaa");
        builder.setSingleText(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_know));
        builder.setDialogContext(tips);
        builder.setBackable(true).setSpaceable(true).setHasTitle(false);
        DialogModel dialogModel = builder.creat();
        
        DialogCallBackContainer callBack = new DialogCallBackContainer();
        callBack.singleClickCallBack = singleClickCallBack;
        
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        
        DialogManager.showDialogFragment(fragmentManager, dialogModel, callBack, this, null);
    }
}
