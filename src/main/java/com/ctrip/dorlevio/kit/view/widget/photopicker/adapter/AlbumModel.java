// Stand-in for the maker's com.ctrip.dorlevio.kit.view.widget.photopicker.adapter.AlbumModel (not in the first commit), written by this project.
package com.ctrip.dorlevio.kit.view.widget.photopicker.adapter;

/** A photo album: its name, how many pictures it has, its newest picture, and whether it is shown. */
public class AlbumModel {
    private final String name;
    private int count;
    private final String recent;
    private boolean isCheck;

    public AlbumModel(String name, int count, String recent, boolean isCheck) {
        this.name = name;
        this.count = count;
        this.recent = recent;
        this.isCheck = isCheck;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public void increaseCount() {
        count++;
    }

    public String getRecent() {
        return recent;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
