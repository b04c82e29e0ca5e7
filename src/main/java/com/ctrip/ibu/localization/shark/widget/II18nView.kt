// Stand-in for the maker's com.ctrip.ibu.localization.shark.widget.II18nView (not in the first commit), written by this project.
package com.ctrip.ibu.localization.shark.widget

/** A view that shows translated text and can be edited with the debug translation editor. */
interface II18nView
