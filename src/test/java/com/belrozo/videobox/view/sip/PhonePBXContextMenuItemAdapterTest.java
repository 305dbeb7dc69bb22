/*
 * Checks that the PBX context menu adapter collapses dividers. Of two dividers added in a row only
 * one is shown, and a divider at the end is dropped, whether it arrives through addItem or in a
 * list through addAll. Each position is rendered with getView: a normal item renders as a TextView
 * with its label, and a divider as a non-text view whose background is its color.
 */
package com.belrozo.videobox.view.sip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrozo.videobox.view.sip.PhonePBXContextMenuItem.MenuItemViewType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The phone's context menu shows its actions with dividers between groups, never two dividers in
 * a row nor one at the end.
 */
@RunWith(RobolectricTestRunner.class)
public class PhonePBXContextMenuItemAdapterTest {

    @Test
    public void dividersSeparateGroupsOfActions() {
        PhonePBXContextMenuItemAdapter adapter = new PhonePBXContextMenuItemAdapter(RuntimeEnvironment.getApplication());
        adapter.addItem(new PhonePBXContextMenuItem("Call back", MenuItemViewType.NORMAL, 0));
        adapter.addItem(new PhonePBXContextMenuItem(null, MenuItemViewType.DIVIDER, 0xFFCC0000));
        // A second divider straight after the first is not shown. The one kept is the first, whose
        // color is read back at position 1 below.
        adapter.addItem(new PhonePBXContextMenuItem(null, MenuItemViewType.DIVIDER, 0));
        // The trailing divider in this batch ends the list and is not shown, leaving 3 rows.
        adapter.addAll(new ArrayList<>(Arrays.asList(
                new PhonePBXContextMenuItem("Copy number", MenuItemViewType.NORMAL, 0),
                new PhonePBXContextMenuItem(null, MenuItemViewType.DIVIDER, 0))));

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, parent);
            rows.add(row instanceof TextView ? ((TextView) row).getText().toString() : "----");
        }
        assertEquals(List.of("Call back", "----", "Copy number"), rows);
        View divider = adapter.getView(1, null, parent);
        // The divider's background is a ColorDrawable holding the color it was built with.
        assertEquals(0xFFCC0000, ((ColorDrawable) divider.getBackground()).getColor());
        assertFalse(divider instanceof TextView);
    }
}
