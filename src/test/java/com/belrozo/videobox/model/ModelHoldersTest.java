/*
 * Checks three small holders in one test. The buddy group entry returns the very objects it was
 * built with. The string list holder keeps its own copy of the list and turns null into an empty
 * list. The subscribe request state is pending when built from the request alone and handled when
 * built with the byte 0.
 */
package com.belrozo.videobox.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.belrozo.videobox.ptapp.mm.MMZoomBuddyGroup;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.ZoomSubscribeRequestItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The holders keep what they were given by the rules their docs state.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelHoldersTest {

    @Test
    public void holdersKeepTheirValuesByTheirRules() {
        IMAddrBookItem contact = new IMAddrBookItem();
        MMZoomBuddyGroup group = new MMZoomBuddyGroup();
        BuddyGroupEntry entry = new BuddyGroupEntry(contact, group);
        assertSame(contact, entry.getAddrBookItem());
        assertSame(group, entry.getBuddyGroup());

        List<String> names = new ArrayList<>(Arrays.asList("a", "b"));
        StringListHolder holder = new StringListHolder("tags", names);
        // Adding to the caller's list after construction does not reach the holder, so the holder
        // copied the names instead of keeping the list it was given.
        names.add("c");
        assertEquals(Arrays.asList("a", "b"), holder.getItems());
        assertTrue(new StringListHolder("none", null).getItems().isEmpty());

        ZoomSubscribeRequestItem request = new ZoomSubscribeRequestItem();
        SubscribeRequestState pending = new SubscribeRequestState(request);
        assertTrue(pending.isPending());
        assertFalse(pending.isHandled());
        // The two-argument constructor with 0 gives a handled state, so a zero byte is not read as
        // pending.
        SubscribeRequestState handled = new SubscribeRequestState(request, (byte) 0);
        assertFalse(handled.isPending());
        assertTrue(handled.isHandled());
    }
}
