/*
 * Lists students with a name, roll number and a check box whose state is stored per student id in
 * SelectedStudentSmsShared rather than in the rows. Binding reads that store to set the box, and a
 * click flips the stored value for the row's student, so the choice survives scrolling and list
 * replacement. Paging uses the same flags: binding the last row triggers the load-more listener,
 * and only notifyDataChanged clears isLoading again.
 */
package com.gallanix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallanix.model.Student;
import com.gallanix.progressreport285.R;
import com.gallanix.shared.SelectedStudentSmsShared;
import com.gallanix.util.OnLoadMoreListener;

import java.util.List;

public class StudentSmsAdapter extends RecyclerView.Adapter<StudentSmsAdapter.MyViewHolder> {

    boolean isLoading = false, isMoreDataAvailable = true;
    OnLoadMoreListener loadMoreListener;
    private LayoutInflater inflater;
    public List<Student> studentList;
    private Context ctx;
    private SelectedStudentSmsShared selectedShared;


    public StudentSmsAdapter(Context ctx, List<Student> studentList) {
        inflater = LayoutInflater.from(ctx);
        this.studentList = studentList;
        this.ctx = ctx;
        selectedShared = new SelectedStudentSmsShared(ctx);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_student_sms, parent, false);
        return new StudentSmsAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {


        // Fires once per page when the last row is bound; setData does not clear isLoading, only
        // notifyDataChanged does.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }



        final Student student = studentList.get(position);
        boolean isSelect = selectedShared.isSelect(student.getStudentId());

        holder.checkBox.setChecked(isSelect);
        holder.tvName.setText(student.getStudentName());
        holder.txt_roll_no.setText(student.getRollNo());

        // The position is kept in the tag and read back on click, so the listener toggles the
        // student at the holder's latest bound position; a fresh listener replaces the old one on
        // each bind.
        holder.checkBox.setTag(position);
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (Integer) holder.checkBox.getTag();
                boolean isSelect = selectedShared.isSelect(studentList.get(pos).getStudentId());

                // The stored value is inverted rather than read from the box, matching the box's
                // own toggle on click: a student stored as selected becomes unselected, and one
                // not stored becomes selected.
                if (isSelect) {
                    selectedShared.setSelect(studentList.get(pos).getStudentId(), false);
                } else {
                    selectedShared.setSelect(studentList.get(pos).getStudentId(), true);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return studentList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView txt_roll_no;
        protected CheckBox checkBox;

        public MyViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.check_student);
            tvName = (TextView) itemView.findViewById(R.id.txt_student_name);
            txt_roll_no = (TextView) itemView.findViewById(R.id.txt_roll_no);
        }
    }

    /**
     * Replaces the list reference and redraws all rows; selections stay in
     * SelectedStudentSmsShared keyed by student id, so they carry over to the new list.
     */
    public void setData(List<Student> studentList) {
        this.studentList = studentList;
        notifyDataSetChanged();
    }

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
