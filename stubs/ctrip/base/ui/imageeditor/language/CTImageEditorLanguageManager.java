// Stand-in for the maker's image editor text lookup (ctrip.base.ui.imageeditor.language.CTImageEditorLanguageManager), not in the first commit.
package ctrip.base.ui.imageeditor.language;

import ctrip.base.ui.mediatools.language.MediaToolsLanguageManager;
import ctrip.base.ui.mediatools.language.MediaToolsLanguageModel;

/** Same lookup as the media tools texts. */
public class CTImageEditorLanguageManager {
    public static String getLanguageText(MediaToolsLanguageModel model) {
        return MediaToolsLanguageManager.getLanguageText(model);
    }
}
