package com.ctrip.implus.kit.events;

public class AvatarChangeEvent {
    public String avatarPath;

    public AvatarChangeEvent(String avatarPath) {
        this.avatarPath = avatarPath;
    }
}
