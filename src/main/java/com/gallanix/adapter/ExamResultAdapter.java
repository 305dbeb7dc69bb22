/*
 * Shows one row per exam question in a RecyclerView, filling in the question, the correct answer,
 * the given answer and the marks from each QuestionList entry, then labelling the row as skipped,
 * correct or wrong with its own text colour. The constructor keeps the caller's list by reference,
 * and both binding and the item count read it directly. If the caller changes that list, it has to
 * notify the adapter itself.
 */
package com.gallanix.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.gallanix.api.DataAPI;
import com.gallanix.model.QuestionList;
import com.gallanix.progressreport285.R;
import com.gallanix.shared.UserShared;

import java.util.List;

public class ExamResultAdapter extends RecyclerView.Adapter<ExamResultAdapter.MyViewHolder> {
    private List<QuestionList> examResultList;
    private DataAPI dataAPI;
    private UserShared userShared;
    private ProgressDialog progressdialog;
    Context context;
    /**
     * Looks up the five text views of an item_question_answer row once, when the row is inflated,
     * so that rebinding a recycled row does not search the view tree again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView tvQuestion, tvCorrectAnswer, tvYourAnswer, tvMarks, tvStatus;
        public MyViewHolder(View view) {
            super(view);
            tvQuestion = view.findViewById(R.id.txt_question);
            tvCorrectAnswer = view.findViewById(R.id.txt_correct_answer);
            tvYourAnswer = view.findViewById(R.id.txt_your_answer);
            tvMarks = view.findViewById(R.id.txt_marks);
            tvStatus = view.findViewById(R.id.txt_status);
        }
    }
    public ExamResultAdapter(Context context, List<QuestionList> examResultList) {
        this.context = context;
        this.examResultList = examResultList;
        userShared = new UserShared(context);
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_question_answer, parent, false);
        return new MyViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // RecyclerView only passes positions from 0 to getItemCount() - 1, so this lookup stays
        // inside the list.
        final QuestionList questionObject=examResultList.get(position);
        holder.tvQuestion.setText(questionObject.getmQueTitle());
        holder.tvCorrectAnswer.setText(questionObject.getmCorrectAns());
        holder.tvYourAnswer.setText(questionObject.getmYourAns());
        holder.tvMarks.setText(questionObject.getmAnsMark());
        // A given answer of "-" means the question was skipped. This test comes first, so a
        // question whose correct answer is also "-" still shows as skipped rather than correct.
        if(questionObject.getmYourAns().equalsIgnoreCase("-"))
        {
            holder.tvStatus.setText(context.getString(R.string.status_skip));
            holder.tvStatus.setTextColor(Color.parseColor("#100746"));
        }
        else if(questionObject.getmYourAns().equalsIgnoreCase(questionObject.getmCorrectAns()))
        {
            holder.tvStatus.setText(context.getString(R.string.status_correct));
            holder.tvStatus.setTextColor(Color.parseColor("#3ABB94"));
        }
        else
        {
            holder.tvStatus.setText(context.getString(R.string.status_wrong));
            holder.tvStatus.setTextColor(Color.parseColor("#EF4023"));
        }
    }
    @Override
    public int getItemCount() {
        // The row count is the live size of the shared list, so an empty list shows no rows.
        return examResultList.size();
    }
}
