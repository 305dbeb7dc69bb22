/*
 * Names an item and records a type decided by which constructor is used; the private setters keep
 * all three fields read-only to other classes.
 */
package com.belrozo.videobox.model;

public final class TypedItem {
    public static final int TYPE_ONE   = 1;
    public static final int TYPE_TWO   = 2;
    public static final int TYPE_THREE = 3;

    private int type;
    private String name;
    private String extra;
    /**
     * A name alone gives TYPE_ONE and leaves extra null.
     */
    public TypedItem(String name) {
        this.name = name;
        this.type = TYPE_ONE;
    }

    /**
     * Supplying extra gives TYPE_THREE, so getType tells which constructor made the item.
     */
    public TypedItem(String name, String extra) {
        this.name = name;
        this.extra = extra;
        this.type = TYPE_THREE;
    }

    public final int getType() {
        return type;
    }

    private void setType(int type) {
        this.type = type;
    }

    public final String getName() {
        return name;
    }

    private void setName(String name) {
        this.name = name;
    }

    public final String getExtra() {
        return extra;
    }

    private void setExtra(String extra) {
        this.extra = extra;
    }
}
