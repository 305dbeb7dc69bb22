/*
 * Pairs a text string with a ChatMessageItem, both stored unchecked by the constructor; the
 * private setters leave other classes read-only access.
 */
package com.belrozo.videobox.model;

import com.belrozo.videobox.view.mm.ChatMessageItem;

public final class ChatItemEntry {
    private String text;
    private ChatMessageItem item;

    public ChatItemEntry(String text, ChatMessageItem item) {
        this.text = text;
        this.item = item;
    }

    public final String getText() {
        return text;
    }

    private void setText(String text) {
        this.text = text;
    }

    public final ChatMessageItem getItem() {
        return item;
    }

    private void setItem(ChatMessageItem item) {
        this.item = item;
    }
}
