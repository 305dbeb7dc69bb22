/*
 * Shows exams as rows with their name, batch, date, time, medium, stream, standard and subject,
 * plus three actions per row. The result and edit actions start ResultActivity and AddExamActivity
 * with the exam in the Intent. Delete asks for confirmation in a MaterialDialog, then deleteItem
 * posts the exam, institute and faculty ids through DataAPI.deleteExam. On HTTP 200 it removes
 * that exam from examList and redraws; otherwise it shows an error toast. progressdialog is
 * shared: deleteItem creates and shows it, and showErrorToast dismisses it. Paging follows the
 * isLoading handshake with notifyDataChanged.
 */
package com.gallanix.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.gallanix.AddExamActivity;
import com.gallanix.ResultActivity;
import com.gallanix.api.DataAPI;
import com.gallanix.model.Exam;
import com.gallanix.progressreport285.R;
import com.gallanix.shared.UserShared;
import com.gallanix.util.OnLoadMoreListener;
import com.gallanix.util.ServiceGenerator;

import java.net.HttpURLConnection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExamAdapter extends RecyclerView.Adapter<ExamAdapter.MyViewHolder> {
    private List<Exam> examList;
    /**
     * Created and shown by each deleteItem call and dismissed on every outcome; showErrorToast
     * relies on it having been created first.
     */
    private ProgressDialog progressdialog;
    OnLoadMoreListener loadMoreListener;
    boolean isLoading = false;
    boolean isMoreDataAvailable = true;
    private DataAPI dataAPI;
    private UserShared userShared;
    Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_exam_name,txt_date,txt_time,txt_result,txt_time_second,txt_subject,txt_stream,txt_medium,
                txt_standard,txt_batch_name;
        public RelativeLayout relative_edit_exam,relative_delete_exam;

        public MyViewHolder(View view) {
            super(view);
            txt_result = (TextView) view.findViewById(R.id.txt_result);
            txt_exam_name = (TextView) view.findViewById(R.id.txt_exam_name);
            txt_batch_name = (TextView) view.findViewById(R.id.txt_batch_name);
            txt_date = (TextView) view.findViewById(R.id.txt_date);
            txt_time = (TextView) view.findViewById(R.id.txt_time);
            txt_medium = (TextView) view.findViewById(R.id.txt_medium);
            txt_stream = (TextView) view.findViewById(R.id.txt_stream);
            txt_subject = (TextView) view.findViewById(R.id.txt_subject);
            txt_standard = (TextView) view.findViewById(R.id.txt_standard);
            relative_edit_exam = (RelativeLayout) view.findViewById(R.id.relative_edit_exam);
            relative_delete_exam = (RelativeLayout) view.findViewById(R.id.relative_delete_exam);
        }
    }

    public ExamAdapter(Context context, List<Exam> examList) {
        this.context = context;
        this.examList = examList;
    }

    @Override
    public ExamAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_exam, parent, false);

        return new ExamAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ExamAdapter.MyViewHolder holder, final int position) {
        // Asks for more only when the last exam is bound and no request is pending. For example,
        // with 10 exams only binding position 9 passes 9 >= 10 - 1.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }
        // The final exam captured here, not the position, is what every listener below acts on, so
        // later list changes do not redirect a click.
        final Exam exam = examList.get(position);
        holder.txt_exam_name.setText(exam.getExamName());
        holder.txt_batch_name.setText(exam.getBatchName());
        holder.txt_date.setText(exam.getExamDate());
        holder.txt_time.setText(exam.getExamTime());
        holder.txt_medium.setText(exam.getMediumName());
        holder.txt_stream.setText(exam.getStreamName());
        holder.txt_standard.setText(exam.getStandardName());
        holder.txt_subject.setText(exam.getSubjectName());

        holder.txt_result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent resultIntent = new Intent(context, ResultActivity.class);
                resultIntent.putExtra("data",exam);
                context.startActivity(resultIntent);
            }
        });

        holder.relative_edit_exam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent editIntent = new Intent(context,AddExamActivity.class);
                // Opens AddExamActivity with "type" set to "edit" and the exam under "data".
                editIntent.putExtra("type","edit");
                editIntent.putExtra("data",exam);
                context.startActivity(editIntent);
            }
        });

        holder.relative_delete_exam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                        .title("DELETE")
                        .content("Are you sure you want to delete this?")
                        .positiveText("DELETE")
                        .negativeText("CANCEL")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // Passes the exam captured at bind time. This is the row removed
                                // once the delete succeeds.
                                deleteItem(exam, exam.getInstituteId(), exam.getExamId());
                            }
                        });
                builder.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return examList.size();
    }


    private void deleteItem(final Exam exam, String insId, String examId) {
        // A new API service and UserShared are built on every delete; the faculty id comes from
        // the user data stored there.
        dataAPI = ServiceGenerator.createService(DataAPI.class);
        userShared = new UserShared(context);

        progressdialog = new ProgressDialog(context);
        progressdialog.setMessage("Please Wait....");
        progressdialog.show();

        userShared.getUid();
        final JSONObject jsonBody = new JSONObject();
        // If building the body throws, the stack trace is printed and the request is still sent
        // with the fields added so far.
        try {
            jsonBody.put("exam_id", examId);
            jsonBody.put("institute_id", insId);
            jsonBody.put("faculty_id", userShared.getUserData().getUserdata().getmFacultyId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Call<JsonObject> call = dataAPI.deleteExam(jsonBody);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    // Only HTTP 200 counts as success; any other code takes the error-body branch.
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        if (progressdialog.isShowing()) {
                            progressdialog.dismiss();
                        }
                        // Removes the exam captured when the row was bound, wherever it is now,
                        // so other deletes or a refresh in the meantime do not shift it. Removing
                        // first and then redrawing keeps the adapter in step with the list.
                        examList.remove(exam);
                        notifyDataSetChanged();
                        // Reads "message" from the success body. If it is missing, the exception
                        // goes to the catch below, which shows the generic error toast after the
                        // row has already been removed.
                        Toast.makeText(context, response.body().get("message").getAsString(), Toast.LENGTH_SHORT).show();

                    } else {
                        // The error body is parsed as JSON. If it has a "message", that text
                        // follows the failed title; otherwise a generic text is shown. A body that
                        // is not JSON throws and lands in the catch.
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        if (jObjError.has("message")) {
                            showErrorToast(context.getString(R.string.failed), jObjError.getString("message"));
                        } else {
                            showErrorToast(context.getString(R.string.oops), context.getString(R.string.something_went_wrong_please_try_again));
                        }
                    }
                } catch (Exception e) {
                    showErrorToast(context.getString(R.string.oops), context.getString(R.string.something_went_wrong_please_try_again));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network or conversion failure shows the generic toast and leaves the exam in
                // the list.
                showErrorToast(context.getString(R.string.oops), context.getString(R.string.something_went_wrong_please_try_again));
            }
        });
    }

    /**
     * Dismisses the progress dialog if it is still showing, then shows a long toast joining title
     * and message with ", ". For example, title T and message M give "T, M".
     */
    private void showErrorToast(String failed, String message) {
        if (progressdialog.isShowing()) {
            progressdialog.dismiss();
        }
        Toast.makeText(context, failed + ", " + message, Toast.LENGTH_LONG).show();
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /* notifyDataSetChanged is final method so we can't override it
         call adapter.notifyDataChanged(); after update the list
         */
    public void notifyDataChanged() {
        // Redraws, then clears isLoading so the next bind of the last row can ask for another
        // page. Deletes redraw with notifyDataSetChanged and leave isLoading untouched.
        notifyDataSetChanged();
        isLoading = false;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

}
