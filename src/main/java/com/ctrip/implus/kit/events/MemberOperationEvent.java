// Stand-in for the maker's com.ctrip.implus.kit.events.MemberOperationEvent (not in the first commit), written by this project.
package com.ctrip.implus.kit.events;

public class MemberOperationEvent {
    public enum Operation {
        INVITE, DELETE, TRANSFER, FINISH_CONV
    }

    private final Operation operation;

    public MemberOperationEvent(Operation operation) {
        this.operation = operation;
    }

    public Operation getOperation() {
        return operation;
    }
}
