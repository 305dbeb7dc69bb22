/*
 * Lists students with a switch each for marking attendance, and keeps the on/off state in
 * SelectedAttenanceShared keyed by student id. Each bind copies the stored state into the model
 * and the switch, so recycled rows show the right value, and a tap flips both the model and the
 * store. setData swaps in a new list and rebinds every row.
 */
package com.gallanix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallanix.model.AttenanceStudent;
import com.gallanix.progressreport285.R;
import com.gallanix.shared.SelectedAttenanceShared;

import java.util.List;

public class StudentAttendanceAdapter extends RecyclerView.Adapter<StudentAttendanceAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    public List<AttenanceStudent> studentAttendances;
    private Context ctx;

    /**
     * Persistent selection store. Because the switch state lives here and not in the rows, it
     * survives rebinding and list replacement.
     */
    private SelectedAttenanceShared selectedShared;

    public StudentAttendanceAdapter(Context ctx, List<AttenanceStudent> studentAttendances) {
        inflater = LayoutInflater.from(ctx);
        this.studentAttendances = studentAttendances;
        this.ctx = ctx;
       selectedShared=new SelectedAttenanceShared(ctx);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_student_attendance, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final AttenanceStudent studentAttendance = studentAttendances.get(position);
       studentAttendance.setCheck(selectedShared.isSelect(studentAttendance.getStudentId()));
        holder.checkBox.setChecked(studentAttendance.isCheck());
     holder.tvName.setText(studentAttendance.getStudentName());
        holder.txt_roll_no.setText(studentAttendance.getRollNo());

        // The position is stored in the tag and read on click. A switch that was on becomes false
        // in both the model and the store, and one that was off becomes true.
        holder.checkBox.setTag(position);
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer pos= (Integer) holder.checkBox.getTag();

                if (studentAttendances.get(pos).isCheck() == true) {
                    selectedShared.setSelect(studentAttendances.get(pos).getStudentId(), false);
                    studentAttendances.get(pos).setCheck(false);
                } else {
                    selectedShared.setSelect(studentAttendances.get(pos).getStudentId(), true);
                    studentAttendances.get(pos).setCheck(true);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return studentAttendances.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName;
        private TextView txt_roll_no;
        protected Switch checkBox;

        public MyViewHolder(View itemView) {
            super(itemView);
            checkBox=(Switch) itemView.findViewById(R.id.check_student);
            tvName = (TextView) itemView.findViewById(R.id.txt_student_name);
            txt_roll_no = (TextView) itemView.findViewById(R.id.txt_roll_no);

        }
    }

    /**
     * Assigns the given list directly, so the caller's list becomes the adapter's backing data.
     * Stored selections carry over to students with the same id, because each bind reads them back
     * from the store.
     */
    public void setData(List<AttenanceStudent> studentAttendances) {
        this.studentAttendances = studentAttendances;
        notifyDataSetChanged();
    }


}
