package com.gallanix.util;

/**
 * Called when a list has been scrolled to its last row and more rows may be loaded.
 */
public interface OnLoadMoreListener {
    /**
     * May be called again while an earlier load is still running.
     */
    void onLoadMore();
}
