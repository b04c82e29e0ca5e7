package com.ctrip.implus.lib.callback;

public interface AudioPalyCallBack {
}
