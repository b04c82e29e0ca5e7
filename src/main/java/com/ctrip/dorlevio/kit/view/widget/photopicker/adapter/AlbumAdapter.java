/*
 * Supplies one AlbumItemView per row for a list backed by the AlbumModel list given to the
 * constructor.
 */
package com.ctrip.dorlevio.kit.view.widget.photopicker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ctrip.dorlevio.kit.view.widget.photopicker.view.AlbumItemView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class AlbumAdapter extends CBaseAdapter<AlbumModel> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AlbumAdapter(Context context, ArrayList<AlbumModel> list) {
        super(context, list);
    }

    @Override 
    public View getView(int position, View view, ViewGroup viewGroup) {
        AlbumItemView albumItemView;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position), view, viewGroup}, this, changeQuickRedirect, false, 4231, new Class[]{Integer.TYPE, View.class, ViewGroup.class});
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // Reuses the recycled view when the list passes one back; the cast relies on every view of
        // this adapter being an AlbumItemView made here, and update() refills it so no stale album
        // shows.
        if (view == null) {
            albumItemView = new AlbumItemView(this.context);
            view = albumItemView;
        } else {
            albumItemView = (AlbumItemView) view;
        }
        albumItemView.update((AlbumModel) this.models.get(position));
        return view;
    }
}
