// Stand-in for the search dialog library (ir.mirrajabi.searchdialog), which no registry serves: told
// which item the user picked.
package ir.mirrajabi.searchdialog.core;

public interface SearchResultListener<T> {
    /** position is the item's index in the list the dialog was given. */
    void onSelected(BaseSearchDialogCompat dialog, T item, int position);
}
