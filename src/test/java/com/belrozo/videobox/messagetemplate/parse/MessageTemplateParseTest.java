/*
 * Checks that parse2 returns a template for a JSON object string, and null for an empty string, a
 * JSON array or truncated JSON. None of these inputs throws, so a caller only has to test the
 * result for null.
 */
package com.belrozo.videobox.messagetemplate.parse;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A template is read from a JSON object; anything else gives null.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTemplateParseTest {

    @Test
    public void readsObjectsAndGivesNullForBadInput() {
        assertNotNull(MessageTemplateParse.parse2("{\"head\":{\"text\":\"Exam today\"}}"));
        assertNull(MessageTemplateParse.parse2(""));
        assertNull(MessageTemplateParse.parse2("[1, 2]"));
        assertNull(MessageTemplateParse.parse2("{\"head\":"));
    }
}
