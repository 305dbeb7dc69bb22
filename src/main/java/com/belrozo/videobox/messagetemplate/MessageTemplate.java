package com.belrozo.videobox.messagetemplate;

import com.google.gson.JsonObject;

/**
 * A chat message template, read from its JSON object form.
 */
public class MessageTemplate {
    private final JsonObject json;

    private MessageTemplate(JsonObject json) {
        // Keeps the object itself, not a copy, so later changes to it show here.
        this.json = json;
    }

    /**
     * Returns null for a null object.
     */
    public static MessageTemplate parse(JsonObject json) {
        if (json == null) {
            return null;
        }
        return new MessageTemplate(json);
    }
}
