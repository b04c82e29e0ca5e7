/*
 * Binds a video message to a chat row: it picks a cover image, shows the formatted file size and
 * duration, and on click posts a VideoPlayEvent carrying the message and the cover URL. setData
 * must run before a click can play anything, since it stores the VideoMessage and the cover URL
 * that the click listener reads. The sending side loads the cover from the local file when storage
 * permission is granted and the file exists; all other rows use the server cover URL.
 */
package com.ctrip.dorlevio.kit.adapter.chatholder;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.implus.kit.events.VideoPlayEvent;
import com.ctrip.dorlevio.kit.manager.ChatMessageManager;
import com.ctrip.dorlevio.kit.manager.EventBusManager2;
import com.ctrip.dorlevio.kit.utils.FileUtil;
import com.ctrip.dorlevio.kit.utils.IMImageLoaderUtil;
import com.ctrip.dorlevio.kit.view.widget.RCLayout.VideoOverlayImageView;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.model.message.MessageContent;
import com.ctrip.dorlevio.lib.model.message.VideoMessage;
import com.ctrip.implus.lib.utils.ContextHolder;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * <p>视频消息处理。封面尺寸默认180*320。
 */
public class VideoMessageHolder extends BaseMessageHolder<MessageContent>{

    private final VideoOverlayImageView coverImageView;
    private final TextView tvVideoSize;
    private final TextView tvVideoTime;
    private final VideoOverlayImageView playIcon;
    /**
     * Set in setData and read by the click listener.
     */
    private VideoMessage videoMessage;

    public static final int THUMBNAIL_WIDTH = 180;
    public static final int THUMBNAIL_HEIGHT = 320;

    public static final String STORAGE_PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * Cover URL resolved by getVideoCover in setData; it may be null and is passed unchanged in
     * VideoPlayEvent.
     */
    private String coverUrl;

    public VideoMessageHolder(Context context, boolean right) {
        super(context, right);
        coverImageView = itemView.findViewById(R.id.chat_message_video);
        tvVideoSize = itemView.findViewById(R.id.tv_video_size);
        tvVideoTime = itemView.findViewById(R.id.tv_video_time);
        playIcon = itemView.findViewById(R.id.img_play);

        coverImageView.setOnLongClickListener(onPopWindowLongClickListener);
        // Plays only when the video has a local path or a remote URL; with neither, a click does
        // nothing.
        coverImageView.setOnClickListener(v -> {
            //有本地路径或远程地址时才播放
            if (message != null && message.getContent() != null) {
                if (!TextUtils.isEmpty(videoMessage.getPath()) || !TextUtils.isEmpty(videoMessage.getUrl())) {
                    EventBusManager2.post2(new VideoPlayEvent(message, coverUrl));
                }
            }
        });

        //首次绘制前固定封面的布局尺寸
        final ViewTreeObserver viewTreeObserver = coverImageView.getViewTreeObserver();
        // The listener removes itself first so it runs on the first draw pass only, then copies
        // the measured size into the layout params so later layouts use those fixed pixel sizes
        // instead of the original params. Returning true lets that draw proceed.
        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                coverImageView.getViewTreeObserver().removeOnPreDrawListener(this);
                ViewGroup.LayoutParams params = coverImageView.getLayoutParams();
                params.width = coverImageView.getMeasuredWidth();
                params.height = coverImageView.getMeasuredHeight();
                coverImageView.setLayoutParams(params);
                return true;
            }
        });
    }

    @Override
    public int contentResId() {
        return right ? R.layout.dorlevio_recycle_item_chat_video_right : R.layout.dorlevio_recycle_item_chat_video_left;
    }

    @Override
    public void setData(Message message, MessageContent content, Conversation conversation, List<GroupMember> groupMembers) {
        setData(message, (VideoMessage) content, conversation, groupMembers);
    }

    public void setData(Message message, VideoMessage videoMessage, Conversation conversation, List<GroupMember> groupMembers) {
        super.setData(message, videoMessage, conversation,groupMembers);
        // Both overlay views are given the fixed 180 by 320 cover size on every bind.
        coverImageView.setImageLength(THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT);
        playIcon.setImageLength(THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT);

        this.videoMessage = videoMessage;
        coverUrl = getVideoCover(videoMessage);
        String path = videoMessage.getPath();

        //发送方，有权限，本地文件存在
        boolean hasPermission = ContextCompat.checkSelfPermission(ContextHolder.getContext(), STORAGE_PERMISSION) == PackageManager.PERMISSION_GRANTED;
        if (this.right && hasPermission && !TextUtils.isEmpty(path) && new File(path).exists()) {
            loadCoverFromLocal(videoMessage.getPath(), coverImageView);
        } else {
            loadCoverFromServerUrl(coverUrl, coverImageView);
        }

        tvVideoSize.setText(FileUtil.formatFileSize(videoMessage.getSize()));

        String tvTime = formatVideoTime(videoMessage.getDuration());
        if (!TextUtils.isEmpty(tvTime)) {
            tvVideoTime.setText(tvTime);
        }
    }

    /**
     * 视频时长转换：
     * 01:03
     * 01:01:28
     * @param duration 秒
     * @return 格式化后的时长
     */
    private String formatVideoTime(int duration) {
        // Picks the format by range: 45 seconds gives "00:45", 63 gives "01:03", and 5368 gives
        // "01:29:28" since 5368 / 3600 is 1, 1768 / 60 is 29 and 5368 % 60 is 28. Hours take at
        // least two digits and are not capped.
        String time = "";
        if (duration < 60) {
            time = String.format("00:%02d", duration % 60);
        } else if (duration < 3600) {
            time = String.format("%02d:%02d", duration / 60, duration % 60);
        } else {
            time = String.format("%02d:%02d:%02d", duration / 3600, (duration % 3600) / 60, duration % 60);
        }

        return time;
    }

    public void onProgress(long progress, long max) {
    }

    public String getLocalId() {
        return message.getLocalId();
    }

    @Override
    public List<ChatMessageManager.PopActions> getPopActions() {
        // The long-press popup for video rows offers forwarding only.
        return Arrays.asList(ChatMessageManager.PopActions.FORWARD);
    }

    private String getVideoCover(VideoMessage videoMessage) {
        String videoUrl = videoMessage.getUrl();
        if (!TextUtils.isEmpty(videoUrl)) {
            if (videoMessage.getCover().startsWith("http://") || videoMessage.getCover().startsWith("https://")){
                return videoMessage.getCover();
            } else {
                int index = videoUrl.lastIndexOf("/");
                if (index > -1) {
                    videoUrl = videoUrl.substring(0, index + 1) + videoMessage.getCover();
                    return videoUrl;
                }
            }
        }

        return null;
    }

    private void loadCoverFromLocal(String path, ImageView imageView) {
        IMImageLoaderUtil.displayImage(path, imageView, R.drawable.dorlevio_image_default);
    }

    private void loadCoverFromServerUrl(String coverUrl, ImageView imageView) {
        // An empty or null URL shows the default drawable directly instead of calling the image
        // loader.
        if (TextUtils.isEmpty(coverUrl)) {
            imageView.setImageResource(R.drawable.dorlevio_image_default);
        } else {
            IMImageLoaderUtil.displayImage(coverUrl, imageView, R.drawable.dorlevio_image_default);
        }

    }
}
