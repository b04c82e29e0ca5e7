/*
 * Lets the user pick pictures, or videos when the conversation's business type allows it, from the
 * album and sends each pick as a chat message. onClick records the tap, then opens the picker if a
 * host Activity exists. The picker's callback routes images to handlePictures and videos to
 * handleVideo, which build messages from the current conversation and hand them to
 * BaseAction.sendMessage. Each method first offers the call to the ChangeQuickRedirect hook and
 * returns early when the hook reports it handled the call.
 */
package com.ctrip.dorlevio.kit.view.widget.morepanel.actions;

import android.Manifest;
import android.common.lib.logcat.L;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.dorlevio.lib.model.message.ImageMessage;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.model.message.MessageBuilder;
import com.ctrip.dorlevio.lib.model.message.MessageException;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.base.ui.videoeditor.config.VideoRecordConfig;
import ctrip.base.ui.videoeditor.model.VideoRecordOrEditInfo;
import ctrip.business.pic.album.AlbumCore;
import ctrip.business.pic.album.core.AlbumConfig;
import ctrip.business.pic.album.core.AlbumSelectedCallback;
import ctrip.business.pic.album.model.ImagePickerImageInfo;
import ctrip.business.pic.album.model.VideoInfo;

import app.chat2.ChatConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 访问相册获取图片或者视频
 */
public class AlbumAction extends BaseAction {

    private static final String STORAGE_PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Registers the panel entry with the album icon and a localized title looked up by string key.
     */
    public AlbumAction() {
        super(R.mipmap.dorlevio_chat_media_pic, I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_picture));
    }

    private void handlePictures(ArrayList<ImagePickerImageInfo> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 4145, new Class[]{ArrayList.class}).isSupported) {
            return;
        }
        // A null or empty selection sends nothing; otherwise every picked image becomes its own
        // message, with the original image path used both as the image and as its thumbnail.
        if (list != null && !list.isEmpty()) {
            for (ImagePickerImageInfo info : list) {
                String path = info.originImagePath;
                sendImageMessage(path, path);
            }
        }
    }

    private void handleVideo(String videoPath) {
        if (PatchProxy.proxy(new Object[]{videoPath}, this, changeQuickRedirect, false, 4147, new Class[]{String.class}).isSupported) {
            return;
        }
        // A null or empty path only shows a toast. The format check is a case-sensitive suffix
        // test, so "clip.mp4" is sent while "clip.MP4" or "clip.mov" gets the illegal-format
        // toast.
        if (!TextUtils.isEmpty(videoPath)) {
            if (videoPath.endsWith(".mp4")) {
                sendVideoMessage(videoPath);
            } else {
                Toast.makeText(ContextHolder.getContext(), I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_video_illegal_format), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(ContextHolder.getContext(), "video path is null", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies each map entry into a new JSONObject. A null map yields an empty object, and if a put
     * throws, the exception is logged and the entries added so far are returned.
     */
    public static JSONObject mapToJsonObject(Map<String, String> map) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true, 4149, new Class[]{Map.class});
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        JSONObject object = new JSONObject();
        if (map != null) {
            try {
                for (String key : map.keySet()) {
                    object.put(key, map.get(key));
                }
            } catch (Exception e) {
                L.exception(e);
            }
        }
        return object;
    }

    private void openPhotoPicker() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4144, new Class[]{}).isSupported) {
            return;
        }
        AlbumConfig config = new AlbumConfig();
        // When this business type passes isEbkSendVideoCheck, the picker shows images and videos
        // in multi mode. Album videos must run 1 to 180 seconds, in-picker recording is limited to
        // 1 to 15 seconds, and the microphone permission is turned off. Otherwise only images are
        // shown, and both branches hide the take-photo and take-video buttons.
        if (ChatConfig.getInstance().isEbkSendVideoCheck(getConversation().getBizType())) {
            config.showViewMode(AlbumConfig.ViewMode.MULTI).hideTakePhoto(true).hideTakeVideo(true);
            config.setSelectVideoLongTime(180);//选中的视频时长不能超过180秒
            config.setSelectVideoLessTime(1);//选中的视频时长不能少于1秒
            config.setClosePermissionMicrophone(true);
            VideoRecordConfig videoRecordConfig = new VideoRecordConfig();
            videoRecordConfig.setVideoTimeMaxLenth(15);
            videoRecordConfig.setVideoTimeMinLenth(1);
            config.setVideoRecordConfig(videoRecordConfig);
        } else {
            config.showViewMode(AlbumConfig.ViewMode.IMG).hideTakePhoto(true).hideTakeVideo(true);
        }
        // Image and video results feed the two handlers; image cancel, filter selection and record
        // requests are ignored, and only a video cancel shows a toast.
        AlbumSelectedCallback callback = new AlbumSelectedCallback() {

            @Override
            public void imageSelected(ArrayList<ImagePickerImageInfo> images) {
                if (PatchProxy.proxy(new Object[]{images}, this, changeQuickRedirect, false, 4152, new Class[]{ArrayList.class}).isSupported) {
                    return;
                }
                handlePictures(images);
            }

            @Override
            public void imageSelectedCancel() {

            }

            @Override
            public void imageFilterSelected(ImagePickerImageInfo imagePickerImageInfo, ImagePickerImageInfo imagePickerImageInfo1) {

            }

            @Override
            public void videoSelected(VideoInfo videoInfo) {
                if (PatchProxy.proxy(new Object[]{videoInfo}, this, changeQuickRedirect, false, 4153, new Class[]{VideoInfo.class}).isSupported) {
                    return;
                }
                // Album videos and recorded or edited videos both go through handleVideo, so the
                // same .mp4 check applies to each.
                handleVideo(videoInfo.getVideoPath());
            }

            @Override
            public void videoRecordOrEditSelected(VideoRecordOrEditInfo videoRecordOrEditInfo) {
                if (PatchProxy.proxy(new Object[]{videoRecordOrEditInfo}, this, changeQuickRedirect, false, 4155, new Class[]{VideoRecordOrEditInfo.class}).isSupported) {
                    return;
                }
                handleVideo(videoRecordOrEditInfo.getVideoPath());
            }

            @Override
            public void videoSelectedCancel() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4154, new Class[]{}).isSupported) {
                    return;
                }
                Toast.makeText(ContextHolder.getContext(), "视频选择取消", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void videoSelectedRecord() {

            }
        };
        // The picker is built from the finished config and started on the host Activity; results
        // arrive later through the callback, not as a return value.
        AlbumCore core = AlbumCore.create(config);
        core.start(getActivity(), callback);
    }

    /**
     * Builds an image message for the current conversation's type, partner and business type, with
     * extras serialized from a HashMap such as {"channel":"im_business","scene":"default"}, whose
     * key order is not fixed.
     */
    private void sendImageMessage(String path, String thumbPath) {
        if (PatchProxy.proxy(new Object[]{path, thumbPath}, this, changeQuickRedirect, false, 4146, new Class[]{String.class, String.class}).isSupported) {
            return;
        }
        try {
            Map<String, String> imageExtra = new HashMap<>();
            imageExtra.put("channel", "im_business");
            imageExtra.put("scene", "default");
            String extras = mapToJsonObject(imageExtra).toString();
            Message message = MessageBuilder.createImageMessage(getConversation().getType(),
                    getConversation().getPartnerId(), getConversation().getBizType(), path, extras);
            ((ImageMessage) message.getContent()).setThumbPath(thumbPath);
            // Only MessageException is caught and logged; other exceptions from building or
            // sending reach the caller.
            sendMessage(message);
        } catch (MessageException e) {
            L.exception(e);
        }
    }

    /**
     * Sends a video message whose extras mark it as picked ({"from":"selected"}) and whose text is
     * the localized video string. Unlike sendImageMessage, any Exception is caught and only
     * printed, so a failure sends nothing and shows the user nothing.
     */
    private void sendVideoMessage(@NonNull String videoPath) {
        if (PatchProxy.proxy(new Object[]{videoPath}, this, changeQuickRedirect, false, 4148, new Class[]{String.class}).isSupported) {
            return;
        }
        try {
            Map<String, String> imageExtra = new HashMap<>();
            imageExtra.put("from", "selected");
            String extras = mapToJsonObject(imageExtra).toString();
            Message videoMessage = MessageBuilder.createVideoMessage(getConversation().getType(),
                    getConversation().getPartnerId(), getConversation().getBizType(), I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_video), videoPath, "",
                    "", extras, true);
            sendMessage(videoMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4143, new Class[]{}).isSupported) {
            return;
        }
        // The click is traced before the Activity check, so a tap is recorded even when no picker
        // opens; getActivity is null while the hosting Fragment is detached.
        ImLogTrace.traceClickAlbum();
        if (getActivity() == null) {
            return;
        }
        openPhotoPicker();
    }

}
