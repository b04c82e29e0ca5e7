package com.ctrip.dorlevio.kit.adapter;

public class ShareListAdapter {
}
