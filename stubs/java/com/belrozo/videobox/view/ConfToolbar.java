// Stand-in for the meeting client's screen: its toolbar, holding the buttons and chat count it was given.
package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ConfToolbar extends View {
    public int buttons = -1, chatsButton = -1;

    public ConfToolbar(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setButtons(int buttons) { this.buttons = buttons; }
    public void setChatsButton(int unread) { chatsButton = unread; }
}
