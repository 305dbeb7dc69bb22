/*
 * Wraps one name string from the constructor; the setter is private, so other classes can only
 * read it.
 */
package com.belrozo.videobox.model;

public final class NameHolder {
    private String name;

    public NameHolder(String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }

    private void setName(String name) {
        this.name = name;
    }
}
