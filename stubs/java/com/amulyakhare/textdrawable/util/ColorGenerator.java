// Stand-in for the TextDrawable library's colour picker (not served by any registry here), written
// from the app's calls: the same key always gets the same colour of a small fixed palette.
package com.amulyakhare.textdrawable.util;

public class ColorGenerator {

    /**
     * Smaller palette than the library's MATERIAL.
     */
    public static final ColorGenerator MATERIAL = new ColorGenerator(new int[]{
            0xffe57373, 0xff64b5f6, 0xff81c784, 0xffffb74d, 0xffba68c8, 0xff4db6ac, 0xffa1887f, 0xff90a4ae});

    private final int[] colors;

    private ColorGenerator(int[] colors) {
        this.colors = colors;
    }

    public int getColor(Object key) {
        return colors[Math.abs(key.hashCode() % colors.length)];
    }
}
