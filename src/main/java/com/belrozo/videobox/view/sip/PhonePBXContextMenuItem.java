package com.belrozo.videobox.view.sip;

/**
 * A row of the phone's context menu: an action's label, or a divider between groups of actions.
 */
public class PhonePBXContextMenuItem {

    public enum MenuItemViewType {
        NORMAL, DIVIDER
    }

    private final String label;
    private final MenuItemViewType viewType;
    private final int textColor;

    /**
     * textColor is a colour value the adapter paints a divider row with.
     */
    public PhonePBXContextMenuItem(String label, MenuItemViewType viewType, int textColor) {
        this.label = label;
        this.viewType = viewType;
        this.textColor = textColor;
    }

    public MenuItemViewType getViewType() {
        return viewType;
    }

    public int getTextColor() {
        return textColor;
    }

    @Override
    public String toString() {
        // A list that renders items through toString, as ArrayAdapter does, shows this label.
        return label;
    }
}
