/*
 * Shows a list of StudentMeetings rows in a RecyclerView, each with duration, start time, topic, a
 * text list of meeting days and one check box per weekday. Rows are filled in onBindViewHolder
 * from the list passed to the constructor, which the adapter keeps by reference, so a caller that
 * appends to it must then call notifyDataChanged. Paging works through shared flags: binding the
 * last row asks the load-more listener for more and sets isLoading, notifyDataChanged redraws and
 * clears it, and setMoreDataAvailable(false) stops further requests.
 */
package com.gallanix.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.gallanix.api.DataAPI;
import com.gallanix.model.StudentMeetings;
import com.gallanix.progressreport285.R;
import com.gallanix.shared.UserShared;
import com.gallanix.util.OnLoadMoreListener;
import com.gallanix.util.OnReplayListener;

import java.util.List;

public class StudentMeetingAdapter extends RecyclerView.Adapter<StudentMeetingAdapter.MyViewHolder> {

    private ProgressDialog progressdialog;
    Context context;

    /**
     * isLoading blocks repeat load-more calls while one is pending; isMoreDataAvailable turns
     * requests off once the caller reports that no more pages remain.
     */
    boolean isLoading = false, isMoreDataAvailable = true;
    OnLoadMoreListener loadMoreListener;
    OnReplayListener replyListener;
    private List<StudentMeetings> meetingList;
    private UserShared userShared;
    private DataAPI dataAPI;

    public StudentMeetingAdapter(Context context, List<StudentMeetings> meetingList) {
        this.context = context;
        this.meetingList = meetingList;
        userShared = new UserShared(context);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_student_meetings, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        final StudentMeetings meetings = meetingList.get(position);

        // Fires only on the last position: with 10 rows, binding position 9 calls onLoadMore once,
        // and later binds of row 9 do nothing until notifyDataChanged resets isLoading.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }

        // Concatenation turns the duration into a String before setText, e.g. 45 gives "45
        // Minutes".
        holder.txtDuration.setText("" + meetings.getDuration() + " Minutes");
        holder.txtStartTime.setText(meetings.getStartTime().toString());
        holder.txtTopic.setText(meetings.getTopic().toString());

        // Builds the day text in Monday-to-Sunday order, adding " Xxx||" for each day whose value
        // contains "yes" as a case-sensitive substring; Mon and Wed marked give " Mon|| Wed||",
        // and no marked day leaves the text empty. Each day getter must return non-null.
        String day_list = "";

        if (meetings.getMon().contains("yes")) {
            day_list = day_list + "" + " Mon||";
        }
        if (meetings.getTue().contains("yes")) {
            day_list = day_list + " Tue||";
        }
        if (meetings.getWed().contains("yes")) {
            day_list = day_list + " Wed||";
        }
        if (meetings.getThu().contains("yes")) {
            day_list = day_list + " Thu||";
        }
        if (meetings.getFri().contains("yes")) {
            day_list = day_list + " Fri||";
        }
        if (meetings.getSat().contains("yes")) {
            day_list = day_list + " Sat||";
        }
        if (meetings.getSun().contains("yes")) {
            day_list = day_list + " Sun||";
        }

        holder.txtStudentDays.setText(day_list);


        Log.d("TAG", "check value: " + meetings.getThu());

        // Every check box is set in both branches because a recycled holder still carries the
        // previous row's checks; the same "yes" test as the day text keeps the boxes and the text
        // in agreement.
        if (meetings.getMon().contains("yes")) {
            holder.chkMon.setChecked(true);
        } else {
            holder.chkMon.setChecked(false);
        }
        if (meetings.getTue().contains("yes")) {
            holder.chkTue.setChecked(true);
        } else {
            holder.chkTue.setChecked(false);
        }
        if (meetings.getWed().contains("yes")) {
            holder.chkWed.setChecked(true);
        } else {
            holder.chkWed.setChecked(false);
        }
        if (meetings.getThu().contains("yes")) {
            Log.d("TAG", "yes call: ");
            holder.chkThu.setChecked(true);
        } else {
            Log.d("TAG", "false call: ");
            holder.chkThu.setChecked(false);
        }
        if (meetings.getFri().contains("yes")) {
            holder.chkFri.setChecked(true);
        } else {
            holder.chkFri.setChecked(false);
        }
        if (meetings.getSat().contains("yes")) {
            holder.chkSat.setChecked(true);
        } else {
            holder.chkSat.setChecked(false);
        }
        if (meetings.getSun().contains("yes")) {
            holder.chkSun.setChecked(true);
        } else {
            holder.chkSun.setChecked(false);
        }

    }


    @Override
    public int getItemCount() {
        return meetingList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtDuration, txtStartTime, txtTopic;
        public CheckBox chkMon, chkTue, chkWed, chkThu, chkFri, chkSat, chkSun;
        public TextView txtStudentDays;
        public Button btnJoinLecture;

        public MyViewHolder(View view) {
            super(view);
            txtDuration = (TextView) view.findViewById(R.id.txtDuration);
            txtStartTime = (TextView) view.findViewById(R.id.txtStartTime);
            txtTopic = (TextView) view.findViewById(R.id.txtTopic);

            chkMon = (CheckBox) view.findViewById(R.id.chkMon);
            chkTue = (CheckBox) view.findViewById(R.id.chkTue);
            chkWed = (CheckBox) view.findViewById(R.id.chkWed);
            chkThu = (CheckBox) view.findViewById(R.id.chkThu);
            chkFri = (CheckBox) view.findViewById(R.id.chkFri);
            chkSat = (CheckBox) view.findViewById(R.id.chkSat);
            chkSun = (CheckBox) view.findViewById(R.id.chkSun);

            txtStudentDays = (TextView) view.findViewById(R.id.txtStudentDays);
            btnJoinLecture = (Button) view.findViewById(R.id.btnJoinLecture);

        }
    }

    /**
     * Dismisses progressdialog if it is showing, then shows the error and message joined by a
     * comma as a long toast, e.g. "Timeout, try again".
     */
    private void showErrorToast(String error, String message) {
        if (progressdialog.isShowing()) {
            progressdialog.dismiss();
        }
        Toast.makeText(context, error + ", " + message, Toast.LENGTH_LONG).show();
    }

    /**
     * Passing false stops onBindViewHolder from requesting more rows; true allows requests again.
     */
    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }


    /**
     * Call after adding rows to the shared list: redraws every row and clears isLoading so the
     * next bind of the last row can ask for another page.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        isLoading = false;
    }


    //setLoadMoreListener
    public void setLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.loadMoreListener = onLoadMoreListener;
    }

    public void setReplayListerner(OnReplayListener onReplayListerner) {
        this.replyListener = onReplayListerner;
    }

}
