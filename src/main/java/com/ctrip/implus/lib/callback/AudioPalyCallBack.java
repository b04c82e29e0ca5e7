package com.ctrip.implus.lib.callback;

public interface AudioPalyCallBack {
    void onPrepared();

    void onComplete();

    void onPause();

    void onResume();

    void onStop();

    void onError();
}
