package com.belrozo.videobox.view;

/**
 * An entry of the messenger's address book.
 */
public class IMAddrBookItem {
    public String accountEmail, jid, screenName;
    public long pmi;
    public boolean manualInput;

    public String getAccountEmail() { return accountEmail; }
    public String getJid() { return jid; }
    public String getScreenName() { return screenName; }
    public long getPmi() { return pmi; }
    public boolean isManualInput() { return manualInput; }
}
