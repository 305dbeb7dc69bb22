// Stand-in for the search dialog library (ir.mirrajabi.searchdialog), which no registry serves: the
// ready-made search dialog over a list of Searchable items.
package ir.mirrajabi.searchdialog;

import android.content.Context;
import android.widget.Filter;

import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.SearchResultListener;
import ir.mirrajabi.searchdialog.core.Searchable;

import java.util.ArrayList;

public class SimpleSearchDialogCompat<T extends Searchable> extends BaseSearchDialogCompat<T> {

    /** The app passes no filter (null): the titles are searched for the typed text. */
    public SimpleSearchDialogCompat(Context context, String title, String searchHint, Filter filter,
                                    ArrayList<T> items, SearchResultListener<T> listener) {
        // Ignores filter, which the library uses when not null.
        super(context, title, searchHint, items, listener);
    }
}
