/*
 * Shows the comments on an inquiry, one read-only row per InquiryComment with its text and date.
 * The caller's list is kept by reference, so the caller must notify the adapter after changing it.
 */
package com.gallanix.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallanix.api.DataAPI;
import com.gallanix.model.InquiryComment;
import com.gallanix.progressreport285.R;
import com.gallanix.shared.UserShared;

import java.util.List;

public class InquiryCommentAdapter extends RecyclerView.Adapter<InquiryCommentAdapter.MyViewHolder> {
    private List<InquiryComment> InquiryCommentList;
    private DataAPI dataAPI;
    private UserShared userShared;
    private ProgressDialog progressdialog;
    Context context;
    /**
     * Binding fills in only the comment and time views. The name and delete views keep whatever
     * their layout defines.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_time, txt_comment, txt_name;
        public RelativeLayout relative_delete_exam;

        public MyViewHolder(View view) {
            super(view);
            txt_time = view.findViewById(R.id.txt_time);
            txt_comment = view.findViewById(R.id.txt_comment);
            txt_name = view.findViewById(R.id.txt_name);
            relative_delete_exam = view.findViewById(R.id.relative_delete_exam);
        }
    }

    /**
     * The list is not copied, so rows always reflect the caller's current list once it notifies
     * the adapter.
     */
    public InquiryCommentAdapter(Context context, List<InquiryComment> InquiryCommentList) {
        this.context = context;
        this.InquiryCommentList = InquiryCommentList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_comment_inquiry, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final InquiryComment inquiryComment = InquiryCommentList.get(position);
        holder.txt_comment.setText(inquiryComment.getComment());
        // The comment's date string goes into the time view as-is, with no reformatting.
        holder.txt_time.setText(inquiryComment.getDate());
    }

    @Override
    public int getItemCount() {
        // The live size of the shared list, so an empty list shows no rows.
        return InquiryCommentList.size();
    }
}
