/*
 * Empty final class with no members or behavior.
 */
package ctrip.business.comm;

public final class CommPlaceholder {
}
