// Stand-in for the maker's album callback base (ctrip.business.pic.album.core.AlbumSelectedCallback),
// not in the first commit: the image results of AlbumCallback plus the video ones, all but
// imageSelected with nothing to do by default.
package ctrip.business.pic.album.core;

import ctrip.business.pic.album.model.VideoInfo;

public abstract class AlbumSelectedCallback implements AlbumCallback {
    public void videoSelected(VideoInfo videoInfo) {
    }

    public void videoSelectedRecord() {
    }

    public void videoRecordOrEditSelected(ctrip.base.ui.videoeditor.model.VideoRecordOrEditInfo info) {
    }

    public void videoSelectedCancel() {
    }
}
