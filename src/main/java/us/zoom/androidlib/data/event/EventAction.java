package us.zoom.androidlib.data.event;

import us.zoom.androidlib.data.IUIElement;

/**
 * A piece of UI work that waits until its screen can take it.
 */
public abstract class EventAction {
    private final String name;

    public EventAction() {
        // Unnamed actions print as "EventAction{null}".
        this(null);
    }

    public EventAction(String name) {
        this.name = name;
    }

    /**
     * target is the element of the manager the action was pushed to.
     */
    public abstract void run(IUIElement target);

    @Override
    public String toString() {
        return "EventAction{" + name + '}';
    }
}
