package ctrip.business.pic;

import ctrip.business.pic.album.model.VideoInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;

public class AlbumInfo implements Serializable  {
    private static final long serialVersionUID = 1L;
    public String displayName = "";
    public int selectNumber = 0;
    public long mCount = 0;
    public ArrayList<ImageInfo> images = new ArrayList<>(); // 图片列表
    public int id;
    public String uri;
    public String path;
    public LinkedList<VideoInfo> videos;
    public String mBucketId; //相册的id
    public String mBucketName; //相册的名称

    /** The album that holds every picture ("all photos"), before any real album is chosen. */
    public static AlbumInfo createDefaultAlbum() {
        AlbumInfo album = new AlbumInfo();
        album.displayName = "所有照片";
        album.id = -1;
        return album;
    }
}
