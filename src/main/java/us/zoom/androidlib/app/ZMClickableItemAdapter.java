package us.zoom.androidlib.app;

import android.view.View;

import java.util.HashMap;

import us.zoom.androidlib.utils.ZmStringUtils;

public class ZMClickableItemAdapter {
    
    private static final String TAG = ZMClickableItemAdapter.class.getName();
    private HashMap<String, ZMBaseClickableItem> data = new HashMap<String, ZMBaseClickableItem>();
    
    /**
     * Fallback returned by get so callers never null-check; it is never visible and ignores
     * clicks.
     */
    private ZMBaseClickableItem emptyItem = new ZMBaseClickableItem(TAG) {

        @Override
        public boolean checkVisibility() {
            return false;
        }

        @Override
        public void onClick(View v) {
        }

      };
    
    /**
     * Add a new item to this adapter, replacing an existing one with the same tag.
     */
    public void add(ZMBaseClickableItem item) {
        if (item == null) {
            return;
        }
        // Keyed by tag, so two items with equal tags (including null tags mapped by safeString)
        // replace each other.
        data.put(item.getTag(), item);
    }
    
    /**
     * Remove the item from the adapter.
     */
    public void remove(ZMBaseClickableItem item) {
        if (item == null) {
            return;
        }
        // Removes whatever item holds this tag, even if it is a different instance.
        data.remove(item.getTag());
    }
    
    /**
     * Clear all item from this adapter.
     */
    public void removeAll() {
        data.clear();
    }
    
    /**
     * lookup a item, we would return the very one, if there is no result found, it would return a empty item, will always be non-null.
     */
    public ZMBaseClickableItem get(String tag) {
        if (ZmStringUtils.isEmptyOrNull(tag)) {
            return emptyItem;
        }
        
        ZMBaseClickableItem item = data.get(tag);
        return item == null ?  emptyItem :item;
    }
    
    /**
     * Return whether any of this item is visible 
     */
    public boolean hasVisibleItem() {
        // Asks checkVisibility directly and stops at the first true, without updating any view or
        // flag.
        for (ZMBaseClickableItem item : data.values()) {
            if (item == null) {
                continue;
            }
            if (item.checkVisibility()) {
                return  true;
            }
        }
        return false;
    }
    
    public boolean refreshVisibility() {
        boolean hasVisibleClickableItem = false;
        // Unlike hasVisibleItem, every item is refreshed; the loop does not stop early once one is
        // visible.
        for (ZMBaseClickableItem item : data.values()) {
            if (item == null) {
                continue;
            }
            
            item.refreshVisibility();
            
            if (hasVisibleClickableItem || item.isVisible()) {
                hasVisibleClickableItem = true;
            }
        }
        
        return hasVisibleClickableItem;
    }

    public boolean isEmpty() {
        return data.isEmpty();
    }
}
