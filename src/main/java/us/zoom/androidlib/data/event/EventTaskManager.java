package us.zoom.androidlib.data.event;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import us.zoom.androidlib.data.IUIElement;

/**
 * Runs EventActions against its element on the main thread while the element is active, and keeps
 * them until then otherwise. A later action pushed under a key replaces a waiting one with that key.
 */
public class EventTaskManager {
    private final IUIElement target;
    /**
     * Keeps push order, so actions run oldest first.
     */
    private final Map<String, EventAction> pending = new LinkedHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean active;

    public EventTaskManager(IUIElement target) {
        this.target = target;
    }

    public void pushLater(String key, EventAction action) {
        // Removing first moves a replaced action to the end of the order; put alone keeps the old
        // position.
        pending.remove(key);
        pending.put(key, action);
        if (active) {
            // Posted to the main looper, so the action runs after the current work rather than
            // inside pushLater.
            handler.post(this::runPending);
        }
    }

    public void setActive(boolean active) {
        this.active = active;
        if (active) {
            // Waiting actions run right away, in the caller's thread.
            runPending();
        }
    }

    private void runPending() {
        if (!active) {
            return;
        }
        // Copied and cleared first, so actions pushed during the run wait for the next pass.
        List<EventAction> actions = new ArrayList<>(pending.values());
        pending.clear();
        for (EventAction action : actions) {
            action.run(target);
        }
    }
}
