package com.ctrip.implus.kit.adapter;

public class TimeSelectAdapter {
}
