/*
 * Lists attendance records, one row per ReportAttendance, reusing the three-column row layout that
 * the exam report adapter also inflates. Only the date and attendance value are shown.
 */
package com.gallanix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallanix.model.ReportAttendance;
import com.gallanix.progressreport285.R;

import java.util.List;

public class ReportAttendanceAdapter extends RecyclerView.Adapter<ReportAttendanceAdapter.MyViewHolder> {

    Context context;
    private List<ReportAttendance> list;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * The lecture column exists in the shared layout, but attendance rows do not use it.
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
     * The list is held by reference; changes to it show only after the caller notifies the
     * adapter.
     */
    public ReportAttendanceAdapter(Context context, List<ReportAttendance> list) {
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
        final ReportAttendance reportAttendance = list.get(position);
        // Hidden on every bind, so the shared layout shows two columns here and every recycled
        // holder stays two-column.
        holder.txt_lecture.setVisibility(View.GONE);
        holder.txt_date.setText(reportAttendance.getAttandanceDate());
        holder.txt_attendance.setText(reportAttendance.getAttandanceValue());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


}
