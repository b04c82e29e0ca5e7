/*
 * Horizontal strip of share templates: a FrameLayout that inflates a layout holding a RecyclerView
 * and fills it through CTShareTemplatesAdapter. The first setTemplatesData call builds the layout
 * manager, the spacing decoration and the adapter, and later calls only swap the data and refresh.
 * The decoration gives the two ends of the list wider gaps than the gaps between items.
 */
package ctrip.business.share.content.template;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.business.share.R;
import ctrip.business.share.content.bean.CTShareTemplateItem;
import ctrip.foundation.util.DeviceUtil;

import java.util.List;

public class CTShareTemplatesWidget extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private CTShareTemplatesAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * Sets the spacing between cards: 16dp before the first item, 8dp before each later one, and
     * 16dp after the last. With three items the left offsets are 16, 8 and 8 dp, and only the
     * third gets the 16dp right offset. A single item gets 16dp on both sides.
     */
    public class CTShareTemplateSpacingItemDecoration extends RecyclerView.ItemDecoration {
        public static ChangeQuickRedirect changeQuickRedirect;

        CTShareTemplateSpacingItemDecoration() {
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this,
                    changeQuickRedirect, false, 41147,
                    new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}).isSupported) {
                return;
            }
            // RecyclerView returns NO_POSITION (-1) for a view that has no adapter position, and
            // such a view falls into the 8dp branch.
            int position = parent.getChildAdapterPosition(view);
            int lastPosition = parent.getAdapter().getItemCount() - 1;
            if (position == 0) {
                outRect.left = DeviceUtil.getPixelFromDip(16.0f);
            } else {
                outRect.left = DeviceUtil.getPixelFromDip(8.0f);
            }
            if (lastPosition == position) {
                outRect.right = DeviceUtil.getPixelFromDip(16.0f);
            }
        }
    }

    public CTShareTemplatesWidget(@NonNull Context context) {
        this(context, null);
    }

    public CTShareTemplatesWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41145, new Class[0]).isSupported) {
            return;
        }
        // Inflating with this widget as root attaches the layout to it and returns the widget, so
        // findViewById searches the new children.
        this.recyclerView = (RecyclerView) View.inflate(getContext(), R.layout.common_share_templates_widget_layout, this).findViewById(R.id.share_templates_list_rv);
    }

    /**
     * Shows dataList, and the adapter treats null as an empty list. clickListener is used only on
     * the first call, and later calls keep the first listener.
     */
    public void setTemplatesData(List<CTShareTemplateItem> dataList, CTShareTemplatesAdapter.OnItemClickListener clickListener) {
        if (PatchProxy.proxy(new Object[]{dataList, clickListener}, this, changeQuickRedirect, false, 41146,
                new Class[]{List.class, CTShareTemplatesAdapter.OnItemClickListener.class}).isSupported) {
            return;
        }
        if (this.adapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            this.recyclerView.setLayoutManager(layoutManager);
            // The decoration is added only in this first-call branch, because adding it again
            // would stack the offsets.
            this.recyclerView.addItemDecoration(new CTShareTemplateSpacingItemDecoration());
            this.adapter = new CTShareTemplatesAdapter(getContext());
            // The data is set before setAdapter, so the first layout already sees it without any
            // notify call.
            this.adapter.setData(dataList);
            this.adapter.setOnItemClickListener(clickListener);
            this.recyclerView.setAdapter(this.adapter);
            return;
        }
        this.adapter.setData(dataList);
        // setData does not notify, so this refresh is what makes the new list appear.
        this.adapter.notifyDataSetChanged();
    }
}
