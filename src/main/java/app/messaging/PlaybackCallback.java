package app.messaging;

/**
 * 播放状态回掉
 */
public interface PlaybackCallback {

    /**
     * onPrepare发生后回掉
     */
    void onPrepared();

    /**
     * 播放完毕
     */
    void onComplete();

    /**
     * 播放出错
     */
    void onError();

    /**
     * 播放暂停
     */
    void onPause();

    /**
     * 播放开始
     */
    void onResume();

    /**
     * 播放停止
     */
    void onStop();
}
