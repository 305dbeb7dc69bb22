/*
 * Tracks one ZoomSubscribeRequestItem along with whether it is pending or handled. Both flags are
 * fixed at construction and can only be read afterward.
 */
package com.belrozo.videobox.model;

import com.belrozo.videobox.view.ZoomSubscribeRequestItem;

public final class SubscribeRequestState {
    private ZoomSubscribeRequestItem request;
    private boolean pending;
    private boolean handled;

    /**
     * Starts pending and not handled; the byte overload starts handled and not pending, so the two
     * flags are never both true.
     */
    public SubscribeRequestState(ZoomSubscribeRequestItem requestItem) {
        this.request = requestItem;
        this.pending = true;
    }

    // The byte argument only selects this overload; its value is ignored.
    public SubscribeRequestState(ZoomSubscribeRequestItem requestItem, byte placeholder) {
        this.request = requestItem;
        this.pending = false;
        this.handled = true;
    }

    public final ZoomSubscribeRequestItem getRequest() {
        return request;
    }

    public final boolean isPending() {
        return pending;
    }

    public final boolean isHandled() {
        return handled;
    }
}
