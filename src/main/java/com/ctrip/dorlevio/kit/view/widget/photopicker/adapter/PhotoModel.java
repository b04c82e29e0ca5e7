// Stand-in for the maker's com.ctrip.dorlevio.kit.view.widget.photopicker.adapter.PhotoModel (not in the first commit), written by this project.
package com.ctrip.dorlevio.kit.view.widget.photopicker.adapter;

import java.io.Serializable;
import java.util.Objects;

/** A picture on the device (its file path) and whether it is picked. Equal by path. */
public class PhotoModel implements Serializable {
    private String originalPath;
    private boolean isChecked;

    public PhotoModel() {
    }

    public PhotoModel(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PhotoModel)) return false;
        return Objects.equals(originalPath, ((PhotoModel) o).originalPath);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(originalPath);
    }
}
