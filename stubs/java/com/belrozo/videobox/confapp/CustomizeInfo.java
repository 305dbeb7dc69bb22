// Stand-in for the meeting engine: a customised disclaimer's value type.
package com.belrozo.videobox.confapp;

public class CustomizeInfo {
    public int type;

    public void setType(int type) { this.type = type; }
}
