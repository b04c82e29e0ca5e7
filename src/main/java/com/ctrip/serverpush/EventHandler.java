/*
 * Declares no methods; ServerPush.setEventHandler accepts an instance of it.
 */
package com.ctrip.serverpush;

public interface EventHandler {
}
