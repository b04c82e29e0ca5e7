/*
 * Lists the editor's tool modes. Each mode pairs a language-text model, used for its title, with a
 * log code string. The tab icon comes from the resource manager, keyed by the mode itself. NONE
 * has neither a title model nor a log code, and ROTATE has a log code but no title model.
 */
package ctrip.business.pic.edit;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.base.ui.mediatools.language.MediaToolsLanguageData;
import ctrip.base.ui.mediatools.language.MediaToolsLanguageManager;
import ctrip.base.ui.mediatools.language.MediaToolsLanguageModel;
import ctrip.base.ui.mediatools.styleimpl.resource.MediaToolsResourceManager;

public enum CTImageEditMode {

    NONE(null, null),
    DOODLE(MediaToolsLanguageData.getDoodleTextData(), "doodling"),
    MOSAIC(MediaToolsLanguageData.getMosaicTextData(), "mosaic"),
    TEXT(MediaToolsLanguageData.getTextTextData(), "word"),
    CLIP(MediaToolsLanguageData.getClipTextData(), "trim"),
    ROTATE(null, "rotate"),
    TAG(MediaToolsLanguageData.getTagTextData(), "tag"),
    FILTER(MediaToolsLanguageData.getFilterTextData(), "filter");

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * values() builds a new array on every call, so caching it keeps fromOrdinal from allocating.
     */
    private static CTImageEditMode[] allTypes = values();
    private final MediaToolsLanguageModel mLanguageData;
    private final String mLogCode;

    CTImageEditMode(MediaToolsLanguageModel data, String logCode) {
        mLanguageData = data;
        mLogCode = logCode;
    }

    /**
     * Reverses ordinal(); for example, fromOrdinal(2) returns MOSAIC. An ordinal outside 0..7
     * throws ArrayIndexOutOfBoundsException.
     */
    public static CTImageEditMode fromOrdinal(int ordinal) {
        return allTypes[ordinal];
    }

    public String getTitleRes() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39689,
                new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        return MediaToolsLanguageManager.getLanguageText(mLanguageData);
    }

    /**
     * Returns 0 when there is no context to resolve the resource with.
     */
    public int getTabIconRes(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 39688,
                new Class[]{Context.class});
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (context == null) return 0;
        return MediaToolsResourceManager.getInstance().getImageEditModeTabIconResId(context, this);
    }

    /**
     * Null for NONE.
     */
    public String getLogCode() {
        return mLogCode;
    }
}
