/*
 * Holds an avatar's possible sources and picks one to load: getModel returns path if non-empty,
 * else url if non-empty, else defaultAvatar; the other fields only appear in toString.
 */
package com.belrozo.videobox.util.zmurl.avatar;

import android.text.TextUtils;

/**
 * What to load for an avatar: a local path, else a web address, else the default avatar.
 */
public class AvatarUrl {
    private final String path;
    private final String url;
    private final String defaultAvatar;
    private final int buddyNumber;
    private final int avatarMode;
    private final AvatarSource source;

    public AvatarUrl(String path, String url, String defaultAvatar, int buddyNumber, int avatarMode, AvatarSource source) {
        this.path = path;
        this.url = url;
        this.defaultAvatar = defaultAvatar;
        this.buddyNumber = buddyNumber;
        this.avatarMode = avatarMode;
        this.source = source;
    }

    /**
     * Example: an empty path with a set url gives url; both empty gives defaultAvatar, which may
     * itself be null or empty.
     */
    public String getModel() {
        if (!TextUtils.isEmpty(path)) {
            return path;
        }
        return TextUtils.isEmpty(url) ? defaultAvatar : url;
    }

    @Override
    public String toString() {
        return "AvatarUrl{path='" + path + "', url='" + url + "', defaultAvatar='" + defaultAvatar + "', buddyNumber="
                + buddyNumber + ", avatarMode=" + avatarMode + ", source=" + source + '}';
    }
}
