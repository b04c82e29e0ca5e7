// Stand-in for the maker's common component texts (ctrip.base.commoncomponent.language), not in the first commit.
package ctrip.base.commoncomponent.language;

import ctrip.base.ui.mediatools.language.MediaToolsLanguageManager;
import ctrip.base.ui.mediatools.language.MediaToolsLanguageModel;

/** Looks a text up like the media tools do: the host's translation, else the default. */
public class ComponentLanguageManager {
    public static String getLanguageText(MediaToolsLanguageModel model) {
        return MediaToolsLanguageManager.getLanguageText(model);
    }
}
