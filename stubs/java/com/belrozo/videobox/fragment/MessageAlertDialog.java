// Stand-in for the meeting client's screen: a message alert, holding its message.
package com.belrozo.videobox.fragment;

import androidx.fragment.app.DialogFragment;

public class MessageAlertDialog extends DialogFragment {
    public int messageId;

    public static MessageAlertDialog newInstance(int messageId) {
        MessageAlertDialog dialog = new MessageAlertDialog();
        dialog.messageId = messageId;
        return dialog;
    }
}
