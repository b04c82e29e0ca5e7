package com.ctrip.implus.kit.listener;

public interface H5UrlExecutor {
}
