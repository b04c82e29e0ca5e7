/*
 * Feeds a RecyclerView with POIInfo rows and tracks one selected entry. setData or clearData
 * supply the list, setData and updateSelection set currentSelected, and onBindViewHolder marks a
 * row selected when its item equals currentSelected. Row taps and setData with fireClickCallback
 * both reach the same POIClickListener, told apart by its second argument: false for a tap, true
 * for a call from setData. Each method first lets PatchProxy answer the call.
 */
package com.ctrip.dorlevio.kit.location;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.dorlevio.kit.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import com.ctrip.implus.kit.location.POIInfo;

/**
 * POI 列表 adapter
 */ 

public class POIListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //-------------------------------Patch Zone Start----------------------------------------//
    public static ChangeQuickRedirect changeQuickRedirect;
    //-------------------------------Patch Zone End----------------------------------------//
    private List<POIInfo> poiListInfos;
    private LayoutInflater inflater;

    /**
     * Public and may be null; rows compare against it with equals, so an item that is equal but
     * not the same object still shows as selected.
     */
    public POIInfo currentSelected;

    private POIClickListener poiClickListener;

    public void setPoiClickListener(POIClickListener poiClickListener) {
        this.poiClickListener = poiClickListener;
    }

    /**
     * Only the inflater is kept from the context; the list stays null until setData or clearData,
     * and getItemCount reports 0 meanwhile.
     */
    public POIListAdapter(Context context) {
        super();
        inflater = LayoutInflater.from(context);
    }

    /**
     * Swaps in a new empty list and redraws; currentSelected is left as it was.
     */
    public void clearData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1064, new Class[0]).isSupported) {
            return;
        }
        poiListInfos = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list object, so edits by a caller change what is shown after the
     * next refresh.
     */
    public List<POIInfo> getData(){
        return poiListInfos;
    }

    /**
     * 更新选择的节点
     */
    public void updateSelection(POIInfo poiInfo){
        if (PatchProxy.proxy(new Object[]{poiInfo}, this, changeQuickRedirect, false, 1063, new Class[]{POIInfo.class}).isSupported) {
            return;
        }
        // Does not call the click listener; redraws every row so both the old and the new
        // selection marks update.
        this.currentSelected = poiInfo;
        notifyDataSetChanged();
    }

    /**
     * 设置数据集
     * @param poiListInfos      数据集
     * @param selectIndex       默认选中index     Don't use currentSelect, when poiListInfos changed
     *@param fireDataNoticed   是否通知数据更新
     *@param fireClickCallback 是否触发点击回调
     */
    public void setData(List<POIInfo> poiListInfos,int selectIndex,boolean fireDataNoticed,boolean fireClickCallback){
        if (PatchProxy.proxy(new Object[]{poiListInfos, new Integer(selectIndex), new Byte(fireDataNoticed ? (byte) 1 : (byte) 0), new Byte(fireClickCallback ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1062, new Class[]{List.class, Integer.TYPE, Boolean.TYPE, Boolean.TYPE}).isSupported) {
            return;
        }
        // A null list becomes an empty one, so getItemCount and onBindViewHolder see a list after
        // this call.
        if (poiListInfos == null) {
            poiListInfos = new ArrayList<>();
        }
        this.poiListInfos = poiListInfos;

        // An index outside the list clears the selection: with three items, 3 or -1 gives null,
        // while 2 selects the last item.
        if (selectIndex >= 0 && selectIndex < this.poiListInfos.size()) {
            currentSelected = this.poiListInfos.get(selectIndex);
        } else {
            currentSelected = null;
        }

        if (fireDataNoticed && this.poiListInfos != null) {
            notifyDataSetChanged();
        }

        // Passes true as isCallBackClick so the listener can tell this call from a row tap, which
        // passes false; currentSelected may be null here.
        if (fireClickCallback) {
            poiClickListener.onClick(currentSelected, fireClickCallback);
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1067, new Class[0]);
        if (result.isSupported) {
            return (Integer) result.result;
        } else {
            return poiListInfos != null ? poiListInfos.size() : 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, 1066, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}).isSupported) {
            return;
        }
        // position must stay below getItemCount, which reads the same list.
        POIInfo poiInfo = poiListInfos.get(position);
        ((POIListViewHolder) viewHolder).onBind(poiInfo, poiInfo.equals(currentSelected), poiClickListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parentView, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parentView, new Integer(viewType)}, this, changeQuickRedirect, false, 1068, new Class[]{ViewGroup.class, Integer.TYPE});
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        } else {
            // Delegates to onCreatePOIListViewHolder, which has its own PatchProxy number.
            return onCreatePOIListViewHolder(parentView, viewType);
        }
    }

    /**
     * Inflates with parentView for layout parameters but attachToRoot false, because RecyclerView
     * attaches the row itself.
     */
    public POIListViewHolder onCreatePOIListViewHolder(ViewGroup parentView, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parentView, new Integer(viewType)}, this, changeQuickRedirect, false, 1065, new Class[]{ViewGroup.class, Integer.TYPE});
        if (result.isSupported) {
            return (POIListViewHolder) result.result;
        } else {
            View itemView = inflater.inflate(R.layout.dorlevio_recycle_item_location_poi, parentView, false);
            return new POIListViewHolder(itemView);
        }
    }

    /**
     * The second argument is true for calls made by setData and false for taps on a row.
     */
    public interface POIClickListener {
        void onClick(POIInfo poiInfo, boolean isCallBackClick);
    }

    public static class POIListViewHolder extends RecyclerView.ViewHolder {
        //-------------------------------Patch Zone Start----------------------------------------//
        public static ChangeQuickRedirect changeQuickRedirect;
        //-------------------------------Patch Zone End----------------------------------------//
        private TextView poiName;
        private TextView poiDetail;
        private ImageView poiSelected;

        /**
         * Looks up the three views once per holder so onBind only sets text and visibility.
         */
        public POIListViewHolder(View convertView) {
            super(convertView);
            poiName = (TextView) convertView.findViewById(R.id.poi_name);
            poiDetail = (TextView) convertView.findViewById(R.id.poi_detail);
            poiSelected = (ImageView) convertView.findViewById(R.id.poi_select);
        }

        public void onBind(final POIInfo poiInfo, boolean poiIsSelected, final POIClickListener listener) {
            if (PatchProxy.proxy(new Object[]{poiInfo, new Byte(poiIsSelected ? (byte) 1 : (byte) 0), listener}, this, changeQuickRedirect, false, 1069, new Class[]{POIInfo.class, Boolean.TYPE, POIClickListener.class}).isSupported) {
                return;
            }
            poiName.setText(poiInfo.title);
            // Visibility is set in both branches because a holder is reused for other items; a
            // null or empty subtitle hides the detail line.
            if (TextUtils.isEmpty(poiInfo.subTitle)) {
                poiDetail.setVisibility(View.GONE);
            } else {
                poiDetail.setText(poiInfo.subTitle);
                poiDetail.setVisibility(View.VISIBLE);
            }

            if (poiIsSelected) {
                poiSelected.setVisibility(View.VISIBLE);
            } else {
                poiSelected.setVisibility(View.GONE);
            }

            // A new listener is set on each bind so a reused row reports the item it now shows;
            // with a null listener a tap does nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1070, new Class[]{View.class}).isSupported) {
                        return;
                    }
                    if(listener != null) {
                        listener.onClick(poiInfo, false);
                    }
                }
            });

        }
    }

}
