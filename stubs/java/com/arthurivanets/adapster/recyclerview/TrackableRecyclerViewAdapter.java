// Stand-in for the adapster library (not served by any registry here), written from
// PersistentSearchView's calls: a RecyclerView adapter over a list of items (the caller's own
// list, not a copy), each creating and binding its ViewHolder; items are removed by track key.
package com.arthurivanets.adapster.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.arthurivanets.adapster.Adapter;
import com.arthurivanets.adapster.model.BaseItem;
import com.arthurivanets.adapster.model.markers.Trackable;

import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class TrackableRecyclerViewAdapter<KT, IT extends BaseItem & Trackable<KT>,
        VH extends BaseItem.ViewHolder> extends RecyclerView.Adapter<VH> implements Adapter {

    private final LayoutInflater inflater;
    private List<IT> items;

    public TrackableRecyclerViewAdapter(Context context, List<IT> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public void setItems(List<IT> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void deleteItem(IT item) {
        KT key = item.getTrackKey();

        for(int i = 0; i < items.size(); i++) {
            if(key.equals(items.get(i).getTrackKey())) {
                items.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getLayout();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        for(IT item : items) {
            if(item.getLayout() == viewType) {
                return (VH) item.init(this, parent, inflater, getResources());
            }
        }

        throw new IllegalStateException("No item has the layout " + viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        IT item = items.get(position);
        item.bind(this, holder, getResources());
        assignListeners(holder, position, item);
    }

    protected void assignListeners(VH holder, int position, IT item) {
        // No listeners of its own; subclasses attach theirs after calling this.
    }

}
