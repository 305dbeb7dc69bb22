/*
 * Lists replies for a material, each with student name, batch, a status badge and the receive
 * time, and lets a received reply's file icon open ReplayImageActivity. The material and institute
 * ids given to the constructor are sent along with the row's reply id when that icon is clicked.
 * Binding the last row sets isLoading and asks the load-more listener for more until
 * setMoreDataAvailable(false); after adding rows the caller calls notifyDataChanged, which redraws
 * and clears isLoading.
 */
package com.gallanix.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallanix.ReplayImageActivity;
import com.gallanix.api.response.ResponseReplayList;
import com.gallanix.progressreport285.R;
import com.gallanix.util.OnLoadMoreListener;
import com.gallanix.util.Validate;

import java.util.ArrayList;
import java.util.List;

public class ViewReplayAdapter extends RecyclerView.Adapter<ViewReplayAdapter.MyViewHolder> {
    boolean isLoading = false, isMoreDataAvailable = true;
    Context context;
    OnLoadMoreListener loadMoreListener;
    private List<ResponseReplayList.ReplayList> viewReplaylist;
    String material_id;
    String institute_id;


    /**
     * Stores the given list itself, not a copy, so rows the caller adds appear after
     * notifyDataChanged.
     */
    public ViewReplayAdapter(Context context, ArrayList<ResponseReplayList.ReplayList> viewReplaylist, String material_id, String institute_id) {
        this.context = context;
        this.viewReplaylist = viewReplaylist;
        this.material_id = material_id;
        this.institute_id = institute_id;
    }

    @Override
    public ViewReplayAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_replay, parent, false);
        return new ViewReplayAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // With 20 rows, binding position 19 calls onLoadMore once; isLoading then blocks repeats
        // until notifyDataChanged.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }

        final ResponseReplayList.ReplayList replyList = viewReplaylist.get(position);
        holder.txt_student_name.setText(replyList.getStudent_name());
        // Concatenation turns the batch name into a String, so a null batch name shows as the text
        // "null".
        holder.txt_batch_name.setText("" + replyList.getBatch_name());

        // getReply_status must be non-null, as it is also compared below.
        holder.txt_status.setText(replyList.getReply_status());
        // Only "Received", in any case, shows the file icon and white text; both branches set them,
        // as a recycled holder keeps an earlier row's.
        if (replyList.getReply_status().equalsIgnoreCase("Received")) {
            holder.txt_status.setBackground(context.getResources().getDrawable(R.drawable.bg_replay_status_received));
            holder.txt_status.setTextColor(Color.WHITE);
            holder.ivReplayFile.setVisibility(View.VISIBLE);
        } else {
            holder.txt_status.setBackground(context.getResources().getDrawable(R.drawable.bg_replay_status_pending));
            holder.txt_status.setTextColor(Color.BLACK);
            holder.ivReplayFile.setVisibility(View.GONE);
        }

        // The time is written when present and cleared otherwise, as a recycled holder keeps an
        // earlier row's time.
        if (Validate.isNotNull(replyList.getReceive_at())) {
            holder.txt_time.setText(replyList.getReceive_at());
        } else {
            holder.txt_time.setText("");
        }

        // The listener is set on every bind and captures this row's replyList, so a recycled icon
        // always opens the reply now shown; while the icon is GONE it cannot be clicked.
        holder.ivReplayFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Extras carry material_id, institute_id, replay_id and a user value of
                // "institute" under those keys.
                Intent i = new Intent(context, ReplayImageActivity.class);
                i.putExtra("material_id", material_id);
                i.putExtra("institute_id", institute_id);
                i.putExtra("replay_id", replyList.getReply_id());
                i.putExtra("user", "institute");
                context.startActivity(i);

            }
        });

    }

    @Override
    public int getItemCount() {
        return viewReplaylist.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_student_name, txt_batch_name, txt_status, txt_time;
        public ImageView ivReplayFile;

        public MyViewHolder(View view) {
            super(view);

            txt_student_name = (TextView) view.findViewById(R.id.txt_student_name);
            txt_batch_name = (TextView) view.findViewById(R.id.txt_batch_name);
            txt_status = (TextView) view.findViewById(R.id.txt_replay_status);
            txt_time = (TextView) view.findViewById(R.id.txt_submit_time);
            ivReplayFile = (ImageView) view.findViewById(R.id.ivReplayFile);
        }
    }

    /**
     * false stops load-more requests from onBindViewHolder; the caller sets it when no more pages
     * remain.
     */
    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }


    public void notifyDataChanged() {
        notifyDataSetChanged();
        isLoading = false;
    }


    //setLoadMoreListener
    public void setLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.loadMoreListener = onLoadMoreListener;
    }
}
