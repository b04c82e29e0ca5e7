/*
 * Binds one page's slice of actions to grid cells, each showing an icon and a title and forwarding
 * taps to the action's own onClick. The owner fills it through updateDataList, which copies the
 * given list and refreshes the grid. RecyclerView then asks getItemCount for the size, creates
 * cells through onCreateViewHolder and createActionViewHolder, and fills them through
 * onBindViewHolder. Binding also reports a show event for the conversation, but only for actions
 * that are not one of four built-in types. Each method first offers the call to PatchProxy.proxy
 * and returns early with its result when it is supported.
 */
package com.ctrip.dorlevio.kit.view.widget.morepanel;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;
import com.ctrip.dorlevio.kit.utils.IMImageLoaderUtil;
import com.ctrip.dorlevio.kit.view.widget.morepanel.actions.AlbumAction;
import com.ctrip.dorlevio.kit.view.widget.morepanel.actions.BaseAction;
import com.ctrip.dorlevio.kit.view.widget.morepanel.actions.CameraAction;
import com.ctrip.implus.kit.view.widget.morepanel.actions.FileAction;
import com.ctrip.implus.kit.view.widget.morepanel.actions.LocationAction;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class ActionsRecyclerAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    /**
     * Owned copy of the actions; it starts empty and is replaced only by updateDataList.
     */
    private List<BaseAction> mBaseActions;
    private Conversation mConversation;

    public ActionsRecyclerAdapter(Context context, Conversation mConversation) {
        this.mContext = context;
        mBaseActions = new ArrayList<>();
        this.mConversation = mConversation;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this,
                changeQuickRedirect, false, 4123, new Class[]{ViewGroup.class, int.class});
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        return createActionViewHolder(parent, viewType);
    }

    public void updateDataList(List<BaseAction> actions) {
        if (PatchProxy.proxy(new Object[]{actions}, this, changeQuickRedirect, false, 4118,
                new Class[]{List.class}).isSupported) {
            return;
        }
        mBaseActions.clear();
        // A null list leaves the grid empty rather than failing.
        if (null != actions) {
            mBaseActions.addAll(actions);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 4122,
                new Class[]{RecyclerView.ViewHolder.class, int.class}).isSupported) {
            return;
        }
        // The cast holds because holders come from createActionViewHolder, which builds this
        // class's ViewHolder.
        onBindViewHolder((ViewHolder) holder, position);
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 4120,
                new Class[]{ViewHolder.class, int.class}).isSupported) {
            return;
        }
        final BaseAction info = mBaseActions.get(position);
        // A non-empty icon URL is loaded through the image loader with the default file icon
        // resource passed alongside; otherwise the action's own resource id is shown.
        if (!TextUtils.isEmpty(info.getIconUrl())) {
            IMImageLoaderUtil.displayImage(info.getIconUrl(), holder.imageView, R.drawable.common_file_icon_default);
        } else {
            holder.imageView.setImageResource(info.getIconResId());
        }
        holder.textview.setText(info.getTitle());
        // A fresh listener is set on every bind, so a recycled cell triggers the action it
        // currently shows.
        holder.contentView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4124,
                        new Class[]{View.class}).isSupported) {
                    return;
                }
                info.onClick();
            }
        });
        // This runs on every bind, so the show event is logged again whenever a cell is rebound,
        // for example after updateDataList.
        if (!(info instanceof AlbumAction) && !(info instanceof CameraAction) && !(info instanceof FileAction) && !(info instanceof LocationAction)) {
            ImLogTrace.traceMoreActionShow(mConversation, "", info.getTitle(), false);
        }
    }

    public ViewHolder createActionViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this,
                changeQuickRedirect, false, 4119, new Class[]{ViewGroup.class, int.class});
        if (result.isSupported) {
            return (ViewHolder) result.result;
        }
        // attachToRoot is false because RecyclerView attaches the cell itself; the parent is still
        // passed so the layout's own size parameters apply.
        final View contentView = LayoutInflater.from(mContext).inflate(R.layout.dorlevio_recycle_item_more_panel_action, parent, false);
        return new ViewHolder(contentView);
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4121, new Class[0]);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return mBaseActions.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView textview;
        public View contentView;

        /**
         * Looks up the icon and title views once per cell, so binding only sets their content.
         */
        public ViewHolder(View contentView) {
            super(contentView);
            this.contentView = contentView;
            textview = (TextView) FindViewUtils.findView(contentView, R.id.tv_extend);
            imageView = (ImageView) FindViewUtils.findView(contentView, R.id.iv_extend);
        }
    }
}
