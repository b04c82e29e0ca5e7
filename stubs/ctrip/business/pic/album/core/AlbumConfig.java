// Stand-in for the maker's album picker settings (ctrip.business.pic.album.core.AlbumConfig), not in the first commit.
package ctrip.business.pic.album.core;

import java.io.Serializable;

/** How the album picker is shown and what it hands back; setters chain. */
public class AlbumConfig implements Serializable {

    public enum ViewMode {
        IMG,
        MULTI,
        VIDEO
    }

    public enum AlbumTheme {
        GREEN,
        BLUE
    }

    public enum AlbumPickerType {
        DEFAULT,
        SYSTEM
    }

    /** Asks for a crop step after picking. */
    public static class CutConfig implements Serializable {
    }

    private ViewMode viewMode = ViewMode.IMG;
    private AlbumTheme albumTheme = AlbumTheme.GREEN;
    private AlbumPickerType albumPickerType = AlbumPickerType.DEFAULT;
    private int maxCount = 1;
    private boolean hideTakePhoto;
    private boolean hideTakeVideo;
    private boolean canEditImage;
    private CutConfig cutConfig;
    private String buChannel;
    private String ext;
    private String source;
    /** Bytes; -1 means no limit. */
    private long maxReturnImageFileSize = -1L;
    private int selectVideoLongTime;
    private int selectVideoLessTime;
    private boolean closePermissionMicrophone;
    private boolean clickSelect;
    private AlbumFilterConfig filterConfig;
    private boolean needMediaLocation;
    private String finishText;
    private ctrip.base.ui.videoeditor.config.VideoRecordConfig videoRecordConfig;

    public AlbumConfig showViewMode(ViewMode mode) {
        viewMode = mode;
        return this;
    }

    public ViewMode getViewMode() {
        return viewMode;
    }

    public AlbumConfig setAlbumTheme(AlbumTheme theme) {
        albumTheme = theme;
        return this;
    }

    public AlbumTheme getAlbumTheme() {
        return albumTheme;
    }

    public AlbumConfig setAlbumPickerType(AlbumPickerType type) {
        albumPickerType = type;
        return this;
    }

    public AlbumPickerType getAlbumPickerType() {
        return albumPickerType;
    }

    public AlbumConfig setMaxCount(int count) {
        maxCount = count;
        return this;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public AlbumConfig hideTakePhoto(boolean hide) {
        hideTakePhoto = hide;
        return this;
    }

    public AlbumConfig hideTakeVideo(boolean hide) {
        hideTakeVideo = hide;
        return this;
    }

    public AlbumConfig setCanEditImage(boolean canEdit) {
        canEditImage = canEdit;
        return this;
    }

    public boolean isCanEditImage() {
        return canEditImage;
    }

    public AlbumConfig setCutConfig(CutConfig config) {
        cutConfig = config;
        return this;
    }

    public CutConfig getCutConfig() {
        return cutConfig;
    }

    public AlbumConfig setBuChanel(String channel) {
        buChannel = channel;
        return this;
    }

    public String getBuChannel() {
        return buChannel;
    }

    public AlbumConfig setExt(String ext) {
        this.ext = ext;
        return this;
    }

    public String getExt() {
        return ext;
    }

    public AlbumConfig setSource(String source) {
        this.source = source;
        return this;
    }

    public String getSource() {
        return source;
    }

    public AlbumConfig setMaxReturnImageFileSize(long size) {
        maxReturnImageFileSize = size;
        return this;
    }

    public long getMaxReturnImageFileSize() {
        return maxReturnImageFileSize;
    }

    /** Longest video that may be picked, in seconds. */
    public AlbumConfig setSelectVideoLongTime(int seconds) {
        selectVideoLongTime = seconds;
        return this;
    }

    /** Shortest video that may be picked, in seconds. */
    public AlbumConfig setSelectVideoLessTime(int seconds) {
        selectVideoLessTime = seconds;
        return this;
    }

    public AlbumConfig setClosePermissionMicrophone(boolean close) {
        closePermissionMicrophone = close;
        return this;
    }

    public AlbumConfig setBUChannel(String channel) {
        return setBuChanel(channel);
    }

    /** A tap on a picture selects it (instead of opening the preview). */
    public AlbumConfig canClickSelect() {
        clickSelect = true;
        return this;
    }

    public boolean isClickSelect() {
        return clickSelect;
    }

    public AlbumConfig setFilterConfig(AlbumFilterConfig config) {
        filterConfig = config;
        return this;
    }

    public AlbumFilterConfig getFilterConfig() {
        return filterConfig;
    }

    /** Hand back where each picture was taken (EXIF), when known. */
    public AlbumConfig setNeedMediaLocation(boolean need) {
        needMediaLocation = need;
        return this;
    }

    public boolean isNeedMediaLocation() {
        return needMediaLocation;
    }

    /** The text of the button that ends the picking. */
    public AlbumConfig setFinishText(String text) {
        finishText = text;
        return this;
    }

    public String getFinishText() {
        return finishText;
    }

    /** Limits for a video recorded from the picker. */
    public AlbumConfig setVideoRecordConfig(ctrip.base.ui.videoeditor.config.VideoRecordConfig config) {
        videoRecordConfig = config;
        return this;
    }

    public ctrip.base.ui.videoeditor.config.VideoRecordConfig getVideoRecordConfig() {
        return videoRecordConfig;
    }
}
