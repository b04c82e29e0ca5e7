/*
 * Feeds a ListView from a list of string maps, one map per row, putting the values under the keys
 * title, info and detail into three TextViews of the debug_abtest_setting_item layout. The list is
 * replaced as a whole through setDataList, and the caller must then call notifyDataSetChanged
 * before the rows redraw. getCount, getItem, getView and getItemMap each first call PatchProxy
 * with their own id; when that result is supported, they return it instead of running their body.
 */
package ctrip.android.debug;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;

public class ABListAdapter extends BaseAdapter {
    /**
     * Shared redirect passed to every PatchProxy.proxy call in this class; while it yields no
     * supported result, the normal method body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Caches the three TextViews of one inflated row in that row's tag, so a recycled view skips
     * the findViewById lookups.
     */
    public static class ABItemHolder {
        public TextView detail;
        public TextView info;
        public TextView title;

        private ABItemHolder() {
        }
    }

    private Context mContext;
    private ArrayList<HashMap<String, String>> mDataList;

    public ABListAdapter(Context context, ArrayList<HashMap<String, String>> arrayList) {
        this.mDataList = new ArrayList<>();
        this.mContext = context;
        this.mDataList = arrayList;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12866, new Class[0]);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 12869, new Class[]{Integer.TYPE});
        // getItem and getItemMap return the same map for a position, so callers can use either
        // one.
        return proxy.isSupported ? proxy.result : getItemMap(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        // The id is only the position, so a row's id changes whenever setDataList reorders or
        // filters the rows.
        return position;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View view, ViewGroup viewGroup) {
        ABItemHolder aBItemHolder;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position), view, viewGroup}, this, changeQuickRedirect, false, 12868, new Class[]{Integer.TYPE, View.class, ViewGroup.class});
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        if (view == null) {
            ABItemHolder aBItemHolder2 = new ABItemHolder();
            view = LayoutInflater.from(this.mContext).inflate(R.layout.debug_abtest_setting_item, viewGroup, false);
            aBItemHolder2.title = (TextView) view.findViewById(R.id.textView_title);
            aBItemHolder2.info = (TextView) view.findViewById(R.id.textView_desc);
            aBItemHolder2.detail = (TextView) view.findViewById(R.id.textView_detail);
            view.setTag(aBItemHolder2);
            aBItemHolder = aBItemHolder2;
        } else {
            aBItemHolder = (ABItemHolder) view.getTag();
        }
        // A null map at this position leaves the row's views as they are, while a position past
        // the end of the list throws from get.
        HashMap<String, String> hashMap = this.mDataList.get(position);
        if (hashMap != null) {
            aBItemHolder.title.setText(hashMap.get("title"));
            aBItemHolder.info.setText(hashMap.get("info"));
            aBItemHolder.detail.setText(hashMap.get("detail"));
        }
        return view;
    }

    public void setDataList(ArrayList<HashMap<String, String>> arrayList) {
        this.mDataList = arrayList;
    }

    public HashMap<String, String> getItemMap(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 12867, new Class[]{Integer.TYPE});
        return proxy.isSupported ? (HashMap) proxy.result : this.mDataList.get(position);
    }
}
