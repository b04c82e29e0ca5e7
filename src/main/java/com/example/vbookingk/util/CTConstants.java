// Stand-in for the maker's com.example.vbookingk.util.CTConstants (not in the first commit), written by this project.
package com.example.vbookingk.util;

/**
 * The group chat screen that bus routes tour_groupchat open with the extras "gid",
 * "chat_from_offline_push" and "tsend". No group chat screen ships in this app, so starting it
 * finds no activity.
 */
public final class CTConstants {

    private CTConstants() {
    }
}
