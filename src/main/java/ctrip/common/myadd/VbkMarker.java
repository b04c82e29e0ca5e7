package ctrip.common.myadd;

/**
 * Final and empty: it has no members and cannot be subclassed.
 */
public final class VbkMarker {
}
