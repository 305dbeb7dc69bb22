// Stand-in for the meeting client's screen: its view modes.
package com.belrozo.videobox.confapp.component;

public enum ZMConfEnumViewMode {
    CONF_VIEW
}
