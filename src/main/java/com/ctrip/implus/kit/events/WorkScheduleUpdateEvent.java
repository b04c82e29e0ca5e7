package com.ctrip.implus.kit.events;

public class WorkScheduleUpdateEvent {
}
