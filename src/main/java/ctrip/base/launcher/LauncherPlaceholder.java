/*
 * Declares an empty final class with no fields or methods.
 */
package ctrip.base.launcher;

public final class LauncherPlaceholder {
}
