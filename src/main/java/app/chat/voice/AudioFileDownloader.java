package app.chat.voice;

import android.content.Context;

/**
 * 语音文件下载接口
 */
public interface AudioFileDownloader {
    /**
     * 下载音频文件
     * @param context 上下文
     * @param audioUrl 音频URL
     * @param localPath 本地保存路径
     */
    void downloadAudio(Context context, String audioUrl, String localPath);
}
