/*
 * Mutable state for one page of the multi-image editor: its source path, its current and edited
 * results, and a cached thumbnail for the bottom strip.
 */
package ctrip.business.pic.edit;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;

/** 表示一页编辑图片 */

public class CTImageEditPageItem {

    /**
     * Shared counter that gives each new item the next key (100, 101, ...), used as the adapter's
     * view-cache key.
     */
    private static int pageitemKey = 100;
    public static ChangeQuickRedirect changeQuickRedirect;
    public int key = pageitemKey++;
// 表示是否已经编辑过
    public boolean hasEdited;
    //图片路径
    public String orgPath;
    //图片结果
    public Bitmap bitmap;
    //编辑后的图片路径
    public String editPath;
    //原始图是否需要保持透明
    public boolean needKeepAlpha;
    //底部缩略条
    public Bitmap stripThumbBitmap;
    /**
     * -1 marks a thumbnail size that has not been computed yet.
     */
    public int stripThumbW = -1;
    public int stripThumbH = -1;
    public String stripThumbSourceTag;

    /**
     * Drops the thumbnail so that it will be regenerated, and returns the sizes to the -1
     * sentinel.
     */
    public void resetStripThumb() {
        stripThumbBitmap = null;
        stripThumbW = -1;
        stripThumbH = -1;
        stripThumbSourceTag = null;
    }
}
