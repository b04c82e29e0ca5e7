/*
 * Declares an empty utility class that has no fields or methods.
 */
package com.ctrip.apm.lib.util;

public class ThreadUtil {
}
