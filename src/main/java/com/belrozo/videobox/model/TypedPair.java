/*
 * Holds a name, a label and an int kind; the setters are private, so other classes cannot change
 * them after construction.
 */
package com.belrozo.videobox.model;

public final class TypedPair {
    public static final int TYPE_ONE   = 1;
    public static final int TYPE_TWO   = 2;
    public static final int TYPE_THREE = 3;

    private String name;
    private String label;
    private int kind;


    /**
     * The kind is stored as passed, with no check against TYPE_ONE to TYPE_THREE. These constants
     * share TypedItem's values but are separate declarations.
     */
    public TypedPair(String name, String label, int kind) {
        this.name = name;
        this.label = label;
        this.kind = kind;
    }

    public final String getName() {
        return name;
    }

    private void setName(String name) {
        this.name = name;
    }

    public final String getLabel() {
        return label;
    }

    private void setLabel(String label) {
        this.label = label;
    }

    public final int getKind() {
        return kind;
    }

    private void setKind(int kind) {
        this.kind = kind;
    }
}
