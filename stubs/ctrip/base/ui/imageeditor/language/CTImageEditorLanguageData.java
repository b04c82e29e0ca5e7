// Stand-in for the maker's image editor texts (ctrip.base.ui.imageeditor.language.CTImageEditorLanguageData), not in the first commit.
package ctrip.base.ui.imageeditor.language;

import ctrip.base.ui.mediatools.language.MediaToolsLanguageModel;

/** Filter group names: a shark key each with its Chinese default. */
public class CTImageEditorLanguageData {
    public static MediaToolsLanguageModel getRecommendTextData() {
        return new MediaToolsLanguageModel("key.platform.image.edit.filter.group.recommend", "推荐");
    }

    public static MediaToolsLanguageModel getSceneryTextData() {
        return new MediaToolsLanguageModel("key.platform.image.edit.filter.group.scenery", "风景");
    }

    public static MediaToolsLanguageModel getPortraitTextData() {
        return new MediaToolsLanguageModel("key.platform.image.edit.filter.group.portrait", "人像");
    }

    public static MediaToolsLanguageModel getStilllifeTextData() {
        return new MediaToolsLanguageModel("key.platform.image.edit.filter.group.stilllife", "静物");
    }

    public static MediaToolsLanguageModel getFoodTextData() {
        return new MediaToolsLanguageModel("key.platform.image.edit.filter.group.food", "美食");
    }
}
