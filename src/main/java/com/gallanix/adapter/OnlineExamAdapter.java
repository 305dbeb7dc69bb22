/*
 * Shows online exams in a RecyclerView, one card per OnlineExamList entry, and pages in more exams
 * as the user scrolls. Binding the last row asks the OnLoadMoreListener for more and sets
 * isLoading, so later binds of that row do not ask again. The caller appends to the same list it
 * passed in and then calls notifyDataChanged, which refreshes the rows and clears isLoading.
 * setMoreDataAvailable(false) stops further requests. Each card shows at most one of its two
 * buttons, and both buttons open an activity that gets the exam id under the extra key "examid".
 */
package com.gallanix.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.gallanix.api.DataAPI;
import com.gallanix.model.OnlineExamList;
import com.gallanix.onlineexam.ExamAttendActivity;
import com.gallanix.onlineexam.ViewResultActivity;
import com.gallanix.progressreport285.R;
import com.gallanix.shared.UserShared;
import com.gallanix.util.DateTimeUtils;
import com.gallanix.util.OnLoadMoreListener;
import com.gallanix.util.OnReplayListener;

import java.util.List;

public class OnlineExamAdapter extends RecyclerView.Adapter<OnlineExamAdapter.MyViewHolder> {

    /**
     * isLoading blocks repeat load-more requests until notifyDataChanged runs; isMoreDataAvailable
     * is set by the caller and turns the requests off once the last page is in.
     */
    boolean isLoading = false, isMoreDataAvailable = true;
    OnLoadMoreListener loadMoreListener;
    Context context;
    OnReplayListener replyListener;
    /**
     * Held by reference, not copied, so items the caller adds to this list show up after
     * notifyDataChanged.
     */
    private List<OnlineExamList> onlineExamLists;
    private ProgressDialog progressdialog;
    private DataAPI dataAPI;
    private UserShared userShared;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView tvExamName, tvStandard, tvBatch,tvMedium,tvSubject,tvDate,tvTime,tvTotalMarks,tvDuration,
        tvNoOfQuestion,tvNoOfStudents;
        public AppCompatButton btnStartExam, btnViewResult;

        public MyViewHolder(View view) {
            super(view);
            tvExamName = (AppCompatTextView) view.findViewById(R.id.txt_exam_name);
            tvStandard = (AppCompatTextView) view.findViewById(R.id.txt_standard);
            tvBatch = (AppCompatTextView) view.findViewById(R.id.txt_batch);
            tvMedium = (AppCompatTextView) view.findViewById(R.id.txt_medium);
            tvSubject = (AppCompatTextView) view.findViewById(R.id.txt_subject);
            tvDate = (AppCompatTextView) view.findViewById(R.id.txt_date);
            tvTime = (AppCompatTextView) view.findViewById(R.id.txt_time);
            tvTotalMarks = (AppCompatTextView) view.findViewById(R.id.txt_total_marks);
            tvDuration = (AppCompatTextView) view.findViewById(R.id.txt_duration);
            tvNoOfQuestion = (AppCompatTextView) view.findViewById(R.id.txt_no_of_question);
            tvNoOfStudents = (AppCompatTextView) view.findViewById(R.id.txt_no_of_student);
            btnStartExam = (AppCompatButton) view.findViewById(R.id.btn_start_exam);
            btnViewResult = (AppCompatButton) view.findViewById(R.id.btn_view_result);

        }
    }

    public OnlineExamAdapter(Context context, List<OnlineExamList> onlineExamLists) {
        this.context = context;
        this.onlineExamLists = onlineExamLists;
        userShared = new UserShared(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_online_exam, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final OnlineExamList onlineExamList = onlineExamLists.get(position);
        // The test only passes for the last position (size minus one). With ten exams, binding
        // position 9 triggers one load and positions 0 to 8 never do. With no listener set,
        // isLoading stays false and nothing is requested.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading) {
            if (loadMoreListener != null) {
                isLoading = true;
                loadMoreListener.onLoadMore();
            }
        }
        holder.tvExamName.setText(onlineExamList.getmExamName());
        holder.tvStandard.setText(onlineExamList.getmStandardName());
        holder.tvBatch.setText(onlineExamList.getmBatchName());
        holder.tvMedium.setText(onlineExamList.getmMediumName());
        holder.tvSubject.setText(onlineExamList.getmSubjectName());
        // The date and time fields come from the same start timestamp, parsed as yyyy-MM-dd
        // HH:mm:ss and formatted once as a day/month/year date and once as a 24-hour hour:minute
        // time.
        holder.tvDate.setText(DateTimeUtils.changeDateTimeFormat(onlineExamList.getmExamStartAt(), "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy"));
        holder.tvTime.setText(DateTimeUtils.changeDateTimeFormat(onlineExamList.getmExamStartAt(), "yyyy-MM-dd HH:mm:ss", "HH:mm"));
        holder.tvTotalMarks.setText(onlineExamList.getmTotalMark());
        holder.tvDuration.setText(onlineExamList.getmExamDuration());
        holder.tvNoOfQuestion.setText(onlineExamList.getmTotalQuestions());
        holder.tvNoOfStudents.setText(onlineExamList.getmTotalStudents());

        // Between them the two checks set both buttons on every bind, which matters because
        // holders are recycled. With start true and view-result false, only Start shows. With
        // start false and view-result true, only View Result shows. With both false, neither
        // shows. With both true, the second check hides Start, so View Result wins.
        if (onlineExamList.getmStartExam()) {
            holder.btnStartExam.setVisibility(View.VISIBLE);
            holder.btnViewResult.setVisibility(View.GONE);
        } else {
            holder.btnStartExam.setVisibility(View.GONE);
        }

        if (onlineExamList.getmViewResult()) {
            holder.btnStartExam.setVisibility(View.GONE);
            holder.btnViewResult.setVisibility(View.VISIBLE);
        } else {
            holder.btnViewResult.setVisibility(View.GONE);
        }

        // The listeners capture this row's item, so they are set again on every bind to point a
        // recycled holder at its current exam.
        holder.btnStartExam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Intent intent = new Intent(context, ExamAttendActivity.class);
                intent.putExtra("examid", onlineExamList.getmExamId());
                context.startActivity(intent);
            }
        });
        holder.btnViewResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Intent intent = new Intent(context, ViewResultActivity.class);
                intent.putExtra("examid", onlineExamList.getmExamId());
                context.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return onlineExamLists.size();
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /* notifyDataSetChanged is final method so we can't override it
         call adapter.notifyDataChanged(); after update the list
         */
    public void notifyDataChanged() {
        // Clearing isLoading after the redraw re-arms paging, so binding the new last row can
        // request the next page.
        notifyDataSetChanged();
        isLoading = false;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setReplayListerner(OnReplayListener replyListener) {
        this.replyListener = replyListener;
    }


}
