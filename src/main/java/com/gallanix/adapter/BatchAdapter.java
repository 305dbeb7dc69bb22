/*
 * Binds each Batch of the caller's list to an item_batch card and turns the card's two text links
 * into navigation: attendance starts AttendanceActivity with the whole batch attached, and exam
 * swaps in a new ExamFragment. It also drives endless scrolling. Binding the last row asks the
 * load-more listener for one more page. The caller then appends to the same list it passed in and
 * calls notifyDataChanged, which shows the new rows and re-arms the request. Calling
 * setMoreDataAvailable(false) stops further requests.
 */
package com.gallanix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gallanix.AttendanceActivity;
import com.gallanix.fragment.ExamFragment;
import com.gallanix.model.Batch;
import com.gallanix.progressreport285.R;
import com.gallanix.util.OnLoadMoreListener;
import com.gallanix.util.Utils;

import java.util.List;

public class BatchAdapter extends RecyclerView.Adapter<BatchAdapter.MyViewHolder>{

    private List<Batch> batchlist;
    Context context;
    OnLoadMoreListener loadMoreListener;
    /**
     * isLoading blocks a repeat request while a page is outstanding. isMoreDataAvailable starts
     * true, so the first scroll to the bottom asks for more.
     */
    boolean isLoading = false, isMoreDataAvailable = true;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView txt_attendance,txt_exam;
        public TextView txt_batchname,txt_time,txt_std,txt_subject,txt_medium,txt_no_of_student,txt_stream;

        public MyViewHolder(View view) {
            super(view);

            txt_attendance = (TextView) view.findViewById(R.id.txt_attendance);
            txt_exam = (TextView) view.findViewById(R.id.txt_exam);
            txt_batchname = (TextView) view.findViewById(R.id.txt_batchname);
            txt_time = (TextView) view.findViewById(R.id.txt_time);
            txt_stream = (TextView) view.findViewById(R.id.txt_stream);
            txt_medium = (TextView) view.findViewById(R.id.txt_medium);
            txt_std = (TextView) view.findViewById(R.id.txt_std);
            txt_subject = (TextView) view.findViewById(R.id.txt_subject);
            txt_no_of_student = (TextView) view.findViewById(R.id.txt_no_of_student);
        }
    }

    public BatchAdapter(Context context, List<Batch> batchlist) {
        this.context = context;
        this.batchlist = batchlist;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_batch, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // Fires on the last row: with 10 batches, binding position 9 passes because 9 >= 10 - 1.
        // An empty list binds no rows, so it never asks for a first page by itself.
        if(position >= getItemCount()-1 && isMoreDataAvailable && !isLoading) {
            if (loadMoreListener != null) {
                // Set before the call so that rows bound while the listener runs cannot start a
                // second request.
                isLoading = true;
                loadMoreListener.onLoadMore();
            }
        }

        final Batch batch = batchlist.get(position);
        holder.txt_batchname.setText(batch.getBatchName());
        holder.txt_time.setText(batch.getBatchTime());
        // Concatenation turns the count into text; an int passed straight to setText would be read
        // as a string resource id.
        holder.txt_no_of_student.setText(""+batch.getNoOfStudent());
        holder.txt_subject.setText(batch.getSubjectName());
        holder.txt_stream.setText(batch.getStreamName());
        holder.txt_medium.setText(batch.getMediumName());
        holder.txt_std.setText(batch.getStandardName());

        holder.txt_attendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AttendanceActivity.class);
                // The batch captured at bind time travels under the key "data", so Batch has to be
                // Serializable or Parcelable for this putExtra to compile.
                intent.putExtra("data", batch);
                context.startActivity(intent);
            }
        });

        holder.txt_exam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter's context must be an AppCompatActivity or this cast fails on click;
                // the fragment receives no batch from here.
                Utils.loadFragment((AppCompatActivity) context,new ExamFragment(),"ExamFragment");
            }
        });
    }

    @Override
    public int getItemCount() {
        return batchlist.size();
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    public void notifyDataChanged(){
        notifyDataSetChanged();
        // Cleared after the refresh so the next bind of the new last row can request another page.
        isLoading = false;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener){
        this.loadMoreListener = loadMoreListener;
    }
}
