// Stand-in for the maker's com.ctrip.dorlevio.kit.view.widget.morepanel.Container (not in the first commit), written by this project.
package com.ctrip.dorlevio.kit.view.widget.morepanel;

import androidx.fragment.app.Fragment;

import com.ctrip.dorlevio.lib.model.Conversation;

/** What a more-panel action works on: the chat fragment, its conversation and the screen proxy. */
public class Container {
    public final Fragment activity;
    public final Conversation conversation;
    public final ModuleProxy proxy;

    public Container(Fragment activity, Conversation conversation, ModuleProxy proxy) {
        this.activity = activity;
        this.conversation = conversation;
        this.proxy = proxy;
    }
}
