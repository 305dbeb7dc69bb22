/*
 * Keeps every left user in mAllItems and the rows shown in mItems; each change edits mAllItems,
 * then refresh rebuilds mItems through the lowercase filter key and notifies the list. Rows keep
 * the order of mAllItems, and new ones go to its end, so sort has to be called again after
 * additions.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belrozo.videobox.confapp.CmmUser;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The users who left the meeting, one row each by user key; a search shows those whose name holds
 * the key.
 */
public class LeftUserListAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<LeftUserItem> mAllItems = new ArrayList<>();
    private final List<LeftUserItem> mItems = new ArrayList<>();
    private String mFilterKey = "";

    public LeftUserListAdapter(Context context) {
        mContext = context;
    }

    /**
     * A repeated user key replaces the earlier row, so each key appears at most once; null entries
     * are skipped and one refresh follows the whole batch.
     */
    public void addItems(List<LeftUserItem> items) {
        for (LeftUserItem item : items) {
            if (item != null) {
                remove(item.userKey);
                mAllItems.add(item);
            }
        }
        refresh();
    }

    /** Adds or replaces the user's row when include is true, else drops it. */
    public void updateItem(CmmUser user, boolean include) {
        LeftUserItem item = new LeftUserItem(user);
        remove(item.userKey);
        if (include) {
            mAllItems.add(item);
        }
        refresh();
    }

    public void removeItem(String userKey) {
        remove(userKey);
        refresh();
    }

    public void filter(String key) {
        // Stored trimmed and lowercased to match the lowercased names in refresh; null or blank
        // becomes empty, which matches every name.
        mFilterKey = key == null ? "" : key.trim().toLowerCase(Locale.ROOT);
        refresh();
    }

    /** By name, ignoring case. */
    public void sort() {
        mAllItems.sort((a, b) -> name(a).compareToIgnoreCase(name(b)));
        refresh();
    }

    public void clear() {
        mAllItems.clear();
        refresh();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mItems.get(position).userId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return mItems.get(position).getView(mContext, convertView, 0);
    }

    private void remove(String userKey) {
        // Walks backwards so removing index i does not shift the indexes still to visit.
        for (int i = mAllItems.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(mAllItems.get(i).userKey, userKey)) {
                mAllItems.remove(i);
            }
        }
    }

    private void refresh() {
        mItems.clear();
        for (LeftUserItem item : mAllItems) {
            // A null name counts as empty, so that user shows only while no search key is set.
            if (name(item).toLowerCase(Locale.ROOT).contains(mFilterKey)) {
                mItems.add(item);
            }
        }
        notifyDataSetChanged();
    }

    private static String name(LeftUserItem item) {
        return item.screenName == null ? "" : item.screenName;
    }
}
