package com.ctrip.dorlevio.lib.model.message;

public class CardMessage {
}
