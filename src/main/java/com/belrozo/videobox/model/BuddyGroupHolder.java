/*
 * Wraps one MMZoomBuddyGroup from the constructor; only the getter is public, so other classes
 * cannot replace it.
 */
package com.belrozo.videobox.model;

import com.belrozo.videobox.ptapp.mm.MMZoomBuddyGroup;

public final class BuddyGroupHolder {
    private MMZoomBuddyGroup buddyGroup;

    public BuddyGroupHolder(MMZoomBuddyGroup buddyGroup) {
        this.buddyGroup = buddyGroup;
    }

    public final MMZoomBuddyGroup getBuddyGroup() {
        return buddyGroup;
    }

    private void setBuddyGroup(MMZoomBuddyGroup buddyGroup) {
        this.buddyGroup = buddyGroup;
    }
}
