package com.belrozo.videobox.util.zmurl.avatar;

/**
 * Where an avatar comes from.
 */
public enum AvatarSource {
}
