// Stand-in for the maker's com.ctrip.dorlevio.kit.view.widget.chatkeyboard.OnPanelVisibilityChangeListener (not in the first commit), written by this project.
package com.ctrip.dorlevio.kit.view.widget.chatkeyboard;

/** Told when the keyboard's emoji or function panel is shown or hidden. */
public interface OnPanelVisibilityChangeListener {
    void onShowEmojiPanel();

    void onHideEmojiPanel();

    void onShowFunctionPanel();

    void onHideFunctionPanel();
}
