// Stand-in for the maker's com.ctrip.dorlevio.kit.view.widget.photopicker.adapter.PhotoSelectorDomain (not in the first commit), written by this project.
package com.ctrip.dorlevio.kit.view.widget.photopicker.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ctrip.dorlevio.kit.view.widget.photopicker.view.AlbumFragment;
import com.ctrip.dorlevio.kit.view.widget.photopicker.view.PhotoSelectFragment;

import java.util.List;

/** Loads albums and pictures from the media store off the main thread and hands them back on it. */
public class PhotoSelectorDomain {
    private static PhotoSelectorDomain instance;
    private final AlbumController albumController;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private PhotoSelectorDomain(Context context) {
        albumController = new AlbumController(context.getApplicationContext());
    }

    public static synchronized PhotoSelectorDomain getInstance(Context context) {
        if (instance == null) {
            instance = new PhotoSelectorDomain(context);
        }
        return instance;
    }

    /** The newest pictures of all albums. */
    public void getReccent(final PhotoSelectFragment.OnLocalReccentListener listener) {
        new Thread(() -> {
            final List<PhotoModel> photos = albumController.getCurrent();
            mainHandler.post(() -> listener.onPhotoLoaded(photos));
        }, "photo-recent").start();
    }

    /** The pictures of one album. */
    public void getAlbum(final String name, final PhotoSelectFragment.OnLocalReccentListener listener) {
        new Thread(() -> {
            final List<PhotoModel> photos = albumController.getAlbum(name);
            mainHandler.post(() -> listener.onPhotoLoaded(photos));
        }, "photo-album").start();
    }

    /** The list of albums. */
    public void updateAlbum(final AlbumFragment.OnLocalAlbumListener listener) {
        new Thread(() -> {
            final List<AlbumModel> albums = albumController.getAlbums();
            mainHandler.post(() -> listener.onAlbumLoaded(albums));
        }, "photo-albums").start();
    }
}
