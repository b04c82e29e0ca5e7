/*
 * Final class with no members, no state and no behavior.
 */
package com.ctrip.ibu.framework.languagedetect.tools;

public final class ToolsHolder {
}
