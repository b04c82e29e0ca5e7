package com.ctrip.dorlevio.lib.model;

public class FakeGroupMemberAdd {
}
