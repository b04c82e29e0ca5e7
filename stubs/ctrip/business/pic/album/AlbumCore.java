// Stand-in for the maker's album entry point (ctrip.business.pic.album.AlbumCore), not in the first commit.
package ctrip.business.pic.album;

import android.app.Activity;

import ctrip.business.pic.album.core.AlbumCallback;
import ctrip.business.pic.album.core.AlbumConfig;
import ctrip.business.pic.album.systemalbum.SystemAlbumCore;

/** Opens the album with a config; the system picker does the picking. */
public class AlbumCore {
    private final AlbumConfig config;

    private AlbumCore(AlbumConfig config) {
        this.config = config == null ? new AlbumConfig() : config;
    }

    public static AlbumCore create(AlbumConfig config) {
        return new AlbumCore(config);
    }

    public void start(Activity activity, AlbumCallback callback) {
        SystemAlbumCore.start(activity, config, callback);
    }
}
