/*
 * Shows a list of meetings as RecyclerView rows with duration, start time, topic, class fields and
 * weekdays, and lets the user delete a meeting after a confirmation dialog. The constructor reads
 * an SDK key and secret from the user data held by UserShared and starts the Zoom SDK with them.
 * When the last row is bound, the adapter asks the load-more listener for the next page once, and
 * notifyDataChanged clears that guard after the caller has added items. A confirmed delete posts
 * the meeting id through the data API. On HTTP 200 it removes that same object from the shared
 * list and refreshes the view.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.gallanix.api.DataAPI;
import com.gallanix.model.Meetings;
import com.gallanix.progressreport285.R;
import com.gallanix.shared.UserShared;
import com.gallanix.util.OnLoadMoreListener;
import com.gallanix.util.OnReplayListener;
import com.gallanix.util.ServiceGenerator;

import java.net.HttpURLConnection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import us.zoom.sdk.ZoomSDK;
import us.zoom.sdk.ZoomSDKAuthenticationListener;
import us.zoom.sdk.ZoomSDKInitParams;
import us.zoom.sdk.ZoomSDKInitializeListener;

public class MeetingAdapter extends RecyclerView.Adapter<MeetingAdapter.MyViewHolder> {

    /**
     * Called when the last row is bound; it is set through setLoadMoreListener and may stay null,
     * in which case no page is ever requested.
     */
    OnLoadMoreListener loadMoreListener;
    /**
     * True from the moment a page is requested until notifyDataChanged runs, so the last row can
     * be bound again and again without asking twice.
     */
    boolean isLoading = false;
    /**
     * The caller clears this through setMoreDataAvailable when no pages remain; while it is false,
     * binding the last row requests nothing.
     */
    boolean isMoreDataAvailable = true;
    Context context;
    ZoomSDK sdk;
    String mettingId;
    OnReplayListener replyListener;
    /**
     * The caller's own list is kept by reference, so deletes change it directly and items the
     * caller appends show after notifyDataChanged.
     */
    private List<Meetings> meetingList;
    private DataAPI dataAPI;
    private UserShared userShared;
    /**
     * A new dialog is made for each delete, and showErrorToast reads this field, so it is only set
     * once a delete has started.
     */
    private ProgressDialog progressdialog;

    /**
     * Holds the views of one item_meetings row so that binding does not search the layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtDuration, txtStartTime, txtTopic, txtDays, txtBatch, txtStandard, txtBoard, txtMedium, txtStream, txtSubject;
        public CheckBox chkMon, chkTue, chkWed, chkThu, chkFri, chkSat, chkSun;
        public RelativeLayout mRelativeDelete;
        public ImageView imgDeleteMeeting;
        public Button btnJoinLecture;

        public MyViewHolder(View view) {
            super(view);
            txtDuration = view.findViewById(R.id.txtDuration);
            txtStartTime = view.findViewById(R.id.txtStartTime);
            txtTopic = view.findViewById(R.id.txtTopic);
            txtDays = view.findViewById(R.id.txtDays);
            txtBatch = view.findViewById(R.id.txtBatch);
            chkMon = view.findViewById(R.id.chkMon);
            chkTue = view.findViewById(R.id.chkTue);
            chkWed = view.findViewById(R.id.chkWed);
            chkThu = view.findViewById(R.id.chkThu);
            chkFri = view.findViewById(R.id.chkFri);
            chkSat = view.findViewById(R.id.chkSat);
            chkSun = view.findViewById(R.id.chkSun);
            mRelativeDelete = view.findViewById(R.id.mRelativeDelete);
            imgDeleteMeeting = view.findViewById(R.id.imgDeleteMeeting);
            txtStandard = view.findViewById(R.id.txtStandard);
            txtBoard = view.findViewById(R.id.txtBoard);
            txtMedium = view.findViewById(R.id.txtMedium);
            txtStream = view.findViewById(R.id.txtStream);
            txtSubject = view.findViewById(R.id.txtSubject);
            btnJoinLecture = view.findViewById(R.id.btnJoinLecture);
        }
    }


    /**
     * Builds UserShared before initializeSdk, because initializeSdk reads the credentials through
     * it.
     */
    public MeetingAdapter(Context context, List<Meetings> meetingList) {
        this.context = context;
        this.meetingList = meetingList;
        userShared = new UserShared(context);

        initializeSdk(this.context);
    }

    /**
     * Fills the init params from the stored key and secret and starts the SDK; the result arrives
     * later in the listener and is only logged, so the adapter shows rows whether or not init
     * succeeds.
     */
    public void initializeSdk(Context context) {
        Log.d("TAG", "initializeSdk ap key: " + userShared.getUserData().getUserdata().getZoomCredentials().getSdkKey());
        sdk = ZoomSDK.getInstance();
        ZoomSDKInitParams initParams = new ZoomSDKInitParams();
        initParams.appKey = userShared.getUserData().getUserdata().getZoomCredentials().getSdkKey();
        initParams.appSecret = userShared.getUserData().getUserdata().getZoomCredentials().getSdkSecret();
        initParams.domain = "zoom.us";
        initParams.enableLog = true;
        ZoomSDKInitializeListener listener = new ZoomSDKInitializeListener() {
            @Override
            public void onZoomSDKInitializeResult(int errorCode, int internalErrorCode) {
                Log.d("TAG", "onZoomSDKInitializeResult error code: " + errorCode);
            }

            @Override
            public void onZoomAuthIdentityExpired() {

            }
        };
        sdk.initialize(context, listener, initParams);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_meetings, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The meeting is captured as final so the delete dialog below acts on the meeting this
        // bind showed.
        final Meetings meetings = meetingList.get(position);

        // Paging trigger: with 10 items, binding position 9 (9 >= 10 - 1) calls onLoadMore once,
        // if more data is flagged and no load is already pending.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }

        // The duration is shown as a count of minutes, so 45 becomes "45 Minutes".
        holder.txtDuration.setText(meetings.getDuration().toString() + " Minutes");
        holder.txtStartTime.setText(meetings.getStartTime().toString());
        holder.txtTopic.setText(meetings.getTopic().toString());
        holder.txtBatch.setText(meetings.getBatchName());
        holder.txtStandard.setText(meetings.getStandardName());
        holder.txtBoard.setText(meetings.getBoardName());
        holder.txtMedium.setText(meetings.getMediumName());
        holder.txtStream.setText(meetings.getStreamName());
        holder.txtSubject.setText(meetings.getSubjectName());

        // The listener is replaced on every bind, so a recycled row always offers to delete the
        // meeting it shows now.
        holder.mRelativeDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("TAG", "onClick: ");
                new MaterialDialog.Builder(context)
                        .title("DELETE")
                        .content("Are you sure you want to delete this?")
                        .positiveText("DELETE")
                        .negativeText("CANCEL")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // Passes the meeting captured at bind time, which is removed
                                // wherever it is once the delete succeeds.
                                deleteItem(meetings, meetings.getId());
                            }
                        }).show();
            }
        });


        // Builds a label with one " Day||" piece for each flagged weekday. The test uses contains,
        // so any value holding "yes" counts. With Mon and Wed flagged the label is " Mon|| Wed||",
        // and with no days flagged it is empty.
        String days = "";
        if (meetings.getMon().contains("yes")) {
            days += "" + " Mon||";
        }
        if (meetings.getTue().contains("yes")) {
            days += " Tue||";
        }
        if (meetings.getWed().contains("yes")) {
            days += " Wed||";
        }
        if (meetings.getThu().contains("yes")) {
            days += " Thu||";
        }
        if (meetings.getFri().contains("yes")) {
            days += " Fri||";
        }
        if (meetings.getSat().contains("yes")) {
            days += " Sat||";
        }
        if (meetings.getSun().contains("yes")) {
            days += " Sun||";
        }

        holder.txtDays.setText(days);


        // Each checkbox is set in both directions because holders are recycled; if only true were
        // set, ticks from an earlier meeting would stay on the row.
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


    /**
     * Logs the SDK login result only when it succeeds; the other callbacks do nothing.
     */
    private ZoomSDKAuthenticationListener authListener = new ZoomSDKAuthenticationListener() {

        @Override
        public void onZoomSDKLoginResult(long errorCode) {
            // 0 means the login succeeded
            if (errorCode == 0L) {
                Log.d("tag", "onZoomSDKLoginResult: " + errorCode);
            }
        }

        @Override
        public void onZoomSDKLogoutResult(long result) {
        }

        @Override
        public void onZoomIdentityExpired() {
        }

        @Override
        public void onZoomAuthIdentityExpired() {
        }
    };

    /**
     * Closes the progress dialog if it is still showing, then shows "title, err" as a long toast.
     * It relies on the progressdialog field that deleteItem sets.
     */
    private void showErrorToast(String title, String err) {
        if (progressdialog.isShowing()) {
            progressdialog.dismiss();
        }
        Toast.makeText(context, title + ", " + err, Toast.LENGTH_LONG).show();
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /* notifyDataSetChanged is final method so we can't override it
         call adapter.notifyDataChanged(); after update the list
         */
    public void notifyDataChanged() {
        // Redraws every row and then clears the loading guard, so binding the new last row can
        // request another page.
        notifyDataSetChanged();
        isLoading = false;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setReplayListerner(OnReplayListener onReplayListener) {
        this.replyListener = onReplayListener;
    }

    /**
     * Shows a blocking progress dialog, posts the id, and on HTTP 200 removes the row locally.
     * Every other outcome ends in a toast via showErrorToast, which also dismisses the dialog.
     */
    private void deleteItem(final Meetings meetings, String id) {
        // A new service and dialog are made for each delete; the dialog stays up until a response
        // or failure callback closes it.
        dataAPI = ServiceGenerator.createService(DataAPI.class);
        userShared = new UserShared(context);
        progressdialog = new ProgressDialog(context);
        progressdialog.setMessage("Please Wait....");
        progressdialog.show();
        String uid = userShared.getUid()+"";
        // The request body holds only the meeting id under the key "id".
        JSONObject object = new JSONObject();
        try {
            object.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On Android, Retrofit delivers these callbacks on the main thread, which is why they can
        // change views and the list directly.
        dataAPI.deleteMeetings(object).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {

                    // Only HTTP 200 counts as success. Any other code, such as 201 or 404, goes to
                    // the error branch, which shows the "message" from the error body when there
                    // is one.
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        if (progressdialog.isShowing()) {
                            progressdialog.dismiss();
                        }
                        // Removes the meeting itself, so a list changed since the row was bound
                        // still loses only this meeting.
                        meetingList.remove(meetings);
                        notifyDataSetChanged();
                        // If the body has no "message", this throws into the catch below, which
                        // shows the generic toast; by then the row has already been removed.
                        Toast.makeText(context, response.body().get("message").getAsString(), Toast.LENGTH_SHORT).show();
                    } else {
                        // The error body is read as text and parsed as JSON; a body that is not
                        // JSON throws and also ends in the generic message.
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        if (jObjError.has("message")) {
                            showErrorToast(context.getString(R.string.failed), jObjError.getString("message"));
                        } else {
                            showErrorToast(context.getString(R.string.oops), context.getString(R.string.something_went_wrong_please_try_again));
                        }
                    }

                } catch (Exception e) {

                    // Any exception while handling the response ends here, and the dialog is
                    // closed along with the toast.
                    showErrorToast(context.getString(R.string.oops), context.getString(R.string.something_went_wrong_please_try_again));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network failure, or a request that could not be sent, also closes the dialog
                // and shows the generic toast.
                showErrorToast(context.getString(R.string.oops), context.getString(R.string.something_went_wrong_please_try_again));
            }
        });

    }

}
