// Stand-in for material-dialogs (com.afollestad.materialdialogs), whose served 0.9.x is built on the
// old support library: the confirm dialog the adapters build, shown as AppCompat's AlertDialog.
package com.afollestad.materialdialogs;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Extends AppCompat's AlertDialog, whereas the library's MaterialDialog is a plain Dialog
 * subclass; tests can therefore reach its buttons through getButton.
 */
public class MaterialDialog extends AlertDialog {

    /** Called when the user presses the button the callback was set for. */
    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    protected MaterialDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence content;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private SingleButtonCallback onPositive;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder positiveText(CharSequence positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        /** The negative button only closes the dialog. */
        public Builder negativeText(CharSequence negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public MaterialDialog show() {
            final MaterialDialog dialog = new MaterialDialog(context);
            dialog.setTitle(title);
            dialog.setMessage(content);
            if (positiveText != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, (d, which) -> {
                    if (onPositive != null) {
                        onPositive.onClick(dialog, DialogAction.POSITIVE);
                    }
                });
            }
            if (negativeText != null) {
                // The negative button calls nothing; the library's Builder offers an onNegative
                // callback, which this stub lacks.
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, (d, which) -> { });
            }
            dialog.show();
            return dialog;
        }
    }
}
