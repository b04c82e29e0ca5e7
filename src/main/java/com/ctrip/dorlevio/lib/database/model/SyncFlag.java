package com.ctrip.dorlevio.lib.database.model;

public class SyncFlag {
}
