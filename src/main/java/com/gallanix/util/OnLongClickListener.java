package com.gallanix.util;

/**
 * Called when a chat message is long-pressed, which starts selecting messages to delete.
 */
public interface OnLongClickListener {
    /**
     * Carries no message; the listener keeps track of selection.
     */
    void onLongClick();
}
