package com.ctrip.implus.lib.manager.imchannel;

public interface IIMChannel {
}
