/*
 * Pairs an IMAddrBookItem with an MMZoomBuddyGroup, both stored by the constructor without checks,
 * so either may be null. The setters are private, so other classes can only read them.
 */
package com.belrozo.videobox.model;

import com.belrozo.videobox.ptapp.mm.MMZoomBuddyGroup;
import com.belrozo.videobox.view.IMAddrBookItem;

public final class BuddyGroupEntry  {
    private IMAddrBookItem addrBookItem;
    private MMZoomBuddyGroup buddyGroup;

    public BuddyGroupEntry(IMAddrBookItem addrBookItem, MMZoomBuddyGroup buddyGroup) {
        this.addrBookItem = addrBookItem;
        this.buddyGroup = buddyGroup;
    }

    public final IMAddrBookItem getAddrBookItem() {
        return addrBookItem;
    }

    private void setAddrBookItem(IMAddrBookItem addrBookItem) {
        this.addrBookItem = addrBookItem;
    }

    public final MMZoomBuddyGroup getBuddyGroup() {
        return buddyGroup;
    }

    private void setBuddyGroup(MMZoomBuddyGroup buddyGroup) {
        this.buddyGroup = buddyGroup;
    }
}
