/*
 * Settings screen that shows the agent's current working-language name and lets the user change
 * it. newInstance stores the name in the arguments, and onActivityCreated reads it into a
 * LocaleInfo, shows it, and registers with the event bus, which is paired with unregistering in
 * onDestroyView. Tapping the row opens WorkLocaleSelectFragment. Another path runs
 * requestLocaleList, then showSelectLocaleDialog, then updateLocale: it fetches the available
 * locales, lets the user pick one, sends the choice to the server and, on success, posts a
 * NickNameChangeEvent of type "locale". onEvent uses that event to refresh the label.
 */
package com.ctrip.implus.kit.view.fragment;

import app.chat.AgentApi;
import app.chat.DorleVioSdk;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ctrip.implus.kit.R;
import com.ctrip.implus.kit.adapter.TimeSelectAdapter;
import com.ctrip.implus.kit.events.NickNameChangeEvent;
import com.ctrip.dorlevio.kit.manager.EventBusManager2;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.utils.ToastUtils;
import com.ctrip.implus.kit.view.widget.dialog.TimeZoneSelectDialog;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.network.model.LocaleInfo;
import com.ctrip.implus.lib.utils.CollectionUtils;
import com.ctrip.dorlevio.lib.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import com.ctrip.dorlevio.kit.view.fragment.BaseFragment;

public class WorkLocaleSettingFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Argument key; newInstance and onActivityCreated use the same literal, and the event change
     * type also uses "locale".
     */
    public static final String LOCALE = "locale";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Current selection: the name comes from the arguments, while the locale code is filled in
     * only after a pick in the select dialog.
     */
    private LocaleInfo localeInfo;
    private TextView tvLocaleView;

    public static WorkLocaleSettingFragment newInstance(String locale) {
        // The target is null and the static flag is true because this is a static factory.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{locale}, null, changeQuickRedirect, true, 2992, new Class[]{String.class});
        if (result.isSupported) {
            return (WorkLocaleSettingFragment) result.result;
        }
        Bundle bundle = new Bundle();
        bundle.putString("locale", locale);
        WorkLocaleSettingFragment fragment = new WorkLocaleSettingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 2993, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class});
        if (result.isSupported) {
            return (View) result.result;
        }
        View view = inflater.inflate(R.layout.dorlevio_fragment_work_locale, container, false);
        view.setFitsSystemWindows(true);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2994, new Class[]{Bundle.class}).isSupported) {
            super.onActivityCreated(savedInstanceState);
            // Registration happens here, so onEvent can fire any time until onDestroyView
            // unregisters.
            EventBusManager2.register2(this);
            this.initToolbar(I18NStringManager.getInstance().getI18NString(this.getContext(), R.string.key_dorlevio_working_language_setting), true);
            Bundle bundle = this.getArguments();
            // A fresh LocaleInfo is created each time; without arguments its name stays null.
            this.localeInfo = new LocaleInfo();
            if (bundle != null) {
                this.localeInfo.setLocaleName(bundle.getString("locale"));
            }
            this.tvLocaleView = (TextView) $(this.getView(), R.id.tv_locale);
            this.$(this.getView(), R.id.rl_work_locale).setOnClickListener(this);
            // With no stored name the label keeps whatever text the layout defines.
            if (!TextUtils.isEmpty(this.localeInfo.getLocaleName())) {
                this.tvLocaleView.setText(this.localeInfo.getLocaleName());
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2995, new Class[]{View.class}).isSupported) {
            if (v.getId() == R.id.rl_work_locale) {
                // The current name is passed on so the selection screen knows the existing choice;
                // the new fragment is added with this one as its host.
                this.addFragment(WorkLocaleSelectFragment.newInstance(this.localeInfo.getLocaleName()), this);
            }

        }
    }

    @Subscribe
    public void onEvent(NickNameChangeEvent event) {
        if (!PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2996, new Class[]{NickNameChangeEvent.class}).isSupported) {
            // Only events whose change type equals "locale", ignoring case, are handled; here the
            // event's nickName field carries the locale name, and other change types are ignored.
            if (event != null && StringUtils.isEqualsIgnoreCase(event.changeType, "locale")) {
                this.tvLocaleView.setText(event.nickName);
            }

        }
    }

    private void requestLocaleList() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2997, new Class[0]).isSupported) {
            // The request is asynchronous; the dialog opens only on SUCCESS with a non-empty list,
            // and failures or empty results produce no feedback.
            DorleVioSdk.getService(AgentApi.class).getLocales(new ResultCallBack<List<LocaleInfo>>() {
                @Override
                public void onResult(ResultCallBack.StatusCode code, List<LocaleInfo> locales, String errorMsg) {
                    if (PatchProxy.proxy(new Object[]{code, locales, errorMsg}, this, changeQuickRedirect, false, 3003, new Class[]{ResultCallBack.StatusCode.class, List.class, String.class}).isSupported) {
                        return;
                    }
                    if (code == ResultCallBack.StatusCode.SUCCESS && CollectionUtils.isNotEmpty(locales)) {
                        WorkLocaleSettingFragment.this.showSelectLocaleDialog(locales);
                    }
                }
            });
        }
    }

    private void showSelectLocaleDialog(final List<LocaleInfo> locales) {
        if (!PatchProxy.proxy(new Object[]{locales}, this, changeQuickRedirect, false, 2998, new Class[]{List.class}).isSupported) {
            TimeZoneSelectDialog selectDialog = new TimeZoneSelectDialog(this.getContext());
            final List<String> localeNames = new ArrayList<>();

            LocaleInfo localeInfo;
            // The names are collected in the same order as locales, so a position in localeNames
            // maps to the same position in locales; the add runs in the loop's update clause,
            // after each next().
            for (Iterator<LocaleInfo> iterator = locales.iterator(); iterator.hasNext(); localeNames.add(localeInfo.getLocaleName())) {
                localeInfo = iterator.next();
            }

            selectDialog.updateDataSource(localeNames);
            // Single-select mode; the listener below only reads the first element of the
            // selection.
            selectDialog.setDialogMode("工作语言选择", true, true, TimeSelectAdapter.SelectMode.SINGLE);
            selectDialog.setSelectChangedListener(new TimeSelectAdapter.SelectChangedListener() {
                @Override
                public void onChanged(List<String> data) {
                    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 3005, new Class[]{List.class}).isSupported) {
                        return;
                    }

                    if (data != null && data.size() > 0) {
                        // The label changes before the server confirms, and updateLocale does not
                        // revert it on failure.
                        WorkLocaleSettingFragment.this.tvLocaleView.setText((CharSequence) data.get(0));
                        // indexOf returns the first match, so if two locales share a name, e.g.
                        // ["English", "English"], picking either resolves to index 0 and to that
                        // entry's locale code.
                        int index = localeNames.indexOf(data.get(0));
                        WorkLocaleSettingFragment.this.localeInfo.setLocaleName(data.get(0));
                        WorkLocaleSettingFragment.this.localeInfo.setLocale(locales.get(index).getLocale());
                        WorkLocaleSettingFragment.this.updateLocale(WorkLocaleSettingFragment.this.localeInfo);
                    }

                }
            });
            selectDialog.show();
        }
    }

    private void updateLocale(final LocaleInfo info) {
        if (!PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 2999, new Class[]{LocaleInfo.class}).isSupported) {
            // The chosen locale code is sent to closeSession; success broadcasts the change, and
            // failure shows a retry toast.
            DorleVioSdk.getService(AgentApi.class).closeSession(info.getLocale(), new ResultCallBack<Object>() {
                @Override
                public void onResult(ResultCallBack.StatusCode code, Object data, String errorMsg) {
                    if (PatchProxy.proxy(new Object[]{code, data, errorMsg}, this, changeQuickRedirect, false, 3006, new Class[]{ResultCallBack.StatusCode.class, Object.class, String.class}).isSupported) {
                        return;
                    }
                    if (code == ResultCallBack.StatusCode.SUCCESS) {
                        // Posting lets this fragment's onEvent and any other subscriber refresh
                        // the locale name.
                        EventBusManager2.post2(new NickNameChangeEvent(info.getLocaleName(), "locale"));
                    } else {
                        ToastUtils.showShortToast(WorkLocaleSettingFragment.this.getContext(), I18NStringManager.getInstance().getI18NString(WorkLocaleSettingFragment.this.getContext(), R.string.key_dorlevio_operation_failed_retry));
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3000, new Class[0]).isSupported) {
            super.onDestroyView();
            // Unregistering here balances the register in onActivityCreated, so a destroyed view
            // no longer receives events.
            EventBusManager2.unregister2(this);
        }
    }
}
