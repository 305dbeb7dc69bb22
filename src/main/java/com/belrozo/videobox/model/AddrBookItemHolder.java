/*
 * Wraps one IMAddrBookItem given at construction; the setter is private, so other classes can only
 * read it.
 */
package com.belrozo.videobox.model;

import com.belrozo.videobox.view.IMAddrBookItem;

public final class AddrBookItemHolder {
    private IMAddrBookItem addrBookItem;

    public AddrBookItemHolder(IMAddrBookItem addrBookItem) {
        this.addrBookItem = addrBookItem;
    }

    public final IMAddrBookItem getAddrBookItem() {
        return addrBookItem;
    }

    private void setAddrBookItem(IMAddrBookItem addrBookItem) {
        this.addrBookItem = addrBookItem;
    }
}
