package com.belrozo.videobox.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.meeting.utils.MeetingStateUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import us.zoom.videomeetings.R;

/**
 * Base of the participant lists: the users shown (mViewPListItems), the users a search leaves out
 * (mExcludeViewItems) and the waiting room. Subclasses lay the rows out and set the label
 * positions; a position is -1 while its row is not shown.
 */
public abstract class PListAdapter extends BaseAdapter {

    protected final Context mContext;
    protected final PListView mPListView;
    protected final List<UserPListItem> mViewPListItems = new ArrayList<>();
    protected final List<UserPListItem> mExcludeViewItems = new ArrayList<>();
    protected final WaitingUserListAdapter mWaitingAdapter;
    protected int mOnHoldLabelPos = -1;
    protected int mPListLabelPos = -1;
    protected int mPListSeachPos = -1;
    protected boolean isInSearchProgress;
    private String mFilterKey = "";

    public PListAdapter(Context context, PListView plistView) {
        mContext = context;
        mPListView = plistView;
        mWaitingAdapter = new WaitingUserListAdapter(context);
    }

    /**
     * Rows are neither filtered nor sorted here, so during a search a non-matching user shows
     * until filter runs again.
     */
    public void addViewPlistItems(List<UserPListItem> items) {
        for (UserPListItem item : items) {
            if (item != null) {
                mViewPListItems.add(item);
            }
        }
    }

    public void addWaitItems(List<WaitingUserItem> items) {
        mWaitingAdapter.addItems(items);
    }

    /**
     * Shows only the users whose name holds the key (ignoring case) and keeps the others aside;
     * an empty key shows everyone again.
     */
    public void filter(String key) {
        mFilterKey = key == null ? "" : key.trim().toLowerCase(Locale.ROOT);
        isInSearchProgress = !mFilterKey.isEmpty();
        // Both lists are pooled before splitting, so rows move either way when the key changes.
        List<UserPListItem> all = new ArrayList<>(mViewPListItems);
        all.addAll(mExcludeViewItems);
        mViewPListItems.clear();
        mExcludeViewItems.clear();
        for (UserPListItem item : all) {
            (matchesFilter(item) ? mViewPListItems : mExcludeViewItems).add(item);
        }
        // Only the rows shown are sorted; the rows kept aside stay in their order.
        sortPanelist();
    }

    public void clear() {
        mViewPListItems.clear();
        mExcludeViewItems.clear();
        mWaitingAdapter.clear();
    }

    public void sortAll() {
        sortPanelist();
    }

    /** Myself, host, raised hands, co-hosts, interpreters, unmuted, the rest; by name within each. */
    protected void sortPanelist() {
        // Lower status index first, then name ignoring case; a null name sorts as empty, so first
        // within its group.
        mViewPListItems.sort(Comparator.<UserPListItem>comparingInt(MeetingStateUtils::getParticipantStatusIndex)
                .thenComparing(item -> item.screenName == null ? "" : item.screenName, String.CASE_INSENSITIVE_ORDER));
    }

    /** updateType 1: the user left the waiting room; otherwise the user's row is added or replaced. */
    protected void updateWaitingItem(CmmUser user, int updateType) {
        // Only 1 removes, by node id; any other value, 0 included, adds or replaces the row.
        if (updateType == 1) {
            mWaitingAdapter.removeItem(user.getNodeId());
        } else {
            mWaitingAdapter.updateItem(new WaitingUserItem(user));
        }
    }

    /** Updates, adds or removes the user's row after a change of the user (updateType 1: left). */
    protected abstract void updatePlistItem(CmmUser user, UserPListItem newItem, int updateType);

    public void removeItem(long userId, boolean inWaiting) {
        if (inWaiting) {
            mWaitingAdapter.removeItem(userId);
            return;
        }
        int index = findViewPListItem(userId);
        if (index >= 0) {
            // Shown rows go through the overridable removePlistItemFromView, while rows kept aside
            // are dropped directly.
            removePlistItemFromView(index, userId);
        } else {
            index = findExcludePListItem(userId);
            if (index >= 0) {
                mExcludeViewItems.remove(index);
            }
        }
    }

    protected int findViewPListItem(long userId) {
        return indexOf(mViewPListItems, userId);
    }

    protected int findViewPListItemByUuid(String uuid) {
        return indexOf(mViewPListItems, uuid);
    }

    protected int findExcludePListItem(long userId) {
        return indexOf(mExcludeViewItems, userId);
    }

    protected int findExcludePListItemByUuid(String uuid) {
        return indexOf(mExcludeViewItems, uuid);
    }

    /** Takes the row at the index off the list shown; userId is its user's (0 when not known). */
    protected void removePlistItemFromView(int index, long userId) {
        mViewPListItems.remove(index);
    }

    /** Replaces a row kept aside; one that now matches the search is shown again. */
    protected void updatePlistExcludeViewItem(int index, UserPListItem item) {
        // A row that now matches goes to the end of the shown list, which is not sorted here.
        if (matchesFilter(item)) {
            mExcludeViewItems.remove(index);
            mViewPListItems.add(item);
        } else {
            mExcludeViewItems.set(index, item);
        }
    }

    /** The label over the waiting room, with its count. */
    protected View getOnHoldLabelView(Context context, View convertView, ViewGroup parent) {
        // A recycled view of another row type is not reused; the tag marks this one.
        if (convertView == null || !"OnHoldLabelView".equals(convertView.getTag())) {
            convertView = View.inflate(context, R.layout.zm_plist_cate_label, null);
            convertView.setTag("OnHoldLabelView");
        }
        TextView txtLabel = convertView.findViewById(R.id.txtLabel);
        // The admit-all button of the shared layout is always hidden in this label.
        convertView.findViewById(R.id.btn_admit_all).setVisibility(View.GONE);
        // The count is read when the row is bound, so the label needs another bind after the
        // waiting room changes.
        txtLabel.setText(context.getString(R.string.zm_plist_waiting_label, mWaitingAdapter.getCount()));
        return convertView;
    }

    /** An empty row that keeps the place of the search box over the list. */
    protected View getSearchDummyView(Context context, View convertView, ViewGroup parent) {
        // The same tag check as the label, so only an earlier dummy row is reused; its height is
        // set once, when created.
        if (convertView == null || !"SearchDummyView".equals(convertView.getTag())) {
            convertView = new View(context);
            convertView.setTag("SearchDummyView");
            convertView.setMinimumHeight(context.getResources().getDimensionPixelSize(R.dimen.zm_plist_search_bar_height));
        }
        return convertView;
    }

    private boolean matchesFilter(UserPListItem item) {
        return mFilterKey.isEmpty()
                || (item.screenName != null && item.screenName.toLowerCase(Locale.ROOT).contains(mFilterKey));
    }

    private static int indexOf(List<UserPListItem> items, long userId) {
        for (int i = 0; i < items.size(); i++) {
            // The first match wins; a duplicate userId later in the list is never found.
            if (items.get(i).userId == userId) {
                return i;
            }
        }
        return -1;
    }

    private static int indexOf(List<UserPListItem> items, String uuid) {
        // An empty uuid never matches, not even a row whose uuid is empty.
        if (TextUtils.isEmpty(uuid)) {
            return -1;
        }
        for (int i = 0; i < items.size(); i++) {
            if (uuid.equals(items.get(i).uuid)) {
                return i;
            }
        }
        return -1;
    }

    /** The users in the waiting room, one row each by node id. */
    public static class WaitingUserListAdapter extends BaseAdapter {
        private final Context mContext;
        private final List<WaitingUserItem> mItems = new ArrayList<>();

        public WaitingUserListAdapter(Context context) {
            mContext = context;
        }

        public void addItems(List<WaitingUserItem> items) {
            for (WaitingUserItem item : items) {
                if (item != null) {
                    // Each item goes through updateItem, so a duplicate keeps the last one and
                    // every add notifies.
                    updateItem(item);
                }
            }
        }

        public void updateItem(WaitingUserItem item) {
            removeItem(item.userId);
            // A replaced row moves to the end instead of keeping its place.
            mItems.add(item);
            notifyDataSetChanged();
        }

        public void removeItem(long userId) {
            mItems.removeIf(item -> item.userId == userId);
            notifyDataSetChanged();
        }

        public void clear() {
            mItems.clear();
            notifyDataSetChanged();
        }

        /** By the user key: the conference user id joined with the device id. */
        public boolean hasUser(CmmUser user) {
            String key = user.getConfUserID() + "" + user.getUserDeviceId();
            for (WaitingUserItem item : mItems) {
                if (key.equals(item.userKey)) {
                    return true;
                }
            }
            return false;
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
    }
}
