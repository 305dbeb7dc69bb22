/*
 * Builds the participant list for an encrypted meeting as one flat ListView sequence: an on-hold
 * label and waiting users, an in-meeting label, an optional search row, the admitted participants,
 * then a left-meeting label and the users held by a LeftUserListAdapter. Only users that are in
 * KbCrypto and have auth status 3 become participant rows, and the update methods move a user
 * between the shown list, the excluded list and the left list. getCount recomputes every label
 * position as a side effect, and getItem calls it before mapping a position, so getItemId and
 * getView always see fresh positions.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;

import java.util.List;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class PListE2EAdapater extends PListAdapter {
    private static final String TAG = "PListE2EAdapater";
    public static final int LEFT_COUNT_LIMIT = 4;
    /**
     * Label positions are -1 when the label is hidden; getCount rewrites both on every call, so
     * values set elsewhere do not last.
     */
    private int mLeftMeetingLabelPos = -1;
    private int mInMeetingLabelPos = -1;

    /**
     * e2eCount is the number printed in the in-meeting label outside search; waitingCount is kept
     * only so refreshLabelCount can skip unchanged updates.
     */
    private int e2eCount = 0;
    private int waitingCount = 0;

    private LeftUserListAdapter mLeftUserListAdapter;

    /**
     * A Handler built with no arguments is bound to the looper of the thread that creates the
     * adapter, so refreshRunnable runs on that thread.
     */
    private Handler mHandler = new Handler();
    
    /**
     * Posted by refreshLabelCount; a full data-set change makes the list redraw the label text
     * with the new counts.
     */
    private Runnable refreshRunnable = new Runnable() {
        
        @Override
        public void run() {
            PListE2EAdapater.this.notifyDataSetChanged();
        }
    };
    
    public PListE2EAdapater(Context context, PListView plistView) {
        super(context, plistView);
        mLeftUserListAdapter = new LeftUserListAdapter(context);
    }

    /**
     * Does not call the base method: a null item, a user the conference no longer knows, a user
     * outside KbCrypto or a user whose auth status is not 3 is skipped rather than listed.
     */
    @Override
    public void addViewPlistItems(List<UserPListItem> items) {
        for (UserPListItem item : items) {
            if (item == null) {
                continue;
            }

            CmmUser user = ConfMgr.getInstance().getUserById(item.userId);
            if (user == null || !user.isUserInKbCrypto() || user.getUserAuthStatus() != 3) {
                continue;
            }

            mViewPListItems.add(item);
        }

    }
    
    @Override
    public void addWaitItems(List<WaitingUserItem> items) {
        super.addWaitItems(items);
    }

    public void addLeftUserItems(List<LeftUserItem> items) {
        mLeftUserListAdapter.addItems(items);
    }

    /**
     * Picks a delay from the total rows in all three sections: under 120 gives 12, 120 to 500
     * gives 60, over 500 gives 120; for example 10 participants, 2 waiting and 300 left users
     * (312) give 60.
     */
    public int getRefreshMilliseconds() {
        int count = mViewPListItems.size();
        if (mWaitingAdapter != null) {
            count += mWaitingAdapter.getCount();
        }
        if (mLeftUserListAdapter != null) {
            count += mLeftUserListAdapter.getCount();
        }
        int ms = 12;
        if (count < 120) {
            ms = 12;
        } else if (count > 500) {
            ms = 120;
        } else {
            ms = 60;
        }
        
        return ms;
    }

    @Override
    public void filter(String key) {
        super.filter(key);
        mLeftUserListAdapter.filter(key);
    }

    @Override
    public void clear(){
        super.clear();
        mLeftUserListAdapter.clear();
    }
    
    /**
     * Waiting users are not re-sorted here; only the participant rows and the left list are.
     */
    @Override
    public void sortAll(){
        sortPanelist();
        sortLeftList();
    }

    /**
     * Worked layout for 2 waiting, 10 participants, 3 left users, not searching: hold label 0,
     * waiting 1-2, in-meeting label 3, search row 4, participants 5-14, left label 15, left users
     * 16-18, total 19.
     */
    @Override
    public int getCount() {
        int plistCount = mViewPListItems.size();
        int waitCount = mWaitingAdapter.getCount();
        int leftCount = mLeftUserListAdapter.getCount();
        
        int start = 0;
        if (waitCount > 0) {
            mOnHoldLabelPos = start++;
        } else {
            mOnHoldLabelPos = -1;
        }

        int totalCount = start + waitCount;

        // The in-meeting label only shows when another section sits next to it; during a search it
        // is also dropped when no participant matches.
        if (waitCount > 0 || leftCount > 0) {
            if (!isInSearchProgress) {
                mInMeetingLabelPos = totalCount++;
            } else {
                if (plistCount <= 0) {
                    mInMeetingLabelPos = -1;
                } else {
                    mInMeetingLabelPos = totalCount++;
                }
            }
        } else {
            mInMeetingLabelPos = -1;
        }
        
        // The search row is only offered outside a search and when more than 7 participants are
        // listed.
        if (!isInSearchProgress && plistCount > 7) {
            mPListSeachPos = totalCount++;
        } else {
            mPListSeachPos = -1;
        }

        totalCount += plistCount;

        if (leftCount > 0) {
            mLeftMeetingLabelPos = totalCount++;
            totalCount += leftCount;
        } else {
            mLeftMeetingLabelPos  = -1;
        }

        return totalCount;
    }

    @Override
    public Object getItem(int position) {
        if (position < 0 || position >= getCount()) {
            return null;
        }

        // Labels and the search row come back as their own position boxed as Integer, so getView
        // can match the position against the label fields.
        if (position == mOnHoldLabelPos ||
            position == mPListLabelPos ||
            position == mPListSeachPos ||
            position == mLeftMeetingLabelPos || 
            position == mInMeetingLabelPos) {
            
            return Integer.valueOf(position);
        }

        int plistSize = mViewPListItems.size();
        int waitingCount = mWaitingAdapter.getCount();
        int leftCount = mLeftUserListAdapter.getCount();
        // Walks the sections in layout order, subtracting each shown label and each section size;
        // with the layout traced in getCount, position 6 becomes 5 after the hold label, 3 after
        // the waiting users and 1 after the search row and in-meeting label, so participant index
        // 1 is returned.
        int start = position;
        if (mOnHoldLabelPos >= 0){
            start--;
        }

        if (waitingCount > 0 && start < waitingCount) {
            return mWaitingAdapter.getItem(start);
        }

        start -= waitingCount;

        if (mPListLabelPos >= 0) {
            start--;
        }

        if (mPListSeachPos >= 0) {
            start--;
        }

        if (mInMeetingLabelPos >= 0) {
            start--;
        }
        
        if (start < plistSize) {
            return mViewPListItems.get(start);
        }

        start -= plistSize;

        if (mLeftMeetingLabelPos >= 0) {
            start--;
        }
        
        if (start < leftCount) {
            return mLeftUserListAdapter.getItem(start);
        }
        // A position past every section falls through and is returned boxed, like a label.
        return position;
    }

    @Override
    public long getItemId(int position) {
        Object object = getItem(position);
        if (object == null) {
            return 0;
        }
        if (object instanceof UserPListItem) {
            return ((UserPListItem) object).userId;
        }
        if (object instanceof WaitingUserItem) {
            return ((WaitingUserItem) object).userId;
        }
        if (object instanceof LeftUserItem) {
            return ((LeftUserItem) object).userId;
        }
        
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object object = getItem(position);
        if (object == null) {
            return null;
        }

        if (object instanceof UserPListItem) {
            ConfDataHelper dataHelper = ConfDataHelper.getInstance();
            UserPListItem item = (UserPListItem) object;
            // Each user row is drawn with the count ConfDataHelper holds for its userKey in the
            // E2E id map.
            int e2eVerifiedCount = dataHelper.getCountFromE2EIdMap(item.userKey);
            View v = item.getView(mContext, convertView, e2eVerifiedCount);
            return v;
        }
        
        if (object instanceof WaitingUserItem) {
            ConfDataHelper dataHelper = ConfDataHelper.getInstance();
            WaitingUserItem item = (WaitingUserItem) object;
            int e2eVerifiedCount = dataHelper.getCountFromE2EIdMap(item.userKey);
            View v = item.getView(mContext, convertView, e2eVerifiedCount);
            return v;
        }

        if (object instanceof LeftUserItem) {
            ConfDataHelper dataHelper = ConfDataHelper.getInstance();
            LeftUserItem item = (LeftUserItem) object;
            int e2eVerifiedCount = dataHelper.getCountFromE2EIdMap(item.userKey);
            View v = item.getView(mContext, convertView, e2eVerifiedCount);
            return v;
        }

        // Label checks come after the row checks because getItem returns an Integer for labels,
        // which matches none of the row types.
        if (position == mOnHoldLabelPos) {
            View v = getOnHoldLabelView(mContext, convertView, parent);
            return v;
        }
        
        if (position == mPListSeachPos) {
            View v = getSearchDummyView(mContext, convertView, parent);
            return v;
        }

        if (position == mInMeetingLabelPos) {
            View v = getInMeetingListLabelView(mContext, convertView, parent);
            return v;
        }

        if (position == mLeftMeetingLabelPos) {
            View v = getLeftMeetingListLabelView(mContext, convertView, parent);
            return v;
        }

        return null;
    }

    private View getInMeetingListLabelView(final Context context,
            View convertView, ViewGroup parent) {
        // Both labels inflate the same layout, so the tag tells a reusable in-meeting label apart
        // from a left-meeting label or a user row view passed in as convertView.
        if (convertView == null || !"InMeetingListLabelView".equals(convertView.getTag())) {
            convertView = View.inflate(context, R.layout.zm_plist_cate_label, null);
            convertView.setTag("InMeetingListLabelView");
        }

        TextView txtLabel = (TextView) convertView.findViewById(R.id.txtLabel);
        TextView btnAdmitAll = (TextView) convertView.findViewById(R.id.btn_admit_all);
        btnAdmitAll.setVisibility(View.GONE);

        // During a search the label counts the matching participants actually listed, otherwise
        // the e2eCount last given to refreshLabelCount.
        if(isInSearchProgress) {
            txtLabel.setText(context.getString(R.string.zm_e2e_plist_in_meeting_label_171869, mViewPListItems.size()));
        } else {
            txtLabel.setText(context.getString(R.string.zm_e2e_plist_in_meeting_label_171869, e2eCount));
        }

        return convertView;
    }
    
    private View getLeftMeetingListLabelView(final Context context,
            View convertView, ViewGroup parent) {
        if (convertView == null || !"LeftUserListLabelView".equals(convertView.getTag())) {
            convertView = View.inflate(context, R.layout.zm_plist_cate_label, null);
            convertView.setTag("LeftUserListLabelView");
        }

        TextView txtLabel = (TextView) convertView.findViewById(R.id.txtLabel);
        TextView btnAdmitAll = (TextView) convertView.findViewById(R.id.btn_admit_all);
        btnAdmitAll.setVisibility(View.GONE);
        txtLabel.setText(context.getString(R.string.zm_e2e_plist_left_meeting_label_171869));

        return convertView;
    }
    
    private void sortLeftList() {
        if (mLeftUserListAdapter != null) {
            mLeftUserListAdapter.sort();
        }
    }

    @Override
    protected void updateWaitingItem(CmmUser user, int updateType) {
        super.updateWaitingItem(user, updateType);
        
        // The left list uses the same key format as hasUser (conf user ID followed by device ID),
        // so a user back in the waiting room stops showing as left.
        if (hasUserInWaiting(user)) {
            String searchKey = user.getConfUserID() + "" + user.getUserDeviceId();
            mLeftUserListAdapter.removeItem(searchKey);
        }
    }

    @Override
    protected void updatePlistItem(CmmUser user, UserPListItem newItem, int updateType) {
        // The user is looked up in the list shown, then among the users the search leaves out.
        newItem.setMarked(false);
        int viewIndex = -1;
        boolean isUserInSilentMode = user.inSilentMode();
        // Users with userId 0 are matched by uuid, everyone else by userId; the same choice is
        // made again for the excluded list.
        if (newItem.userId == 0) {
            viewIndex = findViewPListItemByUuid(newItem.uuid);
        } else {
            viewIndex = findViewPListItem(newItem.userId);
        }

        if (viewIndex >= 0) {
            // Silent mode or update type 1 takes the user out of the shown list, as does losing
            // auth status 3 or KbCrypto below; otherwise the row is replaced in place.
            if(isUserInSilentMode || updateType == 1) {
                removePlistItemFromView(viewIndex, newItem.userId);
                return;
            }
            
            if(user.getUserAuthStatus() != 3 || !user.isUserInKbCrypto()){
                removePlistItemFromView(viewIndex, newItem.userId);
                return;
            }

            mViewPListItems.set(viewIndex, newItem);
            return;
        }

        if (newItem.userId == 0) {
            viewIndex = findExcludePListItemByUuid(newItem.uuid);
        } else {
            viewIndex = findExcludePListItem(newItem.userId);
        }

        // The excluded list gets the same rules so the user comes back correct when the search
        // filter is cleared.
        if (viewIndex >= 0) {
            if (isUserInSilentMode || updateType == 1) {
                mExcludeViewItems.remove(viewIndex);
                return;
            }

            if (user.getUserAuthStatus() != 3 || !user.isUserInKbCrypto()) {
                mExcludeViewItems.remove(viewIndex);
                return;
            }

            updatePlistExcludeViewItem(viewIndex, newItem);
            return;
        }
        
        // A user found in neither list is appended without a filter check, and the key it matches
        // in hasUser is then dropped from the left list.
        if (!isUserInSilentMode && updateType != 1
                && user.getUserAuthStatus() == 3 && user.isUserInKbCrypto()) {
                mViewPListItems.add(newItem);
                if (hasUser(user)) {
                    mLeftUserListAdapter.removeItem(newItem.userKey);
                }
        }
    }
    
    public void addLeftUserItem(CmmUser user, String filterKey) {
        CmmUserList userList = ConfMgr.getInstance().getUserList();
        if (userList != null) {
            // A user counts as left only if in KbCrypto, not a failover user and no longer in the
            // live list by unique user ID; the filter key must also match the screen name for the
            // left list to include it.
            boolean leftE2EUser = user.isUserInKbCrypto() && !user.isFailoverUser()
                    && userList.getUserByUniqueUserId(user.getUniqueUserID()) == null;

            boolean nameMatches = user.containsKeyInScreenName(filterKey);
            boolean userIncludeE2EList = leftE2EUser && nameMatches;
            mLeftUserListAdapter.updateItem(user, userIncludeE2EList);
        }
        
        // The user is then taken out of the shown list by uuid, or failing that out of the
        // excluded list, so it never appears both as present and as left.
        int viewIndex = findViewPListItemByUuid(user.getUniqueUserID());
        if (viewIndex >= 0) {
            removePlistItemFromView(viewIndex, user.getNodeId());
        } else {
            int excludeViewIndex = findExcludePListItemByUuid(user.getUniqueUserID());
            if (excludeViewIndex >= 0) {
                mExcludeViewItems.remove(excludeViewIndex);
            }
        }

        sortLeftList();
    }
    
    /**
     * After the base removal, a user the conference now reports as left is re-judged with the same
     * rules as addLeftUserItem.
     */
    public void removeItem(long userId, boolean inWaiting, String filterKey){
        super.removeItem(userId, inWaiting);
        
        CmmUserList userList = ConfMgr.getInstance().getUserList();
        if (userList != null) {
            CmmUser user = userList.getLeftUserById(userId);
            if (user != null) {
                boolean leftE2EUser = user.isUserInKbCrypto() && !user.isFailoverUser() && userList.getUserByUniqueUserId(user.getUniqueUserID()) == null;

                boolean nameMatches = user.containsKeyInScreenName(filterKey);
                boolean userIncludeE2EList = leftE2EUser && nameMatches;
                mLeftUserListAdapter.updateItem(user, userIncludeE2EList);
            }
        }
    }
    
    public boolean hasUser(CmmUser user) {
        // Linear scan over the shown participants, comparing this key with each item's userKey.
        String searchKey = user.getConfUserID() + "" + user.getUserDeviceId();
        if (ZmStringUtils.isEmptyOrNull(searchKey)) {
            return false;
        }
        for (int i = 0; i < mViewPListItems.size(); i++) {
            UserPListItem item = mViewPListItems.get(i);
            if (TextUtils.equals(searchKey, item.userKey)) {
                return true;
            }
        }

        return false;
    }
    
    public boolean hasUserInWaiting(CmmUser user) {
        return mWaitingAdapter.hasUser(user);
    }
    
    public void refreshLabelCount(int e2eCount,int waitingCount) {
        // Repeated calls with the same counts do nothing; changed counts cancel any pending
        // refresh and post a new one 60 ms later, so a burst of updates causes one redraw.
        if (this.e2eCount == e2eCount && this.waitingCount == waitingCount ) {
            return ;
        }
        
        this.e2eCount = e2eCount;
        this.waitingCount = waitingCount;
        mHandler.removeCallbacks(refreshRunnable);
        mHandler.postDelayed(refreshRunnable, 60);
    }
}
