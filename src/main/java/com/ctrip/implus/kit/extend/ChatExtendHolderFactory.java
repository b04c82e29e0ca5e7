package com.ctrip.implus.kit.extend;

public interface ChatExtendHolderFactory {
}
