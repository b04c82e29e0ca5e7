/*
 * Empty marker type that VerifyManager hands through to the active verifier's forwardCallback.
 */
package com.lantalio.faceverify.manager;

public interface VerifyCallback {
}
