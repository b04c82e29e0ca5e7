/*
 * Shows the working locales fetched from AgentApi, marks the locale passed in through newInstance,
 * and applies the locale the user taps. onActivityCreated registers with EventBusManager2, hides
 * the menu content and add button of the layout, and wires the adapter with this fragment as the
 * click listener. It then calls requestLocaleList, which fills the adapter or shows the no-data
 * state. A tap marks the item and calls updateLocale, which sends the locale through closeSession;
 * on success it posts a NickNameChangeEvent tagged with LOCALE and closes the fragment.
 * onDestroyView unregisters from the bus.
 */
package com.ctrip.implus.kit.view.fragment;

import app.chat.AgentApi;
import app.chat.DorleVioSdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.implus.kit.R;
import com.ctrip.implus.kit.adapter.WorkLocaleAdapter;
import com.ctrip.implus.kit.events.NickNameChangeEvent;
import com.ctrip.dorlevio.kit.manager.EventBusManager2;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.utils.ToastUtils;
import com.ctrip.dorlevio.kit.view.widget.customrecyclerview.OnRecyclerViewItemClickListener;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.network.model.LocaleInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import com.ctrip.dorlevio.kit.view.fragment.BaseFragment;

public class WorkLocaleSelectFragment extends BaseFragment implements OnRecyclerViewItemClickListener<LocaleInfo> {
    /**
     * Argument key for the current locale name, and also the tag on the NickNameChangeEvent posted
     * after a successful change.
     */
    public static final String LOCALE = "locale";
    public static ChangeQuickRedirect changeQuickRedirect;
    private WorkLocaleAdapter workLocaleAdapter;
    private ImageView ivAddGroup;
    /**
     * The same list instance is given to the adapter; each successful fetch clears and refills it.
     */
    private List<LocaleInfo> localeInfoList;

    public static WorkLocaleSelectFragment newInstance(String currentLocale) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{currentLocale}, null, changeQuickRedirect, true, 2981, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (WorkLocaleSelectFragment) proxyResult.result;
        }
        Bundle args = new Bundle();
        // The current locale is kept in the arguments so that it survives recreation; null is
        // passed on to setCurrentSelect unchanged.
        args.putString(LOCALE, currentLocale);
        WorkLocaleSelectFragment fragment = new WorkLocaleSelectFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 2982, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class});
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        View view = inflater.inflate(R.layout.dorlevio_fragment_work_locale_select, container, false);
        view.setFitsSystemWindows(true);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2983, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // Pairs with unregister2 in onDestroyView, so the fragment is on the bus only while its
        // view exists.
        EventBusManager2.register2(this);
        Bundle bundle = getArguments();
        localeInfoList = new ArrayList<>();
        initToolbar(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_working_language_setting), true);
        initLoadingLayout(R.id.ll_fast_reply_group_loading);
        LinearLayout llFastReplyMenuContent = $(getView(), R.id.ll_menu_content);
        // The menu content and add-group button of this layout are hidden because this screen only
        // selects a locale.
        llFastReplyMenuContent.setVisibility(View.GONE);
        ivAddGroup = $(getView(), R.id.btn_add_group);
        ivAddGroup.setVisibility(View.GONE);
        RecyclerView workLocaleRV = $(getView(), R.id.rv_reply_group_list);
        workLocaleRV.setLayoutManager(new LinearLayoutManager(getContext()));
        workLocaleAdapter = new WorkLocaleAdapter(R.layout.dorlevio_recycle_item_fast_reply_group, getContext());
        workLocaleAdapter.setOnRecyclerViewItemClickListener(this);
        // Without arguments, no locale is marked before the list loads.
        if (bundle != null) {
            String currentLocale = bundle.getString(LOCALE);
            workLocaleAdapter.setCurrentSelect(currentLocale, false);
        }
        workLocaleRV.setAdapter(workLocaleAdapter);
        // handleLocaleList hides this loading state whatever the outcome of the request.
        showLoadingLayoutLoading();
        requestLocaleList();
    }

    @Override
    public void onDestroyView() {
        EventBusManager2.unregister2(this);
        super.onDestroyView();
    }

    private void requestLocaleList() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2985, new Class[]{}).isSupported) {
            return;
        }
        // getLocales is called on the thread that runs onActivityCreated, and the callback updates
        // views without switching threads.
        DorleVioSdk.getService(AgentApi.class).getLocales(new ResultCallBack() {
            @Override
            public void onResult(final ResultCallBack.StatusCode code, Object data, final String message) {
                if (PatchProxy.proxy(new Object[]{code, data, message}, this, changeQuickRedirect, false, 2990, new Class[]{ResultCallBack.StatusCode.class, Object.class, String.class}).isSupported) {
                    return;
                }
                // Unchecked cast to a list of LocaleInfo; a failed call may give null, which the
                // next check covers.
                final List<LocaleInfo> localeInfos = (List<LocaleInfo>) data;
                handleLocaleList(code, localeInfos, message);
            }

            public void handleLocaleList(StatusCode code, List<LocaleInfo> localeInfos, String message) {
                if (PatchProxy.proxy(new Object[]{code, localeInfos, message}, this, changeQuickRedirect, false, 2989, new Class[]{StatusCode.class, List.class, String.class}).isSupported) {
                    return;
                }
                hideLoadingLayout();
                // Only a successful, non-empty result replaces the stored list; failure, null or
                // an empty list shows the no-data state and leaves the previous list untouched.
                if (code == ResultCallBack.StatusCode.SUCCESS && localeInfos != null && localeInfos.size() > 0) {
                    localeInfoList.clear();
                    localeInfoList.addAll(localeInfos);
                    workLocaleAdapter.setDataList(localeInfoList);
                } else {
                    showLoadingLayoutNoData();
                }

            }
        });

    }

    @Override
    public void onItemClick(View view, int i, LocaleInfo localeInfo) {
        if (PatchProxy.proxy(new Object[]{view, i, localeInfo}, this, changeQuickRedirect, false, 2984, new Class[]{View.class, int.class, LocaleInfo.class}).isSupported) {
            return;
        }
        // The tapped item is marked before the request, so the mark stays even if the change
        // fails.
        workLocaleAdapter.setCurrentSelect(localeInfo.getLocaleName(), true);
        updateLocale(localeInfo);
    }

    private void updateLocale(final LocaleInfo localeInfo) {
        // A null locale returns before any request is sent.
        if (PatchProxy.proxy(new Object[]{localeInfo}, this, changeQuickRedirect, false, 2986, new Class[]{LocaleInfo.class}).isSupported || localeInfo == null) {
            return;
        }
        // The request sends getLocale(), while the selection mark and the posted event use
        // getLocaleName().
        DorleVioSdk.getService(AgentApi.class).closeSession(localeInfo.getLocale(), new ResultCallBack<Object>() {
            @Override
            public void onResult(StatusCode code, Object data, String message) {
                if (PatchProxy.proxy(new Object[]{code, data, message}, this, changeQuickRedirect, false, 2991, new Class[]{StatusCode.class, Object.class, String.class}).isSupported) {
                    return;
                }
                // On success the event carries the display name so listeners can update, and then
                // the screen closes; on failure a retry toast appears and the screen stays open.
                if (code == ResultCallBack.StatusCode.SUCCESS) {
                    EventBusManager2.post2(new NickNameChangeEvent(localeInfo.getLocaleName(), LOCALE));
                    dismissSelf();
                } else {
                    ToastUtils.showShortToast(getContext(), I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_operation_failed_retry));
                }
            }
        });
    }

    /**
     * Long presses are ignored; only a tap changes the locale.
     */
    @Override
    public void onItemLongClick(View view, int i, LocaleInfo localeInfo) {

    }
}
