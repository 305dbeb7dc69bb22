/*
 * Adapter for PBX context-menu items that mixes regular entries with divider rows, each with its
 * own layout. getItemViewType maps an item to its MenuItemViewType ordinal, getLayoutId turns that
 * into the divider layout or the base adapter's layout, and onBindView colours dividers while
 * passing other items to the base adapter. addItem skips a divider that directly follows another
 * divider. addAll removes a trailing divider from the caller's list before adding it.
 */
package com.belrozo.videobox.view.sip;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import us.zoom.androidlib.widget.ZMMenuAdapter;
import us.zoom.videomeetings.R;

public class PhonePBXContextMenuItemAdapter extends ZMMenuAdapter<PhonePBXContextMenuItem> {
    public PhonePBXContextMenuItemAdapter(Context context) {
        super(context, false);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reusing convertView relies on the list only handing back views of the same view type,
        // which getViewTypeCount and getItemViewType declare.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(getLayoutId(position), parent, false);
        }
        PhonePBXContextMenuItem item = getItem(position);
        // A null item yields a null view.
        if (item == null) {
            return null;
        }
        onBindView(view, item);

        return view;
    }

    private int getLayoutId(int position) {
        int type = getItemViewType(position);
        if (type == PhonePBXContextMenuItem.MenuItemViewType.DIVIDER.ordinal()) {
            return R.layout.zm_menu_divider;
        }
        return getLayoutId();
    }

    @Override
    public int getItemViewType(int position) {
        PhonePBXContextMenuItem item = getItem(position);
        return item.getViewType().ordinal();
    }

    @Override
    public int getViewTypeCount() {
        // There is one view type per enum constant, so ordinals run from 0 to count-1 as the
        // adapter contract requires.
        return PhonePBXContextMenuItem.MenuItemViewType.values().length;
    }

    @Override
    public void addItem(PhonePBXContextMenuItem item) {
        if (item.getViewType() == PhonePBXContextMenuItem.MenuItemViewType.DIVIDER) {
            // Only the current last item is checked. Adding DIVIDER then DIVIDER keeps just one,
            // while a divider added to an empty menu is still kept.
            if (getCount() > 0 && getItemViewType(getCount() - 1)
                    == PhonePBXContextMenuItem.MenuItemViewType.DIVIDER.ordinal()) {
                return;
            }
        }
        super.addItem(item);
    }

    @Override
    public void addAll(List<PhonePBXContextMenuItem> items) {
        int len = items.size();
        if (len <= 0) {
            return;
        }
        // Only one trailing divider is dropped, so [A, DIVIDER, DIVIDER] becomes [A, DIVIDER].
        if (items.get(len - 1).getViewType() == PhonePBXContextMenuItem.MenuItemViewType.DIVIDER) {
            items.remove(len - 1);
        }
        super.addAll(items);
    }

    @Override
    protected void onBindView(View view, PhonePBXContextMenuItem item) {
        switch (item.getViewType()) {
            case DIVIDER:
                // The divider's background is set for any non-zero text color value (opaque colours
                // are negative ints); 0 keeps the layout's own background.
                if (item.getTextColor() != 0) {
                    view.setBackgroundColor(item.getTextColor());
                }
                break;
            default:
                super.onBindView(view, item);
                break;
        }
    }
}
