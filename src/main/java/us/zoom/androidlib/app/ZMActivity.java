package us.zoom.androidlib.app;

import androidx.fragment.app.FragmentActivity;

import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventTaskManager;

/**
 * Base activity of the library: deferred UI work pushed to its EventTaskManager runs while it is
 * resumed.
 */
public class ZMActivity extends FragmentActivity implements IUIElement {
    /**
     * Created with the activity, so actions can be pushed before the first onResume.
     */
    private EventTaskManager eventTaskManager = new EventTaskManager(this);

    /** The activity's task manager; after onDestroy there is none and this throws. */
    public EventTaskManager getNonNullEventTaskManagerOrThrowException() {
        if (eventTaskManager == null) {
            throw new IllegalStateException("activity destroyed: " + this);
        }
        return eventTaskManager;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Activated after super.onResume, so waiting actions run on a resumed activity.
        eventTaskManager.setActive(true);
    }

    @Override
    protected void onPause() {
        // Deactivated before super.onPause, so no action runs while the activity is pausing.
        eventTaskManager.setActive(false);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // From here the getter throws instead of handing out the manager.
        eventTaskManager = null;
        super.onDestroy();
    }
}
