/*
 * Declares an empty final class with no fields or methods.
 */
package ctrip.android.view.util;

public final class ViewUtilMarker {
}
