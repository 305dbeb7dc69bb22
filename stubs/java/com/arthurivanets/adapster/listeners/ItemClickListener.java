// Stand-in for the adapster library (not served by any registry here), written from
// PersistentSearchView's calls: a view click listener that reports its item and position.
package com.arthurivanets.adapster.listeners;

import android.view.View;

public class ItemClickListener<T> implements View.OnClickListener {

    private final T item;
    private final int position;
    private final OnItemClickListener<T> listener;

    public ItemClickListener(T item, int position, OnItemClickListener<T> listener) {
        this.item = item;
        this.position = position;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.onItemClicked(view, item, position);
    }

}
