/*
 * React Native event that reports a selected position for a view to JavaScript as topSelect, with
 * a position field.
 */
package app.event.select;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class SelectEvent extends Event<SelectEvent> {
    private final int position;

    public SelectEvent(int viewId, int position) {
        super(viewId);
        this.position = position;
    }


    public int getPosition() {
        return position;
    }

    /**
     * Coalescing is off, so every selection reaches JavaScript even when several are queued for
     * the same view.
     */
    @Override
    public boolean canCoalesce() {
        return false;
    }

    @Override
    public void dispatch(RCTEventEmitter emitter) {
        WritableMap event = new WritableNativeMap();
        event.putInt("position", getPosition());
        emitter.receiveEvent(getViewTag(), getEventName(), event);
    }

    @Override
    public String getEventName() {
        return "topSelect";
    }
}
