package com.ctrip.implus.kit.contract;

public interface BackHandlerInterface {
}
