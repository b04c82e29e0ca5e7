package com.ctrip.implus.lib.database.record;

public class ConversationRecord {
}
