// Stand-in for the maker's media tools SDK (ctrip.base.ui.mediatools.selector.model), not in the first commit.
package ctrip.base.ui.mediatools.selector.model;

import java.io.Serializable;

/** One picture or video found in the media store. */
public class CTMediaSelectorMediaInfo implements Serializable {
    private long id;
    private String originalFilePath;
    private String mimeType;
    private int width;
    private int height;
    private long size;
    private long dateTaken;
    private String albumId;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getOriginalFilePath() { return originalFilePath; }
    public void setOriginalFilePath(String path) { this.originalFilePath = path; }
    public String getMimeType() { return mimeType; }
    public void setMimeType(String mimeType) { this.mimeType = mimeType; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    public long getDateTaken() { return dateTaken; }
    public void setDateTaken(long dateTaken) { this.dateTaken = dateTaken; }
    public String getAlbumId() { return albumId; }
    public void setAlbumId(String albumId) { this.albumId = albumId; }
}
