/*
 * Pairs text fixed at construction with a flag that starts false; no public method writes either
 * field.
 */
package com.belrozo.videobox.model;

public final class FlaggedText {
    private String text;
    private boolean flagged = false;

    public FlaggedText(String text) {
        this.text = text;
    }

    public final String getText() {
        return text;
    }

    public final boolean isFlagged() {
        return flagged;
    }
}
