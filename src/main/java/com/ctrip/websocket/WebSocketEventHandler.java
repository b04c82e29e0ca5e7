package com.ctrip.websocket;

/**
 * Callbacks of a WebSocket connection.
 */
public interface WebSocketEventHandler {
}
