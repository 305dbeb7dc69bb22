// Stand-in for the adapster library (not served by any registry here), written from
// PersistentSearchView's calls: told which item of a list was clicked.
package com.arthurivanets.adapster.listeners;

import android.view.View;

public interface OnItemClickListener<T> {

    void onItemClicked(View view, T item, int position);

}
