// Stand-in for the maker's ctrip.base.ui.mediatools.language.MediaToolsLanguageData (not in the first commit), written by this project.
package ctrip.base.ui.mediatools.language;

/** Texts of the media tools pages: a shark key each, with the Chinese default used when no translation is found. */
public class MediaToolsLanguageData {

    /**
     * Each getter builds a new MediaToolsLanguageModel on every call, pairing a key with its
     * default text; nothing is cached, so a caller can keep or change its model without touching
     * another's.
     */
    public static MediaToolsLanguageModel getAllPicData() {
        return new MediaToolsLanguageModel("key.mediatools.all_pic", "所有照片");
    }

    public static MediaToolsLanguageModel getAllVideoData() {
        return new MediaToolsLanguageModel("key.mediatools.all_video", "所有视频");
    }

    public static MediaToolsLanguageModel getBackTextData() {
        return new MediaToolsLanguageModel("key.mediatools.back", "返回");
    }

    /**
     * The camera-failure text is a message for the user rather than a button label, so it is shown
     * when the camera cannot start, not as a choice.
     */
    public static MediaToolsLanguageModel getCameraLaunchFailData() {
        return new MediaToolsLanguageModel("key.mediatools.camera_launch_fail", "相机启动失败");
    }

    public static MediaToolsLanguageModel getCancelData() {
        return new MediaToolsLanguageModel("key.mediatools.cancel", "取消");
    }

    public static MediaToolsLanguageModel getClipTextData() {
        return new MediaToolsLanguageModel("key.mediatools.clip", "裁剪");
    }

    public static MediaToolsLanguageModel getDoodleTextData() {
        return new MediaToolsLanguageModel("key.mediatools.doodle", "涂鸦");
    }

    public static MediaToolsLanguageModel getEditImageReturnAlertMessageData() {
        // This is the warning text shown before leaving the editor, which says unsaved edits are
        // lost; getExitData and getCancelData supply the choices offered beside it.
        return new MediaToolsLanguageModel("key.mediatools.edit_image_return_alert", "退出后编辑内容将不会保存");
    }

    public static MediaToolsLanguageModel getEditLastStepData() {
        return new MediaToolsLanguageModel("key.mediatools.edit_last_step", "上一步");
    }

    public static MediaToolsLanguageModel getEditResetData() {
        return new MediaToolsLanguageModel("key.mediatools.edit_reset", "还原");
    }

    public static MediaToolsLanguageModel getExitData() {
        return new MediaToolsLanguageModel("key.mediatools.exit", "退出");
    }

    public static MediaToolsLanguageModel getGalleryIndexVoiceTextData() {
        // The default holds two positional placeholders, %1$s for the current picture and %2$s for
        // the total, so the caller formats it with two arguments, e.g. 3 and 10; any translation
        // under the key needs the same two placeholders.
        return new MediaToolsLanguageModel("key.mediatools.gallery_index_voice", "第%1$s张，共%2$s张");
    }

    public static MediaToolsLanguageModel getLivePhotoReminderTextData() {
        return new MediaToolsLanguageModel("key.mediatools.live_photo_reminder", "实况照片将以静态图片上传");
    }

    public static MediaToolsLanguageModel getMosaicTextData() {
        return new MediaToolsLanguageModel("key.mediatools.mosaic", "马赛克");
    }

    public static MediaToolsLanguageModel getNextStepData() {
        return new MediaToolsLanguageModel("key.mediatools.next_step", "下一步");
    }

    public static MediaToolsLanguageModel getTextTextData() {
        // The method name repeats "Text" because the entry is the label of the text tool, just as
        // mosaic, tag and filter label theirs.
        return new MediaToolsLanguageModel("key.mediatools.text", "文字");
    }

    public static MediaToolsLanguageModel getTagTextData() {
        return new MediaToolsLanguageModel("key.mediatools.tag", "标签");
    }

    public static MediaToolsLanguageModel getFilterTextData() {
        // The filter label is still offered even though filter resources are absent from this
        // build.
        return new MediaToolsLanguageModel("key.mediatools.filter", "滤镜");
    }
}
