/*
 * Holds a name and the holder's own list of strings.
 */
package com.belrozo.videobox.model;

import java.util.ArrayList;
import java.util.List;

public final class StringListHolder {
    private String name;
    private List<String> items = new ArrayList<>();

    public StringListHolder(String name, List<String> items) {
        this.name = name;

        // The items are copied, so later changes to the caller's list don't reach the holder, and
        // null yields an empty list. getItems returns the internal list itself, so edits through
        // it change the holder.
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public final String getName() {
        return name;
    }

    private void setName(String name) {
        this.name = name;
    }

    public final List<String> getItems() {
        return items;
    }

    private void setItems(List<String> items) {
        this.items = items;
    }

}
