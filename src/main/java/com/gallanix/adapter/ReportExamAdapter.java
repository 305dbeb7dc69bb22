/*
 * Lists exam results, one row per ReportExam, in the same three-column row layout the attendance
 * report uses, filling all three columns.
 */
package com.gallanix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallanix.model.ReportExam;
import com.gallanix.progressreport285.R;

import java.util.List;

public class ReportExamAdapter extends RecyclerView.Adapter<ReportExamAdapter.MyViewHolder> {

    Context context;
    private List<ReportExam> list;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * The field names follow the shared layout's ids, not their content: the lecture view
         * holds the exam name and the attendance view holds the mark.
         */
        private TextView txt_date, txt_lecture, txt_attendance;

        public MyViewHolder(View view) {
            super(view);
            txt_date = (TextView) view.findViewById(R.id.txt_date);
            txt_lecture = (TextView) view.findViewById(R.id.txt_lecture);
            txt_attendance = (TextView) view.findViewById(R.id.txt_attendance);


        }
    }

    /**
     * The list is kept by reference, so the caller edits it and notifies the adapter for new rows
     * to appear.
     */
    public ReportExamAdapter(Context context, List<ReportExam> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_report_view, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final ReportExam reportExam = list.get(position);
        // All three views are set on each bind and none is hidden, so no column stays blank in
        // this list.
        holder.txt_date.setText(reportExam.getExamDate());
        holder.txt_lecture.setText(reportExam.getExamName());
        holder.txt_attendance.setText(reportExam.getMark());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

}
