/*
 * Collects dialog settings in a Builder and applies them to a new ZMAlertDialog in create.
 * Resource ids for the title and message become text when they are set, but the button label is
 * resolved only in create.
 */
package us.zoom.androidlib.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The library's alert dialog, made by its Builder.
 */
public class ZMAlertDialog extends AlertDialog {

    protected ZMAlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        /**
         * Dialogs can be dismissed with the back key unless setCancelable(false) is called.
         */
        private boolean cancelable = true;
        private int positiveTextId;
        private DialogInterface.OnClickListener positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(int titleId) {
            return setTitle(context.getString(titleId));
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int messageId) {
            return setMessage(context.getString(messageId));
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            this.positiveTextId = textId;
            this.positiveListener = listener;
            return this;
        }

        public ZMAlertDialog create() {
            // Each call makes a fresh dialog, so one Builder can produce several.
            ZMAlertDialog dialog = new ZMAlertDialog(context);
            dialog.setTitle(title);
            dialog.setMessage(message);
            dialog.setCancelable(cancelable);
            // 0 is the unset value, so no positive button is added unless setPositiveButton was
            // given a real id; a null listener just dismisses the dialog on tap.
            if (positiveTextId != 0) {
                dialog.setButton(BUTTON_POSITIVE, context.getString(positiveTextId), positiveListener);
            }
            return dialog;
        }
    }
}
