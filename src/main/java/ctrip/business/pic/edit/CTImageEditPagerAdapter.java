/*
 * A RecyclerView adapter that shows one CTImageEditPageItem per page, each in an inflated
 * CTImageEditView. Binding records which view currently displays which item in mViewCache, keyed
 * by item.key. If an item has no bitmap yet, binding decodes one from orgPath on a background
 * thread and applies it on the UI thread. saveAllPages() walks that cache and writes each view's
 * saved bitmap back into its item, and the next bind reuses that bitmap instead of decoding again.
 */
package ctrip.business.pic.edit;

import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.ctmediatools.R;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.ArrayList;

public class CTImageEditPagerAdapter extends RecyclerView.Adapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The caller's list is kept rather than copied, so changes the caller makes to it change the
     * pages; callers must notify the adapter themselves.
     */
    private final ArrayList<CTImageEditPageItem> mItems;
    // Edit views keyed by CTImageEditPageItem.key
    private final SparseArray<CTImageEditView> mViewCache = new SparseArray<>();
    /**
     * Called at the end of every bind, so the host can attach listeners or tool state to each
     * page's view.
     */
    private final EditViewBinder mEditViewBinder;

    public CTImageEditPagerAdapter(ArrayList<CTImageEditPageItem> items, EditViewBinder editViewBinder) {
        mItems = items;
        mEditViewBinder = editViewBinder;
    }

    /**
     * Returns null if the item's page is not currently bound, or if item is null; the resulting
     * exception is caught.
     */
    public CTImageEditView getEditViewAt(CTImageEditPageItem item) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 39693,
                new Class[]{CTImageEditPageItem.class});
        if (result.isSupported) {
            return (CTImageEditView) result.result;
        }
        try {
            return mViewCache.get(item.key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39692,
                new Class[0]);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return mItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, position}, this, changeQuickRedirect, false,
                39696, new Class[]{RecyclerView.ViewHolder.class, int.class}).isSupported) {
            return;
        }
        // Holders always come from onCreatePageHolder, so the cast to PageHolder holds.
        onBindViewHolder((PageHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect, false,
                39697, new Class[]{ViewGroup.class, int.class});
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        return onCreatePageHolder(parent, viewType);
    }

    public void removeViewCacheWithPageItem(CTImageEditPageItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 39694,
                new Class[]{CTImageEditPageItem.class}).isSupported) {
            return;
        }
        try {
            // After this, saveAllPages() no longer saves this item's view.
            mViewCache.remove(item.key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For each cached view, finds the item with the same key and stores that view's saveBitmap()
     * result in it. A null result keeps the item's earlier bitmap. For example, if the cache holds
     * {100: viewA}, the item with key 100 gets viewA's saved bitmap, and an item whose page was
     * never bound keeps whatever bitmap it already had.
     */
    public void saveAllPages() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39695, new Class[0]).isSupported) {
            return;
        }
        for (int i = 0; i < mViewCache.size(); i++) {
            int key = mViewCache.keyAt(i);
            CTImageEditView iv = mViewCache.get(key);
            if (iv != null) {
                for (CTImageEditPageItem pageItem : mItems) {
                    if (pageItem.key == key) {
                        Bitmap bitmapTemp = iv.saveBitmap();
                        if (bitmapTemp != null) {
                            pageItem.bitmap = bitmapTemp;
                        }
                        break;
                    }
                }
            }
        }
    }

    public void onBindViewHolder(@NonNull PageHolder holder, int pos) {
        if (PatchProxy.proxy(new Object[]{holder, pos}, this, changeQuickRedirect, false, 39691,
                new Class[]{PageHolder.class, int.class}).isSupported) {
            return;
        }
        // A position outside the list does nothing, rather than throwing from mItems.get.
        if (pos < 0 || pos >= mItems.size()) return;
        CTImageEditPageItem item = mItems.get(pos);
        CTImageEditView editView = holder.itemView.findViewById(R.id.edit_img_image_canvas);
        // Resets clip settings a recycled view may still carry from the page it showed before.
        editView.setClipConfig(false, new int[]{0, 0});
        // The position is recorded so the async load below can tell whether this view still shows
        // the same page.
        editView.setTag(pos);
        // A recycled view may still be cached under its previous item's key. Removing that entry
        // keeps each view under exactly one key, so saveAllPages() cannot copy one view's bitmap
        // into two items. For example, if the view for key 100 is rebound to key 105, the entry
        // for 100 is removed and one for 105 is added.
        int stale = mViewCache.indexOfValue(editView);
        if (stale >= 0) mViewCache.removeAt(stale);
        mViewCache.put(item.key, editView);
        // Reuses the bitmap from an earlier load or from saveAllPages(), which keeps existing
        // edits and avoids decoding again.
        if (item.bitmap != null) {
            editView.setImageBitmap(item.bitmap);
        } else {
            // Decoding runs off the UI thread; if decoding returns null, the view shows no image.
            ThreadUtils.runOnBackgroundThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39698,
                            new Class[0]).isSupported) {
                        return;
                    }
                    Bitmap bitmap = CTImageEditUtils.decodeScaleBitmapForEditFromPath(item.orgPath);
                    if (bitmap != null) {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;
                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39699,
                                        new Class[0]).isSupported) {
                                    return;
                                }
                                // Skip if the view has since been bound to another position
                                if (editView.getTag() == null || (int) editView.getTag() != pos)
                                    return;
                                // Saved on the item so the next bind takes the fast path above.
                                item.bitmap = bitmap;
                                item.needKeepAlpha = CTImageEditUtils.isNeedKeepAlphaForEdit(bitmap, null);
                                editView.setImageBitmap(bitmap);
                            }
                        });
                    }
                }
            });
        }
        // Runs right away, before any background-loaded bitmap has arrived.
        mEditViewBinder.bind(editView);
    }

    @NonNull
    public PageHolder onCreatePageHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect, false, 39690,
                new Class[]{ViewGroup.class, int.class});
        if (result.isSupported) {
            return (PageHolder) result.result;
        }
        // Inflated with attachToRoot false, because RecyclerView attaches item views itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_image_edit_item_page, parent, false);
        return new PageHolder(itemView);
    }

    /**
     * An empty holder; binding looks up the edit view through itemView each time.
     */
    public static class PageHolder extends RecyclerView.ViewHolder {

        PageHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public interface EditViewBinder {
        void bind(CTImageEditView view);
    }

}
