// Stand-in for material-dialogs (com.afollestad.materialdialogs), whose served 0.9.x is built on the
// old support library: the button a MaterialDialog callback is called for.
package com.afollestad.materialdialogs;

/**
 * Lacks the library's NEUTRAL.
 */
public enum DialogAction {
    POSITIVE,
    NEGATIVE
}
