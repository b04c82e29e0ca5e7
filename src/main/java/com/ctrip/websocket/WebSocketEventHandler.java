// Stand-in for the maker's com.ctrip.websocket.WebSocketEventHandler (not in the first commit), written by this project.
package com.ctrip.websocket;

/**
 * Callbacks of a WebSocket connection.
 */
public interface WebSocketEventHandler {
}
