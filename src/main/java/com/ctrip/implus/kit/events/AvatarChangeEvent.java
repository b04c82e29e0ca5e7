// Stand-in for the maker's com.ctrip.implus.kit.events.AvatarChangeEvent (not in the first commit), written by this project.
package com.ctrip.implus.kit.events;

public class AvatarChangeEvent {
    public String avatarPath;

    public AvatarChangeEvent(String avatarPath) {
        this.avatarPath = avatarPath;
    }
}
