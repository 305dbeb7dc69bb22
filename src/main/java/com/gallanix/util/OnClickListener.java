package com.gallanix.util;

/**
 * Called when a chat message is tapped.
 */
public interface OnClickListener {
    /**
     * msgId and msgText belong to the tapped message.
     */
    void onClick(String msgId, String msgText);
}
