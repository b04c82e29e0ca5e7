/*
 * Adds pause and resume notifications to the audio playback callbacks.
 */
package app.chat.voice;

/**
 * 支持暂停与恢复的音频播放回调接口
 */
public interface AudioPlaybackControlListener extends AudioPlaybackListener {
    void onAudioPause();
    void onAudioResume();
}
