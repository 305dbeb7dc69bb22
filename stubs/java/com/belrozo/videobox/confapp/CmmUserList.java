// Stand-in for the meeting engine: the conference's user list, holding the users a caller adds.
package com.belrozo.videobox.confapp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CmmUserList {
    public final List<CmmUser> users = new ArrayList<>();
    /** Users who left the meeting. */
    public final List<CmmUser> leftUsers = new ArrayList<>();

    public CmmUserList(CmmUser... users) {
        this.users.addAll(Arrays.asList(users));
    }

    public int getUserCount() { return users.size(); }
    public CmmUser getUserAt(int index) { return users.get(index); }

    public CmmUser getHostUser() {
        for (CmmUser user : users) {
            if (user.isHost()) return user;
        }
        return null;
    }

    public int getSilentModeUserCount() {
        int count = 0;
        for (CmmUser user : users) {
            if (user.inSilentMode()) count++;
        }
        return count;
    }

    public CmmUser getUserByUniqueUserId(String uniqueUserId) {
        for (CmmUser user : users) {
            if (uniqueUserId != null && uniqueUserId.equals(user.getUniqueUserID())) return user;
        }
        return null;
    }

    public CmmUser getLeftUserById(long nodeId) {
        for (CmmUser user : leftUsers) {
            if (user.getNodeId() == nodeId) return user;
        }
        return null;
    }
}
