/*
 * Hosts the calendar fragment that the CalendarModel in the launch extras chooses, and turns the
 * user's pick into the activity result. onCreate reads the model and the open-type flag, builds
 * the fragment through initFragment, and either adds it or reattaches one the fragment manager
 * restored. When the fragment reports a selection, the dates are sorted and formatted as
 * "yyyy-MM-dd". They then go either to a serialized callback listener or into a result intent
 * under KEY_SELECTED_DATE, and finish() then runs the fragment's exit animation.
 */
package com.ctrip.dorlevio.kit.view.widget.calendar;

import android.annotation.TargetApi;
import android.common.lib.logcat.L;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.ctrip.dorlevio.kit.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class CalendarSelectActivity extends FragmentActivity implements CalendarViewBase.OnCalendarSingleSelectListener {
    public static final String KEY_CALENDAR_JUMPFIRST = "key_calendar_jumpfirst";
    public static final String KEY_CALENDAR_MODEL = "key_CtripCalendarModel";
    public static final String KEY_CALENDAR_OPEN_TYPE = "key_calendar_open_type";
    public static final String KEY_CALLBACK = "key_callback_calendar";
    public static final String KEY_SELECTED_DATE = "key_selected_date";
    public static ChangeQuickRedirect changeQuickRedirect;
    private CalendarViewBase baseFragment;
    private CalendarModel.OnCalendarSelectCallBackListener mSingleCallBackListener;
    /**
     * Collects formatted days for the result intent. It is created in onCreate, before any
     * selection callback can arrive.
     */
    private ArrayList<String> selectedDays;
    boolean isOpenViewCalendar = false;
    /**
     * The pattern matches the strings that CalendarManager.obtainPathResult hands back to callers.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    private void addFragment(Fragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 3272, new Class[]{Fragment.class}).isSupported) {
            return;
        }

        // The fragment fills the window content directly, and its tag is its simple class name.
        // onCreate looks up that same tag to detect a restored instance. commitAllowingStateLoss
        // avoids a crash if state was already saved.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(android.R.id.content, fragment, fragment.getClass().getSimpleName());
        ft.commitAllowingStateLoss();
    }

    @TargetApi(19)
    private void setTransparent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3274, new Class[0]).isSupported) {
            return;
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3273, new Class[0]).isSupported) {
            return;
        }

        // overridePendingTransition called right after super.finish() sets the exit animation.
        // Without it the platform default transition would play for the view-calendar open mode.
        super.finish();
        if (this.baseFragment != null) {
            this.baseFragment.finishAnimation();
        }
        if (this.isOpenViewCalendar) {
            overridePendingTransition(R.anim.dorlevio_push_up_in, R.anim.dorlevio_push_down_out);
        }
    }

    /**
     * Uses the model's fragment class, or falls back to CalendarViewForSingle. The class must
     * extend CalendarViewBase and have an accessible no-argument constructor. If instantiation
     * fails, the error is only printed and baseFragment stays null, so onCreate adds nothing and
     * the screen is empty. isOpenViewCalendar must be set before this call, because it is copied
     * into the fragment here.
     */
    public void initFragment(CalendarModel calendarModel, Bundle bundle) {
        Class<?> clazz;
        if (PatchProxy.proxy(new Object[]{calendarModel, bundle}, this, changeQuickRedirect, false, 3271, new Class[]{CalendarModel.class, Bundle.class}).isSupported || calendarModel == null) {
            return;
        }
        Class<?> fragment = calendarModel.getCalendarFragment();
        if (fragment == null) {
            clazz = CalendarViewForSingle.class;
        } else {
            clazz = fragment;
        }

        try {
            this.baseFragment = (CalendarViewBase) clazz.newInstance();
            this.baseFragment.setArguments(bundle);
            this.baseFragment.setOpenViewCalendar(this.isOpenViewCalendar);
            this.baseFragment.setCalendarSingleSelectListener(this);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCalendarSingleSelected(List<Calendar> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 3275, new Class[]{List.class}).isSupported) {
            return;
        }

        // Sorts in place by time, because Calendar is Comparable. Two days picked out of order
        // therefore come back earliest first, both to the listener and in the intent.
        Collections.sort(list);
        for (Calendar gregorianCalendar : list) {
            this.selectedDays.add(this.dateFormat.format(gregorianCalendar.getTime()));
        }
        // -1 is RESULT_OK. When a listener exists it receives the Calendar list and the result
        // carries no intent, so obtainPathResult has nothing to read on that path.
        if (this.mSingleCallBackListener != null) {
            this.mSingleCallBackListener.onCalendarCallBack(list);
            setResult(-1);
        } else {
            Intent intent = new Intent();
            intent.putStringArrayListExtra(KEY_SELECTED_DATE, this.selectedDays);
            setResult(-1, intent);
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3269, new Class[]{Bundle.class}).isSupported) {
            return;
        }

        // FEATURE_NO_TITLE must be requested before super.onCreate sets up the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        this.selectedDays = new ArrayList<>();
        Intent intent = getIntent();
        Bundle extras = null;
        if (intent != null) {
            extras = intent.getExtras();
        }

        // Without a model no fragment is built, and the activity shows an empty window.
        if (extras != null && extras.get(KEY_CALENDAR_MODEL) != null) {
            CalendarModel calendarModel = (CalendarModel) extras.get(KEY_CALENDAR_MODEL);
            // Read before initFragment, because initFragment passes this flag into the new
            // fragment.
            this.isOpenViewCalendar = extras.getBoolean(KEY_CALENDAR_OPEN_TYPE, false);
            if (calendarModel != null) {
                initFragment(calendarModel, extras);
            }

            // Present only if the launcher put a serialized listener under KEY_CALLBACK.
            // CalendarManager never does, so its launches get their dates through the result
            // intent.
            this.mSingleCallBackListener = (CalendarModel.OnCalendarSelectCallBackListener) extras.getSerializable(KEY_CALLBACK);
        }

        // After a recreation the fragment manager already holds the old fragment under the
        // class-name tag. Reusing it and rewiring the listener and flag avoids stacking a second
        // copy. The instance just built by initFragment is then discarded.
        if (this.baseFragment != null) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag(this.baseFragment.getClass().getSimpleName());
            if (restored instanceof CalendarViewBase) {
                this.baseFragment = (CalendarViewBase) restored;
                this.baseFragment.setOpenViewCalendar(this.isOpenViewCalendar);
                this.baseFragment.setCalendarSingleSelectListener(this);
            } else {
                addFragment(this.baseFragment);
            }
        }

        // Failures from the window calls are only logged, so the screen still opens with the
        // default status bar.
        if (this.isOpenViewCalendar) {
            try {
                setTransparent();
            } catch (Exception e) {
                L.e("CalendarSelectActivity", "setTranslucentStatus Exception " + e.getClass() + e.getMessage(), new Object[0]);
            }
        }
    }

    @Override
    public void setTheme(int resid) {
        if (PatchProxy.proxy(new Object[]{new Integer(resid)}, this, changeQuickRedirect, false, 3270, new Class[]{Integer.TYPE}).isSupported) {
            return;
        }

        super.setTheme(resid);
    }
}
