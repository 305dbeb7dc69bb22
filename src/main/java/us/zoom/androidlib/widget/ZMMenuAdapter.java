package us.zoom.androidlib.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a context menu: each item is shown as its text (toString) in the layout of getLayoutId.
 */
public class ZMMenuAdapter<T> extends BaseAdapter {

    private final Context mContext;
    private final boolean mSingleLine;
    /**
     * The adapter's own list. addAll adds the elements, so later changes to the passed list are
     * not seen.
     */
    private final List<T> mItems = new ArrayList<>();

    /**
     * singleLine keeps each row's text on one line.
     */
    public ZMMenuAdapter(Context context, boolean singleLine) {
        mContext = context;
        mSingleLine = singleLine;
    }

    public void addItem(T item) {
        mItems.add(item);
        // Tells the list view to redraw with the new rows.
        notifyDataSetChanged();
    }

    public void addAll(List<T> items) {
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    /** The item at the position, or null outside the list. */
    @Override
    public T getItem(int position) {
        // Out-of-range positions give null, which is shown as an empty row.
        return position >= 0 && position < mItems.size() ? mItems.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position. Items are only appended, so an item's id never changes.
        return position;
    }

    /** The layout of a row; its text goes to android.R.id.text1. */
    public int getLayoutId() {
        // An overriding layout needs a TextView with id text1, or onBindView leaves the row empty.
        return android.R.layout.simple_list_item_1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Recycled rows are reused as they are, since every row uses the same layout.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(getLayoutId(), parent, false);
        }
        onBindView(view, getItem(position));
        return view;
    }

    protected void onBindView(View view, T item) {
        TextView text = view.findViewById(android.R.id.text1);
        if (text != null) {
            // Set on each bind because recycled rows come from other positions.
            text.setSingleLine(mSingleLine);
            text.setText(item == null ? "" : item.toString());
        }
    }
}
