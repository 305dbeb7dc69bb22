// Stand-in for the meeting client's screen: the participant list and its status groups, in display order.
package com.belrozo.videobox.view;

public class PListView {
    public enum StatusPListItem {
        MySelf, Host, ComputerAudio, RaisedHands, Cohost, Interpreter, UnmuteAudio, Others
    }
}
