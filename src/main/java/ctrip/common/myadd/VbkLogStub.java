/*
 * Offers a logEvent entry point whose body is empty, so calls have no effect.
 */
package ctrip.common.myadd;

import android.content.Context;

public class VbkLogStub {
	public static void logEvent(final Context context, final String monitorTag, final String info) {
	}
}
