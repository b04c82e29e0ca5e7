package com.ctrip.dorlevio.kit.extend;

public class ChatExtendBaseHolder {
}
