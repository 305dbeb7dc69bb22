/*
 * Checks ZMClickableItemAdapter with one test Item bound by id 101 to a Button in a FrameLayout.
 * The item's visible flag, switched by the test, drives refreshVisibility and hasVisibleItem, and
 * the result is seen in the button's own visibility. Lookup by tag, click delivery to the item and
 * removal are checked on the same adapter and item.
 */
package us.zoom.androidlib.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Items bound to their views are found by tag, shown or hidden, and hear clicks.
 */
@RunWith(RobolectricTestRunner.class)
public class ZMClickableItemAdapterTest {

    /**
     * A test item whose visibility is a plain flag and which counts its clicks.
     */
    private static class Item extends ZMBaseClickableItem {
        boolean visible;
        int clicks;

        Item(String tag, boolean visible) {
            super(tag);
            this.visible = visible;
        }

        @Override
        public boolean checkVisibility() {
            return visible;
        }

        @Override
        public void onClick(View v) {
            clicks++;
        }
    }

    @Test
    public void itemsAreFoundShownAndClicked() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        Button share = new Button(activity);
        share.setId(101);
        root.addView(share);
        Item shareItem = new Item("share", false);
        // init binds the item to the view with id 101 under root, which is how the button's
        // visibility and clicks reach it.
        shareItem.init(activity, root, 101);
        ZMClickableItemAdapter adapter = new ZMClickableItemAdapter();
        adapter.add(shareItem);

        // With its only item not visible, refreshVisibility returns false and sets the bound view
        // to GONE.
        assertFalse(adapter.refreshVisibility());
        assertEquals(View.GONE, share.getVisibility());
        shareItem.visible = true;
        assertTrue(adapter.hasVisibleItem());
        assertTrue(adapter.refreshVisibility());
        assertEquals(View.VISIBLE, share.getVisibility());
        assertSame(shareItem, adapter.get("share"));
        share.performClick();
        assertEquals(1, shareItem.clicks);
        assertSame(activity.getSupportFragmentManager(), shareItem.getSupportFragmentManager());

        // An unknown tag gives back an item that reports itself not visible, not null.
        ZMBaseClickableItem missing = adapter.get("record");
        assertFalse(missing.checkVisibility());
        adapter.remove(shareItem);
        assertTrue(adapter.isEmpty());
    }
}
