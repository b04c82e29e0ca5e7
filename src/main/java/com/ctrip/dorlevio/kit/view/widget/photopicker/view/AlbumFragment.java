/*
 * Shows the device's photo albums in a list and reports which one the user tapped. When the view
 * is created it attaches an empty AlbumAdapter to the ListView and asks PhotoSelectorDomain to
 * load albums; the loaded list arrives through albumListener and replaces the adapter contents. A
 * tap marks only that row as checked, redraws the list and passes the album name to the host
 * activity, which onAttach stored as the click callback. One instance is shared through a static
 * field, set by newInstance and cleared by onDestroy.
 */
package com.ctrip.dorlevio.kit.view.widget.photopicker.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.view.widget.photopicker.adapter.AlbumAdapter;
import com.ctrip.dorlevio.kit.view.widget.photopicker.adapter.AlbumModel;
import com.ctrip.dorlevio.kit.view.widget.photopicker.adapter.PhotoSelectorDomain;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment that lists the local photo albums.
 */
public class AlbumFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Shared instance returned by newInstance; onDestroy resets it to null, so the next
     * newInstance call builds a fresh fragment.
     */
    private static AlbumFragment albumFragment;
    /**
     * Hook checked at the top of each method: when PatchProxy reports the call as supported, its
     * result is used and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private PhotoSelectorDomain photoSelectorDomain;
    private AlbumAdapter albumAdapter;
    private ListView lvAblum;
    private OnAlbumClickListener mAlbumClickCallback;

    /**
     * Creates the fragment on first use and then returns the same object, so every caller refers
     * to one album list until it is destroyed.
     */
    public static AlbumFragment newInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4251, new Class[0]);
        if (result.isSupported) {
            return (AlbumFragment) result.result;
        }
        if (albumFragment == null) {
            albumFragment = new AlbumFragment();
        }
        return albumFragment;
    }

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4255, new Class[]{Context.class}).isSupported) {
            return;
        }
        super.onAttach(context);
        // The host activity must implement OnAlbumClickListener; any other host makes this cast
        // throw ClassCastException.
        mAlbumClickCallback = (OnAlbumClickListener) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect,
                false, 4252, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class});
        if (result.isSupported) {
            return (View) result.result;
        }
        return inflater.inflate(R.layout.dorlevio_fragment_album, container, false);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4256, new Class[0]).isSupported) {
            return;
        }
        super.onDestroy();
        albumFragment = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 4254,
                new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}).isSupported) {
            return;
        }
        AlbumModel albumModel = (AlbumModel) parent.getItemAtPosition(position);
        // Walks every row so that only the tapped album stays checked; for example, tapping
        // position 2 of 4 sets row 2 to true and rows 0, 1 and 3 to false.
        for (int i = 0; i < parent.getCount(); i++) {
            AlbumModel item = (AlbumModel) parent.getItemAtPosition(i);
            if (i == position) {
                item.setCheck(true);
            } else {
                item.setCheck(false);
            }
        }
        // Redraws the rows so the new check marks show before control passes to the activity.
        albumAdapter.notifyDataSetChanged();
        mAlbumClickCallback.onAlbumClick(albumModel.getName());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 4253,
                new Class[]{View.class, Bundle.class}).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        lvAblum = (ListView) view.findViewById(R.id.lv_album);
        photoSelectorDomain = PhotoSelectorDomain.getInstance(ContextHolder.getContext());
        // The list starts empty; rows appear only when albumListener receives the loaded albums.
        albumAdapter = new AlbumAdapter(ContextHolder.getContext(), new ArrayList<AlbumModel>());
        lvAblum.setAdapter(albumAdapter);
        lvAblum.setOnItemClickListener(this);
        // Must run after albumAdapter is assigned, because onAlbumLoaded writes straight into it.
        photoSelectorDomain.updateAlbum(albumListener);
    }

    /**
     * Implemented by the host activity to receive the name of the tapped album.
     */
    public interface OnAlbumClickListener {
        void onAlbumClick(String albumName);
    }

    /**
     * Callback handed to PhotoSelectorDomain; it copies the loaded albums into the adapter built
     * in onViewCreated.
     */
    private OnLocalAlbumListener albumListener = new OnLocalAlbumListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onAlbumLoaded(List<AlbumModel> albums) {
            if (PatchProxy.proxy(new Object[]{albums}, this, changeQuickRedirect, false, 4257, new Class[]{List.class}).isSupported) {
                return;
            }
            albumAdapter.update(albums);
        }
    };

    /**
     * Contract for delivering the loaded album list.
     */
    public interface OnLocalAlbumListener {
        void onAlbumLoaded(List<AlbumModel> albums);
    }
}
