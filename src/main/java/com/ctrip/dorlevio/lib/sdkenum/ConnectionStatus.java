package com.ctrip.dorlevio.lib.sdkenum;

public enum ConnectionStatus {
}
