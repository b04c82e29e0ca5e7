// Stand-in for the maker's APM SDK annotation com.ctrip.apm.uiwatch.UIWatchIgnore, which marks a
// screen that the UI watcher should not time. Nothing reads it here.
package com.ctrip.apm.uiwatch;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface UIWatchIgnore {
}
