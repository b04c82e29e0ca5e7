// Stand-in for the maker's ctrip.business.pic.album.task.IAlbumTaskCallback (not in the first commit), written by this project.
package ctrip.business.pic.album.task;

import java.util.LinkedList;

import ctrip.business.pic.AlbumInfo;

/** Receives the albums found, on the UI thread. */
public interface IAlbumTaskCallback {
    void postAlbumList(LinkedList<AlbumInfo> list);
}
