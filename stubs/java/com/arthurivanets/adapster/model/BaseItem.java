// Stand-in for the adapster library (not served by any registry here), written from
// PersistentSearchView's calls: a list item wrapping its model, which makes and binds its own
// ViewHolder; its layout id serves as the adapter's view type.
package com.arthurivanets.adapster.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.arthurivanets.adapster.Adapter;
import com.arthurivanets.adapster.markers.ItemResources;

public abstract class BaseItem<IM, VH extends BaseItem.ViewHolder<IM>, IR extends ItemResources> {

    private final IM itemModel;

    public BaseItem(IM itemModel) {
        this.itemModel = itemModel;
    }

    public IM getItemModel() {
        return itemModel;
    }

    public abstract int getLayout();

    public abstract RecyclerView.ViewHolder init(Adapter adapter, ViewGroup parent, LayoutInflater inflater, IR resources);

    public void bind(Adapter adapter, VH viewHolder, IR resources) {
        // Nothing shared to bind here; each item binds its own views after calling this.
    }

    public abstract static class ViewHolder<IM> extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

    }

}
