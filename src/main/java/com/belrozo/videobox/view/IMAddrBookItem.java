package com.belrozo.videobox.view;

import com.belrozo.videobox.ptapp.mm.ZoomBuddy;

import us.zoom.videomeetings.R;

/**
 * An entry of the messenger's address book.
 */
public class IMAddrBookItem {
    public String accountEmail, jid, screenName;
    public long pmi;
    public boolean manualInput;
    /** 0 for an active account, 1 when deactivated, 2 when deleted. */
    public int accountStatus;
    public boolean externalUser;

    /** The contact's entry made from the messenger's contact. */
    public static IMAddrBookItem fromZoomBuddy(ZoomBuddy buddy) {
        // Only jid and screenName are filled; the other fields keep their defaults, such as
        // accountStatus 0.
        IMAddrBookItem item = new IMAddrBookItem();
        item.jid = buddy.getJid();
        // Null name parts become empty, so the join never reads "null".
        String first = buddy.getFirstName() == null ? "" : buddy.getFirstName();
        String last = buddy.getLastName() == null ? "" : buddy.getLastName();
        // trim drops the space when a part is missing; first "Ann" with no last name gives "Ann".
        item.screenName = (first + " " + last).trim();
        return item;
    }

    public String getAccountEmail() { return accountEmail; }
    public String getJid() { return jid; }
    public String getScreenName() { return screenName; }
    public long getPmi() { return pmi; }
    public boolean isManualInput() { return manualInput; }
    public int getAccountStatus() { return accountStatus; }
    public boolean isExternalUser() { return externalUser; }

    /** A person's avatar named after the contact. */
    public AvatarView.ParamsBuilder getAvatarParamsBuilder() {
        return new AvatarView.ParamsBuilder().setResource(R.drawable.ic_account_circle_black_48px, screenName);
    }
}
