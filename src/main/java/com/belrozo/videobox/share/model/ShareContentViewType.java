package com.belrozo.videobox.share.model;

/**
 * Kinds of content shown in the share view.
 */
public enum ShareContentViewType {
    /**
     * Currently the only kind, so a switch over this enum needs one case.
     */
    CameraPic
}
