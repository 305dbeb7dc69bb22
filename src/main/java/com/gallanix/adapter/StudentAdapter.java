/*
 * Displays students as cards in a paged list, where an entry whose type is "load" becomes a
 * loading row instead of a card. Binding the last position asks OnLoadMoreListener for more,
 * unless a load is already running or setMoreDataAvailable(false) was called. The caller then
 * appends and calls notifyDataChanged, which clears the loading flag. Cards mask phone numbers and
 * hide the edit and delete buttons depending on the stored user's type and access flag. Deleting
 * asks for confirmation, posts the ids to the delete endpoint and removes the student from the
 * list only after an HTTP 200 reply.
 */
package com.gallanix.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonObject;
import com.gallanix.AddStudentActivity;
import com.gallanix.ViewReportActivity;
import com.gallanix.api.DataAPI;
import com.gallanix.model.Student;
import com.gallanix.progressreport285.R;
import com.gallanix.shared.UserShared;
import com.gallanix.util.OnLoadMoreListener;
import com.gallanix.util.ServiceGenerator;
import com.gallanix.util.Utils;

import java.net.HttpURLConnection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Shared with the caller. Entries are removed here on delete, and the list may hold "load"
     * placeholder entries.
     */
    private List<Student> studentList;


    /**
     * Called from onBindViewHolder; while it is null, no further page is requested.
     */
    OnLoadMoreListener loadMoreListener;


    private DataAPI dataAPI;
    /**
     * Created for each delete and dismissed by either the success path or showErrorToast.
     */
    private ProgressDialog progressdialog;
    Context context;
    private UserShared userShared;

    /**
     * View types returned by getItemViewType and matched in onCreateViewHolder; any viewType other
     * than TYPE_ITEM inflates the loading row.
     */
    public final int TYPE_ITEM = 0;
    public final int TYPE_LOAD = 1;

    /**
     * isLoading is set when a page is requested and cleared only by notifyDataChanged; once
     * isMoreDataAvailable is false, no further requests are made.
     */
    boolean isLoading = false;
    boolean isMoreDataAvailable = true;

    public StudentAdapter(Context context, List<Student> studentList) {
        this.context = context;
        this.studentList = studentList;
        userShared = new UserShared(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);

        if (viewType == TYPE_ITEM) {
            View view = inflater.inflate(R.layout.student_item, parent, false);
            return new MyViewHolder(view);
        } else {

            View view = inflater.inflate(R.layout.row_load, parent, false);
            return new LoadHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        // reaching the last row asks the listener for the next page
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading
                && loadMoreListener != null) {
            // Set before the call, so rebinding the last row while the page is loading does not
            // request it again. With 10 entries, binding position 9 triggers it and binding
            // position 8 does not.
            isLoading = true;
            loadMoreListener.onLoadMore();
        }

        // A loading row gets no data; only card rows are cast and filled.
        if (getItemViewType(position) == TYPE_ITEM) {
            final Student student = studentList.get(position);
            final MyViewHolder holder=(MyViewHolder)viewHolder;

            holder.txt_student_name.setText(student.getStudentName());
            holder.txt_batch_name.setText(student.getBatchName());
            holder.txt_student_id.setText(student.getUsername());
            holder.txt_stream.setText(student.getStreamName());
            holder.txt_medium.setText(student.getMediumName());
            holder.txt_subject.setText(student.getSubjectName());
            holder.txt_std.setText(student.getStandardName());
            // Numbers are masked through Utils.hideNumberFormat only for a "faculty" user whose
            // hide-contact flag is "1"; every other case shows them in full. The same test guards
            // the dialer listeners further down.
            if (userShared.getUserData().getUserType().equals("faculty") &&
                    userShared.getUserData().getUserdata().getAccessHideStudentContact().equals("1")) {
                holder.txt_student_no.setText(Utils.hideNumberFormat(student.getStudentPhNo()));
                holder.txt_father_no.setText(Utils.hideNumberFormat(student.getFatherPhNo()));
                holder.txt_mom_no.setText(Utils.hideNumberFormat(student.getMotherPhNo()));

            } else {
                holder.txt_student_no.setText(student.getStudentPhNo());
                holder.txt_father_no.setText(student.getFatherPhNo());
                holder.txt_mom_no.setText(student.getMotherPhNo());
            }

            // Any "faculty" user loses the edit and delete buttons regardless of the contact flag.
            // Both visibilities are set each time because views are recycled.
            if (userShared.getUserData().getUserType().equals("faculty")) {
                holder.relativecreatestudent.setVisibility(View.GONE);
                holder.relativedeletestudent.setVisibility(View.GONE);
            } else {
                holder.relativecreatestudent.setVisibility(View.VISIBLE);
                holder.relativedeletestudent.setVisibility(View.VISIBLE);
            }
            // A non-empty photo URL is loaded circle-cropped with Glide. Otherwise the default
            // account icon is set, through the Context method on API 21 and later and through
            // Resources before that.
            if (!student.getmUserPhoto().isEmpty()) {
                Glide.with(context)
                        .load(student.getmUserPhoto())
                        .apply(RequestOptions.circleCropTransform())
                        .into(holder.ivUser);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    holder.ivUser.setImageDrawable(context.getDrawable(R.drawable.ic_account_circle_black_48px));
                } else {
                    holder.ivUser.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_account_circle_black_48px));
                }
            }

            // When no login time is present, the text is cleared, so a recycled view does not
            // show the previous student's value.
            if (student.getLast_login_time() != null) {
                holder.txt_last_login_time.setText(student.getLast_login_time());
            } else {
                holder.txt_last_login_time.setText("");
            }

            // A number masked on screen opens no dialer; every other number does.
            if (userShared.getUserData().getUserType().equals("faculty") &&
                    userShared.getUserData().getUserdata().getAccessHideStudentContact().equals("1")) {
                holder.txt_student_no.setOnClickListener(null);
                holder.txt_father_no.setOnClickListener(null);
                holder.txt_mom_no.setOnClickListener(null);
            } else {
                holder.txt_student_no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openDialpad(student.getStudentPhNo());
                    }
                });

                holder.txt_father_no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openDialpad(student.getFatherPhNo());
                    }
                });

                holder.txt_mom_no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openDialpad(student.getMotherPhNo());
                    }
                });
            }

            // The whole Student is put in the extras, so it must be passable through an Intent;
            // the edit screen receives it together with type "edit".
            holder.txt_virtualreport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, ViewReportActivity.class);
                    intent.putExtra("data",student);
                    context.startActivity(intent);
                }
            });

            holder.relativecreatestudent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, AddStudentActivity.class);
                    intent.putExtra("type","edit");
                    intent.putExtra("data",student);
                    context.startActivity(intent);
                }
            });

            holder.relativedeletestudent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete request starts only from the positive button; cancel just closes
                    // the dialog.
                    new MaterialDialog.Builder(context)
                            .title("DELETE")
                            .content("Are you sure you want to delete this?")
                            .positiveText("DELETE")
                            .negativeText("CANCEL")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    // The student is captured at bind time, and after a
                                    // successful delete that student is removed.
                                    deleteItem(student, student.getInstituteId(), student.getStudentId());
                                }
                            }).show();
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Entries without a type, or with any type other than "load", are cards.
        if (studentList.get(position).getType() != null) {
            if (studentList.get(position).getType().equals("load")) {
                return TYPE_LOAD;
            }
        }
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return studentList.size();
    }

    /**
     * Bare holder for the loading row; it carries no views of its own.
     */
    static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View itemView) {
            super(itemView);
        }
    }


    public class MyViewHolder extends RecyclerView.ViewHolder{
        public TextView txt_student_name, txt_batch_name, txt_student_id;
        public TextView txt_stream, txt_medium, txt_subject, txt_std;
        public TextView txt_student_no, txt_mom_no, txt_father_no, txt_last_login_time, txt_virtualreport;
        public RelativeLayout relativecreatestudent, relativedeletestudent;
        public ImageView ivUser;

        public MyViewHolder(View view) {
            super(view);
            txt_student_name = (TextView) view.findViewById(R.id.txt_student_name);
            txt_batch_name = (TextView) view.findViewById(R.id.txt_batch_name);
            txt_student_id = (TextView) view.findViewById(R.id.txt_student_id);
            txt_stream = (TextView) view.findViewById(R.id.txt_stream);
            txt_medium = (TextView) view.findViewById(R.id.txt_medium);
            txt_subject = (TextView) view.findViewById(R.id.txt_subject);
            txt_std = (TextView) view.findViewById(R.id.txt_std);
            txt_student_no = (TextView) view.findViewById(R.id.txt_student_no);
            txt_mom_no = (TextView) view.findViewById(R.id.txt_mom_no);
            txt_father_no = (TextView) view.findViewById(R.id.txt_father_no);
            txt_last_login_time = (TextView) view.findViewById(R.id.txt_last_login_time);
            txt_virtualreport = (TextView) view.findViewById(R.id.txt_virtualreport);
            relativecreatestudent = (RelativeLayout) view.findViewById(R.id.relativecreatestudent);
            relativedeletestudent = (RelativeLayout) view.findViewById(R.id.relativedeletestudent);
            ivUser = (ImageView) view.findViewById(R.id.img_user);

        }

    }

    /**
     * Shows a progress dialog, sends student_id, institute_id and the logged-in faculty id as
     * JSON, and handles the reply in the Retrofit callback.
     */
    private void deleteItem(final Student student, String instituteId, String studentId) {
        dataAPI = ServiceGenerator.createService(DataAPI.class);
        userShared = new UserShared(context);
        progressdialog = new ProgressDialog(context);
        progressdialog.setMessage("Please Wait....");
        progressdialog.show();

        userShared.getUid();
        JSONObject object = new JSONObject();
        // A JSONException here is only printed, so the request still goes out with whatever keys
        // were put.
        try {
            object.put("student_id", studentId);
            object.put("institute_id", instituteId);
            object.put("faculty_id", userShared.getUserData().getUserdata().getmFacultyId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<JsonObject> call = dataAPI.deleteStudent(object);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    // Only HTTP 200 counts as success; any other code goes to the error branch.
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        if(progressdialog.isShowing()){
                            progressdialog.dismiss();
                        }
                        // Removes the student itself, wherever it is by now, and rebinds
                        // everything for the shortened list.
                        studentList.remove(student);
                        notifyDataSetChanged();
                        Toast.makeText(context,response.body().get("message").getAsString(),Toast.LENGTH_SHORT).show();
                    } else {
                        // The error body is parsed as JSON and its "message" is shown. Without a
                        // message, or if parsing throws, the generic message is shown and the list
                        // is left untouched.
                        JSONObject object = new JSONObject(response.errorBody().string());
                        if (object.has("message")) {
                            showErrorToast(context.getString(R.string.failed), object.getString("message"));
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
                // Network or conversion failures end the same way as an unparsable error reply.
                showErrorToast(context.getString(R.string.oops), context.getString(R.string.something_went_wrong_please_try_again));
            }
        });
    }

    /**
     * Dismisses the progress dialog if it is still shown, then shows the title and message joined
     * by a comma as a long toast.
     */
    private void showErrorToast(String title, String massage) {
        if(progressdialog.isShowing()){
            progressdialog.dismiss();
        }
        Toast.makeText(context,title+", "+massage,Toast.LENGTH_LONG).show();
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /**
     * Must follow each appended page; without it isLoading stays true and no later page is
     * requested.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        isLoading = false;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; no call is placed. The number
     * is appended to "tel:" as given.
     */
    public void openDialpad(String phone) {
        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
        dialIntent.setData(Uri.parse("tel:" + phone));
        context.startActivity(dialIntent);
    }
}
