package com.ctrip.dorlevio.lib.network.model;

public class MemberInfo {
}
