/*
 * Turns a JSON string into a MessageTemplate. It returns null for null or empty input, for JSON
 * that is not an object, and when parsing throws.
 */
package com.belrozo.videobox.messagetemplate.parse;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.belrozo.videobox.messagetemplate.MessageTemplate;

import us.zoom.androidlib.util.ZMLog;

public final class MessageTemplateParse {

    private static final String TAG = "MessageTemplateParse";

    public static MessageTemplate parse2(String messageTemplate) {
        if (TextUtils.isEmpty(messageTemplate)) {
            return null;
        }
        MessageTemplate messageTemplateBean = null;
        try {
            JsonParser parser = new JsonParser();
            JsonElement element = parser.parse(messageTemplate);
            if (element.isJsonObject()) {
                messageTemplateBean = MessageTemplate.parse(element.getAsJsonObject());
            }
        } catch (Exception e) {
            // Any failure, including malformed JSON or an error inside MessageTemplate.parse, is
            // logged by message and swallowed, so callers get null.
            ZMLog.e(TAG, e.getMessage());
        }
        return messageTemplateBean;
    }
}
