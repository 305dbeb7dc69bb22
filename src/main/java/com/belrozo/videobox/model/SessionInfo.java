/*
 * Bundles an enabled flag, a name, a code, a url and a list of ContactItem members given to the
 * constructor. All setters are private, so other classes can read the fields but not reassign
 * them.
 */
package com.belrozo.videobox.model;

import com.belrozo.videobox.data.ContactItem;

import java.util.List;

public final class SessionInfo {
    private boolean enabled;
    private String name;
    private String code;
    private String url;

    private List<ContactItem> members;

    /**
     * The members list is kept by reference, not copied, so changes made to it by the caller or
     * through getMembers show through this object. A null list stays null.
     */
    public SessionInfo(boolean enabled, String name, String code, String url, List<ContactItem> members) {
        this.enabled = enabled;
        this.name = name;
        this.code = code;
        this.url = url;
        this.members = members;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    private void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final String getName() {
        return name;
    }

    private void setName(String name) {
        this.name = name;
    }

    public final String getCode() {
        return code;
    }

    private void setCode(String code) {
        this.code = code;
    }

    public final String getUrl() {
        return url;
    }

    private void setUrl(String url) {
        this.url = url;
    }

    public final List<ContactItem> getMembers() {
        return members;
    }

    private void setMembers(List<ContactItem> members) {
        this.members = members;
    }
}
