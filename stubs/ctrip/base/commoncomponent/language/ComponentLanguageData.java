// Stand-in for the maker's common component texts (ctrip.base.commoncomponent.language), not in the first commit.
package ctrip.base.commoncomponent.language;

import ctrip.base.ui.mediatools.language.MediaToolsLanguageModel;

/** Texts of the common components: a shark key each, with the Chinese default. */
public class ComponentLanguageData {
    public static MediaToolsLanguageModel getMediaPermissionTip() {
        return new MediaToolsLanguageModel("key.commoncomponent.media_permission_tip", "开启相册权限，可选择更多照片和视频");
    }

    public static MediaToolsLanguageModel getOpenMediaPermissionTextData() {
        return new MediaToolsLanguageModel("key.commoncomponent.open_media_permission", "去开启");
    }
}
