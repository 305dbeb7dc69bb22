/*
 * Builds one EventTrackData with the builder and reads each field back, including the keys the
 * typed maps use.
 */
package com.belrozo.videobox.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The builder lays its values out in the record as its docs say.
 */
@RunWith(RobolectricTestRunner.class)
public class EventTrackDataTest {

    @Test
    public void builderFillsTheRecord() {
        // The same boolean key is put twice; the later value, true, is the one kept.
        EventTrackData data = new EventTrackData.Builder()
                .setValues(5, 6, 7)
                .putBoolean(1, false)
                .putBoolean(1, true)
                .putIntValue(42)
                .putLongValue(2, 9000000000L)
                .putStringValue(3, "join")
                .build();
        // No setter here touches the first field, which stays 0; setValues fills the second, third
        // and fourth fields in order.
        assertEquals(0, data.getFirst());
        assertEquals(5, data.getSecond());
        assertEquals(6, data.getThird());
        assertEquals(7, data.getFourth());
        assertTrue(data.getBooleanValues().get(1));
        // putIntValue takes no key, and its value is read back under key 21.
        assertEquals(42, data.getIntValues().get(21));
        assertEquals(Long.valueOf(9000000000L), data.getLongValues().get(2));
        assertEquals("join", data.getStringValues().get(3));
        assertEquals(0, data.getDoubleValues().size());

        // setSingle(8) sets the third field and leaves the second at 0 and the fourth at -1.
        EventTrackData single = new EventTrackData.Builder().setSingle(8).build();
        assertEquals(0, single.getSecond());
        assertEquals(8, single.getThird());
        assertEquals(-1, single.getFourth());
    }
}
