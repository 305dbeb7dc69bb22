/*
 * Lists faculty members page by page. Each list entry becomes either a faculty card or a loading
 * row, chosen by the entry's type field, and binding the last position asks the OnLoadMoreListener
 * for the next page. Two flags control that request: binding sets isLoading, notifyDataChanged
 * clears it once the caller has updated the shared list, and setMoreDataAvailable(false) stops
 * further requests. The loading row comes from a list entry whose type is "load", not from any
 * extra position added by the adapter.
 */
package com.gallanix.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.gallanix.api.DataAPI;
import com.gallanix.model.Faculty;
import com.gallanix.progressreport285.R;
import com.gallanix.shared.UserShared;
import com.gallanix.util.OnLoadMoreListener;

import java.util.ArrayList;

public class FacultyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes. getItemViewType returns them, and onCreateViewHolder uses them to choose
     * between the card layout and the loading layout.
     */
    public final int TYPE_ITEM = 0;
    public final int TYPE_LOAD = 1;
    OnLoadMoreListener loadMoreListener;
    Context context;
    private ArrayList<Faculty> facultyList;
    private DataAPI dataAPI;
    private UserShared userShared;
    private ProgressDialog progressdialog;
    /**
     * isLoading stays true from a load-more request until the next notifyDataChanged.
     * isMoreDataAvailable starts true, so paging is on until the caller turns it off.
     */
    boolean isLoading = false, isMoreDataAvailable = true;
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView tvFacultyName, tvFacultyId, tvFacultyBatch, tvLastLogin;
        public AppCompatImageView ivZoomAccess;

        public MyViewHolder(final View view) {
            super(view);
            tvFacultyName = view.findViewById(R.id.tv_faculty_name);
            tvFacultyId = view.findViewById(R.id.tv_faculty_id);
            tvFacultyBatch = view.findViewById(R.id.tv_faculty_batch_name);
            tvLastLogin = view.findViewById(R.id.tv_faculty_last_login);
            ivZoomAccess = view.findViewById(R.id.iv_zoom_access);
        }
    }
    public FacultyAdapter(Context context, ArrayList<Faculty> facultyList) {
        this.context = context;
        this.facultyList = facultyList;
        userShared = new UserShared(context);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Every view type other than TYPE_ITEM gets row_load, wrapped in a LoadHolder that holds
        // no views.
        if (viewType == TYPE_ITEM)
            return new MyViewHolder(inflater.inflate(R.layout.item_faculty_card, parent, false));
        else
            return new LoadHolder(inflater.inflate(R.layout.row_load, parent, false));
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Fires only on the last position. For example, with 10 entries, binding position 9 calls
        // onLoadMore once. Later binds skip the call until notifyDataChanged resets isLoading.
        // Without a listener nothing happens and isLoading stays false.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }
        // Loading rows are bound with no data. The cast is sound because onCreateViewHolder built
        // a MyViewHolder for the same view type.
        if (getItemViewType(position) == TYPE_ITEM) {
            final Faculty objFaculty = facultyList.get(position);
            MyViewHolder holder = (MyViewHolder) viewHolder;
            holder.tvFacultyId.setText(objFaculty.getmUserName());
            holder.tvFacultyName.setText(objFaculty.getmName());
            holder.tvFacultyBatch.setText(objFaculty.getmBatchName());
            holder.tvLastLogin.setText(objFaculty.getmLastLogin());
            // The credentials flag chooses between the two access icons. Both branches set an
            // image, so a recycled card never keeps the previous faculty member's icon.
            if (objFaculty.getmIsCredentials())
                holder.ivZoomAccess.setImageResource(R.drawable.ic_access_true);
            else
                holder.ivZoomAccess.setImageResource(R.drawable.ic_access_false);
        }
    }
    @Override
    public int getItemViewType(int position) {
        // The null check comes first, so entries without a type count as items. Only the exact,
        // case-sensitive string "load" gives a loading row.
        if (facultyList.get(position).getType() != null && facultyList.get(position).getType().equals("load"))
            return TYPE_LOAD;
        return TYPE_ITEM;
    }
    @Override
    public int getItemCount() {
        return facultyList.size();
    }
    /**
     * Passing false stops later last-row binds from calling the listener. Passing true again lets
     * them resume.
     */
    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }
    /* notifyDataChanged - refreshes the list and clears the loading flag */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        isLoading = false;
    }
    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }
    /**
     * Static and empty, because the loading row shows a fixed layout and nothing is bound into it.
     */
    static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View itemView) {
            super(itemView);
        }
    }
}
