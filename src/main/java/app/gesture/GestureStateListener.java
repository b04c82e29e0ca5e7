/*
 * Callback that passes a gesture state and an internal state as two ints.
 */
package app.gesture;

public interface GestureStateListener {

    void setGestureHandlerState(int gestrueState, int internalState);
}
