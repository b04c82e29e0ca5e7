/*
 * Declares a final class with no members, so it carries no state or behavior.
 */
package ctrip.base;

public final class EmptyMarker {
}
