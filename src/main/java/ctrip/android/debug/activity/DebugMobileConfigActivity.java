/*
 * Shows the app's mobile config entries as a list that can be filtered by category. getData
 * fetches the mixed local list from CtripMobileConfigManager, keeps the entries that match the
 * filter, and turns each into a title, info and detail map for ABListAdapter. onCreate fills the
 * adapter once with no filter, then attaches a TextWatcher. Each text change records the filter
 * and calls updateData, which fetches and filters again and replaces the adapter's rows. mDataList
 * holds the last full list fetched, not the filtered rows on screen.
 */
package ctrip.android.debug.activity;

import android.app.ListActivity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.debug.ABListAdapter;
import ctrip.android.debug.R;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.foundation.config.AppInfoConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DebugMobileConfigActivity extends ListActivity {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String tag = "DebugMobileConfigActivity";

    public ABListAdapter mABListAdapter;
    public List<CtripMobileConfigManager.CtripMobileConfigModel> mDataList = new ArrayList<>();
    private EditText filterTextEt;
    private String currentFilter;
    private TextView appIdTv;

    /**
     * Keeps an entry when the filter is empty, when the entry has no category, or when the
     * category contains the filter ignoring case. For example, filter "net" keeps category
     * "Network", because "network" contains "net".
     */
    public ArrayList<HashMap<String, String>> getData(String filer) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{filer}, this, changeQuickRedirect, false, 12929,
                new Class[]{String.class});
        if (result.isSupported) {
            // A supported patch result is returned as the row list in place of the code below.
            return (ArrayList<HashMap<String, String>>) result.result;
        }
        ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
        List<CtripMobileConfigManager.CtripMobileConfigModel> list = CtripMobileConfigManager
                .getMobileConfigListMixLocal();
        // A null list gives an empty result and leaves mDataList as it was.
        if (list != null) {
            for (CtripMobileConfigManager.CtripMobileConfigModel model : list) {
                if (TextUtils.isEmpty(filer) || TextUtils.isEmpty(model.configCategory)
                        || model.configCategory.toLowerCase().contains(filer.toLowerCase())) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("title", "Category:" + model.configCategory);
                    map.put("info", "Content:" + model.configContent);
                    // The detail key is always present but empty, so every row's detail text is
                    // blank.
                    map.put("detail", "");
                    data.add(map);
                }
            }
            // Stores the whole fetched list, even when the filter dropped some entries from the
            // rows.
            mDataList = list;
        }
        return data;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect,
                false, 12928, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_mobile_config);
        appIdTv = (TextView) findViewById(R.id.appid_tv);
        appIdTv.setText(AppInfoConfig.getAppId());
        // getData(null) matches every entry, so the first display is unfiltered.
        mABListAdapter = new ABListAdapter(DebugMobileConfigActivity.this, getData(null));
        filterTextEt = (EditText) findViewById(R.id.filter_text_et);
        filterTextEt.addTextChangedListener(new TextWatcher() {

            public static ChangeQuickRedirect changeQuickRedirect;

            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 12932,
                        new Class[]{Editable.class}).isSupported) {
                    return;
                }
                // Keeps the raw text as typed; matching lowercases it later in getData.
                currentFilter = s.toString();
                updateData(s.toString());
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

        });
        // The adapter is attached after the watcher, but afterTextChanged fires only on real
        // edits, so the unfiltered rows stay until the user types.
        getListView().setAdapter(mABListAdapter);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        if (PatchProxy
                .proxy(new Object[]{l, v, Integer.valueOf(position), Long.valueOf(id)}, this,
                        changeQuickRedirect, false, 12931, new Class[]{ListView.class, View.class, int.class, long.class})
                .isSupported) {
            return;
        }
        // Hides the clicked row's detail view; each row layout must contain textView_detail, or
        // the cast call would fail on null.
        super.onListItemClick(l, v, position, id);
        ((TextView) v.findViewById(R.id.textView_detail)).setVisibility(View.GONE);
    }

    /**
     * Fetches from the manager again on every call rather than filtering a cached list, so each
     * keystroke sees the current config.
     */
    public void updateData(String filer) {
        if (PatchProxy.proxy(new Object[]{filer}, this, changeQuickRedirect, false, 12930,
                new Class[]{String.class}).isSupported) {
            return;
        }
        mABListAdapter.setDataList(getData(filer));
        // Without this notification the ListView would keep drawing the old rows.
        mABListAdapter.notifyDataSetChanged();
    }

}
