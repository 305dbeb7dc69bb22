package com.gallanix.util;

/**
 * Called when a chat message is ticked or unticked for deletion.
 */
public interface OnDeleteChatListener {
    /**
     * Called for both ticking and unticking, with the same msgId.
     */
    void onDeleteChat(String msgId);
}
