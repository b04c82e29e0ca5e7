/*
 * Debug screen that lists the A/B experiments held by CtripABTestingManager, filters them by a
 * typed substring of the experiment code, and lets a long press force an experiment to a version
 * from A to H. getData builds the display maps for ABListAdapter, using any local override from
 * getLocalAbTestMap for the text, and keeps the manager's unfiltered list in mDataList. A version
 * change is written into that list and pushed back through setAbtestResultList, then a
 * keep-or-discard dialog opens. Either choice broadcasts ABTEST_REQ_FINISH, which the receiver
 * registered in onResume catches to rebuild the rows with the current search text; onDestroy
 * unregisters that receiver.
 */
package ctrip.android.debug.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.debug.ABListAdapter;
import ctrip.android.debug.R;
import ctrip.android.service.abtest.CtripABTestingManager;
import ctrip.android.service.abtest.CtripABTestingManager.CtripABTestResultModel;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DebugABTestingSettingActivity extends ListActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Activity activity;
    private String currentSearch;
    /**
     * Unfiltered model list from the last getData call that found a list. showABSelectedView edits
     * these models in place and hands the whole list back to the manager.
     */
    public ArrayList<CtripABTestResultModel> mDataList = new ArrayList<>();
    public ABListAdapter mABListAdapter;
    /**
     * Refreshes the list whenever ABTEST_REQ_FINISH arrives, reusing currentSearch so the active
     * filter survives. currentSearch is null until the first edit, and a null filter shows every
     * row.
     */
    private BroadcastReceiver mFocusNewStateReceiver = new BroadcastReceiver() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 12885, new Class[]{Context.class, Intent.class}).isSupported) {
                return;
            }
            if ("ABTEST_REQ_FINISH".equals(intent.getAction())) {
                DebugABTestingSettingActivity debugABTestingSettingActivity = DebugABTestingSettingActivity.this;
                debugABTestingSettingActivity.updateData(debugABTestingSettingActivity.currentSearch);
            }
        }
    };
    /**
     * Stops the receiver from being registered twice across repeated onResume calls, and stops an
     * unregister when it was never registered.
     */
    private boolean bIsFocusReceiverRegistered = false;
    private EditText searchEdit;

    /**
     * Asks whether the forced version should be kept permanently, and both answers broadcast
     * ABTEST_REQ_FINISH so the list redraws. Back and outside touches cannot dismiss the dialog,
     * so the user must pick one of the two buttons.
     */
    private void showConfirmKeepAlert(final CtripABTestResultModel ctripABTestResultModel) {
        if (PatchProxy.proxy(new Object[]{ctripABTestResultModel}, this, changeQuickRedirect, false, 12872, new Class[]{CtripABTestResultModel.class}).isSupported) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity, android.R.style.Theme_Material_Light_Dialog_Alert);
        AlertDialog dialog = builder.setMessage("是否永久保留本次修改？").setNegativeButton("否", new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialogInterface, int which) {
                if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, 12884, new Class[]{DialogInterface.class, Integer.TYPE}).isSupported) {
                    return;
                }
                // No drops the model from the manager's keep list; Yes, below, adds it.
                CtripABTestingManager.getInstance().removeKeepAbTestItem(ctripABTestResultModel);
                DebugABTestingSettingActivity.this.sendABTestFinishMsg();
            }
        }).setPositiveButton("是", new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialogInterface, int which) {
                if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, 12883, new Class[]{DialogInterface.class, Integer.TYPE}).isSupported) {
                    return;
                }
                CtripABTestingManager.getInstance().addKeepAbTestItem(ctripABTestResultModel);
                DebugABTestingSettingActivity.this.sendABTestFinishMsg();
            }
        }).setCancelable(false).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Returns one display map per model and skips a model whose expCode does not contain keyword;
     * a null or empty keyword, or a null expCode, keeps the model. For keyword "12", expCode
     * "EXP123" is kept and "EXP45" is skipped. When the manager has no list, an empty list is
     * returned and mDataList keeps its old contents.
     */
    public ArrayList<HashMap<String, String>> getData(String keyword) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{keyword}, this, changeQuickRedirect, false, 12873, new Class[]{String.class});
        if (proxy.isSupported) {
            return (ArrayList) proxy.result;
        }
        ArrayList<HashMap<String, String>> arrayList = new ArrayList<>();
        ArrayList<CtripABTestResultModel> abtestResultList = CtripABTestingManager.getInstance().getAbtestResultList();
        if (abtestResultList != null) {
            Map localAbTestMap = CtripABTestingManager.getLocalAbTestMap();
            Iterator<CtripABTestResultModel> it = abtestResultList.iterator();
            while (it.hasNext()) {
                CtripABTestResultModel next = it.next();
                if (keyword != null && !keyword.isEmpty()) {
                    String expCode = next.expCode;
                    if (expCode != null && !expCode.contains(keyword)) {
                        continue;
                    }
                }
                HashMap<String, String> hashMap = new HashMap<>();
                // The local override replaces the model only for the displayed text; mDataList
                // still holds the manager's own models.
                if (localAbTestMap.containsKey(next.expCode)) {
                    next = (CtripABTestResultModel) localAbTestMap.get(next.expCode);
                }
                hashMap.put("title", "实验编号:" + next.expCode);
                hashMap.put("info", "实验版本:" + next.expVersion + " 服务状态:" + next.state);
                hashMap.put("detail", "开始时间:" + next.beginTime + " 结束时间:" + next.endTime + " 默认版本:" + next.expDefaultVersion + " 实验配置数据:" + (next.attrs == null ? "" : next.attrs.toString()));
                arrayList.add(hashMap);
            }
            // Stores the full list, not the filtered rows, so adapter positions and mDataList
            // indexes differ once a filter is active.
            this.mDataList = abtestResultList;
        }
        return arrayList;
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 12870, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        super.onCreate(bundle);
        this.activity = this;
        setContentView(R.layout.activity_debug_abtesting_setting);
        this.searchEdit = (EditText) findViewById(android.R.id.input);
        // getData(null) fills the adapter with every experiment before any search text exists.
        this.mABListAdapter = new ABListAdapter(this, getData(null));
        this.searchEdit.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void afterTextChanged(Editable editable) {
                if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 12880, new Class[]{Editable.class}).isSupported) {
                    return;
                }
                // Keeping the text lets the broadcast receiver apply the same filter again later.
                DebugABTestingSettingActivity.this.currentSearch = editable.toString();
                DebugABTestingSettingActivity.this.updateData(editable.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }
        });
        getListView().setAdapter(this.mABListAdapter);
        getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 12881, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE});
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                DebugABTestingSettingActivity.this.showABSelectedView(position);
                // Returning true consumes the long press, so the list does not also treat it as a
                // click.
                return true;
            }
        });
    }

    /**
     * unregisterFocusReceiver runs after super.onDestroy and does nothing if onResume never
     * registered the receiver.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12877, new Class[0]).isSupported) {
            return;
        }
        super.onDestroy();
        unregisterFocusReceiver();
    }

    /**
     * Only the tapped row's detail line changes; the adapter is not notified.
     */
    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{listView, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 12875, new Class[]{ListView.class, View.class, Integer.TYPE, Long.TYPE}).isSupported) {
            return;
        }
        super.onListItemClick(listView, view, position, id);
        View detailView = view.findViewById(R.id.textView_detail);
        // Each click toggles the detail line of the tapped row.
        if (detailView.getVisibility() == View.VISIBLE) {
            detailView.setVisibility(View.GONE);
        } else {
            detailView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12876, new Class[0]).isSupported) {
            return;
        }
        super.onResume();
        // onResume runs every time the screen comes back, so the flag makes registration happen
        // only once until unregisterFocusReceiver clears it.
        if (this.bIsFocusReceiverRegistered) {
            return;
        }
        this.bIsFocusReceiverRegistered = true;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ABTEST_REQ_FINISH");
        // The same receiver is registered both locally and with the activity context.
        // sendABTestFinishMsg sends through the application context's sendBroadcast, which reaches
        // the context registration.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(this.mFocusNewStateReceiver, intentFilter);
        // Context.RECEIVER_NOT_EXPORTED is passed on API 31 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            registerReceiver(this.mFocusNewStateReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(this.mFocusNewStateReceiver, intentFilter);
        }
    }

    /**
     * Broadcasts ABTEST_REQ_FINISH from the application context. If that context is null, nothing
     * is sent and the list does not refresh.
     */
    public void sendABTestFinishMsg() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12879, new Class[0]).isSupported) {
            return;
        }
        Intent intent = new Intent("ABTEST_REQ_FINISH");
        Context application = FoundationContextHolder.getApplication();
        if (application != null) {
            application.sendBroadcast(intent);
        }
    }

    /**
     * position is the adapter position, so it indexes the filtered rows. The matching model is found by
     * comparing the row title with the title built from each expCode.
     */
    public void showABSelectedView(final int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 12871, new Class[]{Integer.TYPE}).isSupported) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        // The eight labels are also the version values written into expVersion.
        final String[] versions = {"A", "B", "C", "D", "E", "F", "G", "H"};
        builder.setItems(versions, new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialogInterface, int which) {
                if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, 12882, new Class[]{DialogInterface.class, Integer.TYPE}).isSupported) {
                    return;
                }
                // A which beyond the eight labels falls back to A; tapping C gives which 2 and
                // version C.
                String version = which < versions.length ? versions[which] : "A";
                String title = (String) DebugABTestingSettingActivity.this.mABListAdapter.getItemMap(position).get("title");
                Iterator<CtripABTestResultModel> it = DebugABTestingSettingActivity.this.mDataList.iterator();
                while (it.hasNext()) {
                    CtripABTestResultModel next = it.next();
                    // Only a model whose version actually changes is updated and confirmed, so
                    // picking the current version opens no keep dialog. Several models sharing one
                    // expCode would each open a dialog.
                    if (title != null && title.equals("实验编号:" + next.expCode) && !StringUtil.equals(next.expVersion, version)) {
                        next.expVersion = version;
                        DebugABTestingSettingActivity.this.showConfirmKeepAlert(next);
                    }
                }
                // The whole list goes back to the manager even when no model changed.
                CtripABTestingManager.getInstance().setAbtestResultList(DebugABTestingSettingActivity.this.mDataList);
            }
        }).setTitle("选择实验版本号").show();
    }

    public void unregisterFocusReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12878, new Class[0]).isSupported) {
            return;
        }
        // The flag is cleared before unregistering, so a later onResume can register again even if
        // an unregister call throws. The exception is only logged, and a throw from the local
        // unregister skips the context one.
        if (this.bIsFocusReceiverRegistered) {
            this.bIsFocusReceiverRegistered = false;
            try {
                LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(this.mFocusNewStateReceiver);
                unregisterReceiver(this.mFocusNewStateReceiver);
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }
        }
    }

    public void updateData(String keyword) {
        if (PatchProxy.proxy(new Object[]{keyword}, this, changeQuickRedirect, false, 12874, new Class[]{String.class}).isSupported) {
            return;
        }
        // Rebuilds the rows from the manager each time instead of filtering the adapter's current
        // rows, so the refresh also picks up changes made in the manager.
        this.mABListAdapter.setDataList(getData(keyword));
        this.mABListAdapter.notifyDataSetChanged();
    }
}
