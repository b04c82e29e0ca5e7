// Stand-in for the maker's ctrip.business.pic.album.ui.PicSelectActivity (not in the first commit), written by this project.
package ctrip.business.pic.album.ui;

import android.app.Activity;

import ctrip.foundation.util.FileUtil;

/** The album picker page; callers use only its folder for renamed and compressed copies. */
public class PicSelectActivity extends Activity {
    public static final String PICSELECT_TEMPFOLDER_PATH = FileUtil.MEDIA_FOLDER + "/picselect_temp/";
}
