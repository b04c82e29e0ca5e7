// Stand-in for the maker's album path helper (ctrip.business.pic.album.utils.AlbumGalleryHelper), not in the first commit.
package ctrip.business.pic.album.utils;

public class AlbumGalleryHelper {
    /** The last path segment, or "" for null. */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        int i = path.lastIndexOf('/');
        return i >= 0 ? path.substring(i + 1) : path;
    }
}
