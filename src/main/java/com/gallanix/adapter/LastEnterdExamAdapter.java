/*
 * Binds a list of Exam rows to item_last_exam views, one row per list entry. Each row shows the
 * exam name, its date and time on one line, and its batch name. The list is held by reference, so
 * changes made by its owner show once the adapter is notified.
 */
package com.gallanix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallanix.model.Exam;
import com.gallanix.progressreport285.R;

import java.util.List;

/**
 * The dashboard's last exams: name, date and time, and the batches each was held for.
 */
public class LastEnterdExamAdapter extends RecyclerView.Adapter<LastEnterdExamAdapter.MyViewHolder> {

    Context context;
    private List<Exam> list;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_last_exam, txt_exam_date, txt_exam_batch;

        public MyViewHolder(View view) {
            super(view);
            txt_last_exam = (TextView) view.findViewById(R.id.txt_last_exam);
            txt_exam_date = (TextView) view.findViewById(R.id.txt_exam_date);
            txt_exam_batch = (TextView) view.findViewById(R.id.txt_exam_batch);
        }
    }

    public LastEnterdExamAdapter(Context context, List<Exam> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_last_exam, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final Exam exam = list.get(position);
        holder.txt_last_exam.setText(exam.getExamName());
        // Date and time are joined by a single space; a null part shows as the text "null" because
        // of Java string concatenation.
        holder.txt_exam_date.setText(exam.getExamDate() + " " + exam.getExamTime());
        holder.txt_exam_batch.setText(exam.getBatchName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

}
