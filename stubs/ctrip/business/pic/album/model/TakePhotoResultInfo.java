// Stand-in for the maker's camera result (ctrip.business.pic.album.model.TakePhotoResultInfo), not in the first commit.
package ctrip.business.pic.album.model;

import java.io.Serializable;

/** A photo taken with the camera: the file as shot and the copy handed back. Dates are epoch milliseconds. */
public class TakePhotoResultInfo implements Serializable {
    private String originalImagePath;
    private String cameraImagePath;
    private String originalFileName;
    private long creationDate;
    private long modificationDate;
    private CoordinateInfo coordinate;

    public String getOriginalImagePath() {
        return originalImagePath;
    }

    public void setOriginalImagePath(String path) {
        originalImagePath = path;
    }

    public String getCameraImagePath() {
        return cameraImagePath;
    }

    public void setCameraImagePath(String path) {
        cameraImagePath = path;
    }

    public String getOriginalFileName() {
        return originalFileName;
    }

    public void setOriginalFileName(String name) {
        originalFileName = name;
    }

    public long getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(long date) {
        creationDate = date;
    }

    public long getModificationDate() {
        return modificationDate;
    }

    public void setModificationDate(long date) {
        modificationDate = date;
    }

    public CoordinateInfo getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(CoordinateInfo coordinate) {
        this.coordinate = coordinate;
    }
}
