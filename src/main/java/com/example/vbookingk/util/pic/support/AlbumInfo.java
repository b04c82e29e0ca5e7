/*
 * An album: an ImageInfo plus its images and selected count.
 */
package com.example.vbookingk.util.pic.support;

import java.util.ArrayList;

public class AlbumInfo extends ImageInfo {
    private static final long serialVersionUID = 1L;
    public ArrayList<ImageInfo> images;
    public int selectNumber = 0;
}
