// Stand-in for the maker's com.ctrip.apm.uiwatch.TextContentView (not in the first commit), written by this project.
package com.ctrip.apm.uiwatch;

import java.util.List;

/** A view that draws text without being a TextView (canvas text, rich labels). */
public interface TextContentView {
    List<String> getTextContents();
}
