/*
 * Lists scheduled live lectures with their batch, time, description and link, and lets each row be
 * deleted after a confirmation dialog. The owning screen supplies the list and a load-more
 * callback. Binding the last row fires that callback once, and the owner ends the wait with
 * notifyDataChanged or stops paging with setMoreDataAvailable(false). A confirmed delete calls the
 * server and removes the row from the shared list only when the server answers 200.
 */
package com.gallanix.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.gallanix.api.DataAPI;
import com.gallanix.api.request.RequestDeleteLiveLecture;
import com.gallanix.api.response.ResponseLiveLectureList;
import com.gallanix.progressreport285.R;
import com.gallanix.shared.UserShared;
import com.gallanix.util.OnLoadMoreListener;
import com.gallanix.util.ServiceGenerator;

import java.net.HttpURLConnection;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Scheduled live lectures; delete per row after confirmation, and a request for more rows when the
 * last one binds.
 */
public class LiveLectureAdapter extends RecyclerView.Adapter<LiveLectureAdapter.MyViewHolder> {

    OnLoadMoreListener loadMoreListener;
    /**
     * isLoading blocks a second load-more call until notifyDataChanged clears it. Once
     * isMoreDataAvailable is set false, load-more calls stop until it is set true again.
     */
    boolean isLoading = false, isMoreDataAvailable = true;
    Context context;
    /**
     * The owner's list, held by reference: the owner appends pages to it and deleteItem removes
     * from it.
     */
    private List<ResponseLiveLectureList.LiveLectureList> lectureList;
    private UserShared userShared;
    /**
     * Created anew by each delete and kept here so showErrorToast can close the one that is
     * showing.
     */
    private ProgressDialog progressdialog;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtLectureName, txtBatchName, txtLectureTime, txtDescription, txtLectureLink;
        public ImageView imgDelete;

        public MyViewHolder(View view) {
            super(view);
            txtLectureName = view.findViewById(R.id.txt_lecture_name);
            txtBatchName = view.findViewById(R.id.txt_batch_name);
            txtLectureTime = view.findViewById(R.id.txt_lecture_time);
            txtDescription = view.findViewById(R.id.txt_description);
            txtLectureLink = view.findViewById(R.id.txt_lecture_link);
            imgDelete = view.findViewById(R.id.img_delete);
        }
    }

    public LiveLectureAdapter(Context context, List<ResponseLiveLectureList.LiveLectureList> lectureList) {
        this.context = context;
        this.lectureList = lectureList;
        userShared = new UserShared(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_lecture, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final ResponseLiveLectureList.LiveLectureList lecture = lectureList.get(position);
        // Fires when the last row binds. Example: with 10 rows, binding position 9 calls
        // onLoadMore and sets isLoading; binding position 9 again after a scroll does nothing
        // until the owner calls notifyDataChanged.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }
        holder.txtLectureName.setText(lecture.getLecture_name());
        holder.txtBatchName.setText(lecture.getBatch_name());
        holder.txtLectureTime.setText(lecture.getLecture_time());
        holder.txtDescription.setText(lecture.getDescription());
        holder.txtLectureLink.setText(lecture.getLecture_link());
        // The listener is set on every bind and captures this row's lecture, so a recycled view
        // deletes the lecture it currently shows.
        holder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(context)
                        .title("DELETE")
                        .content("Are you sure you want to delete this?")
                        .positiveText("DELETE")
                        .negativeText("CANCEL")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // Only the positive DELETE button starts the server call; CANCEL
                                // just closes the dialog.
                                deleteItem(lecture);
                            }
                        }).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return lectureList.size();
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /**
     * Owners call this after adding a page. It refreshes the rows and clears isLoading so that the
     * next end-of-list bind can ask again.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        isLoading = false;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /** Removes the lecture's row once the server has deleted its schedule. */
    private void deleteItem(final ResponseLiveLectureList.LiveLectureList lecture) {
        DataAPI dataAPI = ServiceGenerator.createService(DataAPI.class);
        progressdialog = new ProgressDialog(context);
        progressdialog.setMessage("Please Wait....");
        progressdialog.show();
        // The lecture is identified by its schedule id, sent along with the user's id, institute
        // id and the platform "android".
        RequestDeleteLiveLecture request = new RequestDeleteLiveLecture(String.valueOf(userShared.getUid()),
                userShared.getUserData().getUserdata().getInstituteId(), lecture.getSchedule_id(), "android");
        dataAPI.deleteLiveLecture(request).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        if (progressdialog.isShowing()) {
                            progressdialog.dismiss();
                        }
                        // Removes the first element equal to this lecture and redraws all rows;
                        // the server's message is then shown as a short toast.
                        lectureList.remove(lecture);
                        notifyDataSetChanged();
                        Toast.makeText(context, response.body().get("message").getAsString(), Toast.LENGTH_SHORT).show();
                    } else {
                        // An error body that is not JSON, or has no "message", throws and falls to
                        // the generic toast below.
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        showErrorToast(context.getString(R.string.failed), jObjError.getString("message"));
                    }
                } catch (Exception e) {
                    showErrorToast(context.getString(R.string.oops), context.getString(R.string.something_went_wrong_please_try_again));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                showErrorToast(context.getString(R.string.oops), context.getString(R.string.something_went_wrong_please_try_again));
            }
        });
    }

    /**
     * Only deleteItem's callbacks call this, after the dialog has been created, so progressdialog
     * is set by the time it runs.
     */
    private void showErrorToast(String title, String err) {
        if (progressdialog.isShowing()) {
            progressdialog.dismiss();
        }
        Toast.makeText(context, title + ", " + err, Toast.LENGTH_LONG).show();
    }
}
