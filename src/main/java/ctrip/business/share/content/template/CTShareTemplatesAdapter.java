/*
 * Binds a list of share templates into a RecyclerView, where each row shows a title, a cover image
 * loaded through the share config's image source, and a loading indicator while that cover loads.
 * The owner passes in items with setData and then has to refresh the RecyclerView, because setData
 * does not notify it. RecyclerView calls the untyped onCreateViewHolder and onBindViewHolder
 * overrides, which forward to the typed onCreateTemplateViewHolder and
 * onBindViewHolder(ViewHolder, int). A tap on a row passes the item bound to that row to the
 * listener set with setOnItemClickListener. Each method first asks PatchProxy, and when it reports
 * isSupported, its result replaces the rest of the body.
 */
package ctrip.business.share.content.template;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.business.share.R;
import ctrip.business.share.content.bean.CTShareTemplateItem;
import ctrip.business.share.util.CTShareConfig;
import ctrip.business.share.util.CTShareImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter is declared on the raw RecyclerView.Adapter type, so the framework callbacks take
 * RecyclerView.ViewHolder and cast it to the inner ViewHolder.
 */
public class CTShareTemplatesAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This is the adapter's own list. setData refills it in place rather than keeping the caller's
     * list, so later changes to the caller's list do not change what is shown.
     */
    private List<CTShareTemplateItem> mDataList = new ArrayList<>();
    private Context mContext;
    /**
     * The listener is read at click time, so one set after binding still receives taps. While it
     * is null, taps do nothing.
     */
    private OnItemClickListener mOnItemClickListener;

    /**
     * Holds the three child views of one row, looked up once per inflated row so that binding does
     * no lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mCoverIv;
        private TextView mTitleTv;
        private View mLoadingIV;

        public ViewHolder(@NonNull View view) {
            super(view);
            this.mCoverIv = (ImageView) view.findViewById(R.id.share_template_item_cover_iv);
            this.mTitleTv = (TextView) view.findViewById(R.id.share_template_item_title_tv);
            this.mLoadingIV = view.findViewById(R.id.share_template_item_cover_loading_iv);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(CTShareTemplateItem item);
    }

    /**
     * Replaces the contents with the entries of dataList, and a null list leaves the adapter
     * empty. Nothing is notified here, so the caller must refresh the RecyclerView, as
     * CTShareTemplatesWidget does with notifyDataSetChanged.
     */
    public void setData(List<CTShareTemplateItem> dataList) {
        if (PatchProxy.proxy(new Object[]{dataList}, this, changeQuickRedirect, false, 41136, new Class[]{List.class}).isSupported) {
            return;
        }
        this.mDataList.clear();
        if (dataList != null) {
            this.mDataList.addAll(dataList);
        }
    }

    public CTShareTemplatesAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Inflates one row with the parent's layout parameters but does not attach it, because
     * RecyclerView adds the row itself.
     */
    @NonNull
    public ViewHolder onCreateTemplateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 41137, new Class[]{ViewGroup.class, Integer.TYPE});
        if (result.isSupported) {
            return (ViewHolder) result.result;
        }
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.common_share_template_item_layout, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Fills the row for the item at position, which must be below mDataList's size or get throws.
     */
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, 41138, new Class[]{ViewHolder.class, Integer.TYPE}).isSupported) {
            return;
        }
        final CTShareTemplateItem data = this.mDataList.get(position);
        viewHolder.mTitleTv.setText(data.templateTitle);
        // The tag lets the callbacks ignore results for a recycled holder
        viewHolder.mLoadingIV.setTag(data.templateCoverUrl);
        CTShareConfig.getInstance().getShareConfigSource().displayImage(data.templateCoverUrl, viewHolder.mCoverIv, CTShareImageLoader.getDefaultImageLoaderOptions(), new CTShareImageLoader.Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLoadingStarted(String imageUri, ImageView view) {
                if (PatchProxy.proxy(new Object[]{imageUri, view}, this, changeQuickRedirect, false, 41142, new Class[]{String.class, ImageView.class}).isSupported) {
                    return;
                }
                // Shows the indicator only while this holder's tag still names imageUri. A holder
                // rebound to another cover keeps the state of that cover.
                if (imageUri != null && imageUri.equals(String.valueOf(viewHolder.mLoadingIV.getTag()))) {
                    viewHolder.mLoadingIV.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, ImageView view, Drawable bitmap, CTShareImageLoader.ImageInfo imageInfo) {
                if (PatchProxy.proxy(new Object[]{imageUri, view, bitmap, imageInfo}, this, changeQuickRedirect, false, 41143, new Class[]{String.class, ImageView.class, Drawable.class, CTShareImageLoader.ImageInfo.class}).isSupported) {
                    return;
                }
                // Uses the same tag check, so a late completion for an old URL cannot hide the
                // indicator of the cover now loading.
                if (imageUri != null && imageUri.equals(String.valueOf(viewHolder.mLoadingIV.getTag()))) {
                    viewHolder.mLoadingIV.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, ImageView view, Throwable failReason) {
            }
        });
        // The listener captures data from this bind. Rebinding the holder installs a new listener,
        // so a tap always reports the item currently shown.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 41144, new Class[]{View.class}).isSupported) {
                    return;
                }
                if (CTShareTemplatesAdapter.this.mOnItemClickListener != null) {
                    CTShareTemplatesAdapter.this.mOnItemClickListener.onItemClick(data);
                }
            }
        });
    }

    /**
     * Size of the copied list, which is 0 when setData received null or an empty list.
     */
    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41139, new Class[0]);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (this.mDataList != null) {
            return this.mDataList.size();
        }
        return 0;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Framework entry point. The cast holds because every holder this adapter hands out comes from
     * onCreateTemplateViewHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect,
                false, 41140, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}).isSupported) {
            return;
        }
        onBindViewHolder((ViewHolder) viewHolder, position);
    }

    /**
     * Framework entry point that forwards to onCreateTemplateViewHolder. viewType is not used to
     * pick a layout.
     */
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup, new Integer(viewType)}, this,
                changeQuickRedirect, false, 41141, new Class[]{ViewGroup.class, Integer.TYPE});
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        } else {
            return onCreateTemplateViewHolder(viewGroup, viewType);
        }
    }
}
