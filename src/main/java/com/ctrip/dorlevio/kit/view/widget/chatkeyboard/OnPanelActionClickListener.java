// Stand-in for the maker's com.ctrip.dorlevio.kit.view.widget.chatkeyboard.OnPanelActionClickListener (not in the first commit), written by this project.
package com.ctrip.dorlevio.kit.view.widget.chatkeyboard;

/** Set on ChatKeyboard for the actions of its function panel; the keyboard calls nothing on it yet. */
public interface OnPanelActionClickListener {
}
