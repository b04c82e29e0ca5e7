/*
 * Debug screen that lists SDK runtime state as a two-section key/value list. showData rebuilds the
 * shared configItems list from fixed Info rows plus the map from ConfigManager's
 * getConfigInfoForDev. ListViewAdapter renders that same list object, so a refresh refills the
 * list in place and calls notifyDataSetChanged. The list is built when the view is created and
 * again whenever the fragment becomes visible after onCreate.
 */
package com.ctrip.ubt.debug;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ctrip.ubt.mobile.R;
import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.ctrip.ubt.mobilev2.common.ConfigManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ConfigFragment extends Fragment  {

    private static final String tag = "UBTMobileAgent-ConfigFragment";

    /**
     * Set in onCreate so setUserVisibleHint skips the refresh until onCreate has run.
     */
    protected boolean isCreated = false;

    private ListView configListview;
    private ListViewAdapter configListAdapter;
    /**
     * The same instance is cleared and refilled by showData and read by the adapter.
     */
    private List<ConfigItem> configItems = new ArrayList<>();//storage the items which will show to the app

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreated = true;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_config, container, false);

        // Filled before the adapter is built so the first layout already has rows.
        showData();

        configListview = (ListView) v.findViewById(R.id.configfragment_lv_configlist);
        configListAdapter = new ListViewAdapter(configItems, getContext());
        configListview.setAdapter(configListAdapter);

        return v;
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isCreated && isVisibleToUser) {
            showData();
            // configItems was refilled in place, so this assignment keeps the same reference; the
            // notify call is what redraws the rows.
            configListAdapter.itemList = configItems;
            configListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * show data to the app
     */
    private void showData() {
        // Copying into a HashMap means the rows follow HashMap iteration order, which is neither
        // sorted nor insertion order.
        Map<String, String> config = new HashMap<>();
        config.putAll(ConfigManager.getInstance().getConfigInfoForDev());

        // Cleared first so repeated calls replace the rows rather than append to them.
        configItems.clear();
        List<ConfigItem> info = new ArrayList<>();//log info items
        List<ConfigItem> configInfo = new ArrayList<>();//config info items
        //set log info manual
        info.add(new ConfigItem("Info", "", false));
        info.add(new ConfigItem("IsNew", "true"));
        info.add(new ConfigItem("sdkVer", "3.3.8.8"));
        info.add(new ConfigItem("env", UBTMobileAgent.getInstance().getCurrentEnv().toString()));

        // Header rows pass showValue false, which the adapter draws as a bold red key with the
        // value hidden.
        configInfo.add(new ConfigItem("Config", "", false));
        Iterator iter = config.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            ConfigItem item = new ConfigItem((String) entry.getKey(), (String) entry.getValue());
            // Four keys are moved into the Info section; for example, entries ver and foo give
            // Info, IsNew, sdkVer, env, ver, Config, foo.
            if ("category".equals(entry.getKey()) || "ver".equals(entry.getKey()) || "rev".equals(entry.getKey()) || "update".equals(entry.getKey())) {
                info.add(item);
            } else {
                configInfo.add(item);
            }
        }

        // Info rows come first, then the Config header and the remaining entries.
        configItems.addAll(info);
        configItems.addAll(configInfo);
    }

    /**
     * item entity
     */
    private static class ConfigItem {
        private String key;
        private String value;
        /**
         * false marks a section header row.
         */
        private boolean showValue;

        public ConfigItem(String key, String value, boolean showValue){
            this.key = key;
            this.value = value;
            this.showValue = showValue;
        }
        public ConfigItem(String key, String value) {
            this.key = key;
            this.value = value;
            this.showValue = true;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public boolean isShowValue() {
            return showValue;
        }

        public void setShowValue(boolean showValue) {
            this.showValue = showValue;
        }
    }

    /**
     * Listview adapter
     */
    private class ListViewAdapter extends BaseAdapter {

        /**
         * Holds the fragment's configItems list itself rather than a copy.
         */
        private List<ConfigItem> itemList;

        private LayoutInflater mInflater;

        public ListViewAdapter(List<ConfigItem> list, Context context) {
            itemList = list;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return itemList.size();
        }

        @Override
        public Object getItem(int position) {
            return itemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new view is inflated for every row and convertView is not reused, so the header
            // styling set below never carries over to a value row.
            View view = mInflater.inflate(R.layout.item_config, null);
            ConfigItem item = itemList.get(position);
            TextView key = (TextView) view.findViewById(R.id.itme_config_tv_key);
            TextView value = (TextView) view.findViewById(R.id.itme_config_tv_value);

            key.setText(item.getKey());
            if (!item.isShowValue()) {
                key.getPaint().setFakeBoldText(true);
                key.setTextColor(Color.RED);
                // INVISIBLE keeps the value's space in the row layout, unlike GONE.
                value.setVisibility(View.INVISIBLE);
            } else {
                value.setText(item.getValue());
            }
            return view;
        }
    }
}
