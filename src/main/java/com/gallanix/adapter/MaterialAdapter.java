/*
 * Binds each Material to a row and decides which buttons appear from three inputs: whether the
 * list holds videos, whether the signed-in user is a student (fixed when the adapter is built),
 * and the material's own flags. Taps open a URL or a download, start the edit or reply screens
 * with the material's ids as extras, or pass a reply to the hosting activity. A view or download
 * tap also posts a count to the server and, on a 200 answer, raises the row's count. Delete asks
 * for confirmation, posts the same JSON body and removes the row on 200. Both calls pick the video
 * or study endpoint from the same flag, and error answers end in a long toast through showError.
 */
package com.gallanix.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.gallanix.AddMaterialActivity;
import com.gallanix.MaterialActivity;
import com.gallanix.ReplayImageActivity;
import com.gallanix.ViewReplayActivity;
import com.gallanix.api.DataAPI;
import com.gallanix.model.Material;
import com.gallanix.progressreport285.R;
import com.gallanix.shared.UserShared;
import com.gallanix.util.DateTimeUtils;
import com.gallanix.util.ServiceGenerator;
import com.gallanix.util.Utils;
import com.gallanix.util.Validate;

import java.net.HttpURLConnection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Rows of study material or video material. The institute and faculty view, download, edit and
 * delete each one and open its students' replies; a student views or downloads it as allowed,
 * replies with files and opens the files of their reply.
 */
public class MaterialAdapter extends RecyclerView.Adapter<MaterialAdapter.MyViewHolder> {
    /**
     * The caller's own list object, assigned without copying: deleteItem removes from it and
     * addCount edits its items, so the owner of the list sees both changes.
     */
    private List<Material> materialList;
    /**
     * True for a list of videos. It selects the video endpoints, prefers the YouTube link, shows
     * the description line and turns replies off for every row.
     */
    private boolean video;
    /**
     * Set once in the constructor from the stored user type, compared without case, so "Student"
     * and "STUDENT" both count. A change of user needs a new adapter.
     */
    private boolean student;
    private ProgressDialog progressdialog;
    private DataAPI dataAPI;
    private UserShared userShared;
    Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_material_name, txt_batch_name, txt_subject_name, txt_description, txt_date,
                txt_downloads, txt_replay_status;
        public AppCompatButton btn_view, btn_download, btn_reply, btn_reply_files, btn_edit, btn_delete,
                btn_view_replay;

        public MyViewHolder(View view) {
            super(view);
            txt_material_name = view.findViewById(R.id.txt_material_name);
            txt_batch_name = view.findViewById(R.id.txt_batch_name);
            txt_subject_name = view.findViewById(R.id.txt_subject_name);
            txt_description = view.findViewById(R.id.txt_description);
            txt_date = view.findViewById(R.id.txt_date);
            txt_downloads = view.findViewById(R.id.txt_downloads);
            txt_replay_status = view.findViewById(R.id.txt_replay_status);
            btn_view = view.findViewById(R.id.btn_view);
            btn_download = view.findViewById(R.id.btn_download);
            btn_reply = view.findViewById(R.id.btn_reply);
            btn_reply_files = view.findViewById(R.id.btn_reply_files);
            btn_edit = view.findViewById(R.id.btn_edit);
            btn_delete = view.findViewById(R.id.btn_delete);
            btn_view_replay = view.findViewById(R.id.btn_view_replay);
        }
    }

    public MaterialAdapter(Context context, List<Material> materialList, boolean video) {
        this.context = context;
        this.materialList = materialList;
        this.video = video;
        userShared = new UserShared(context);
        dataAPI = ServiceGenerator.createService(DataAPI.class);
        student = "student".equalsIgnoreCase(userShared.getUserData().getUserType());
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_material, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The listeners below capture this Material object, not the position, so a tap still acts
        // on the right material after other rows are removed and positions shift.
        final Material material = materialList.get(position);
        holder.txt_material_name.setText(material.getMaterialName());
        holder.txt_batch_name.setText(material.getBatchName());
        holder.txt_subject_name.setText(material.getSubjectName());
        // Reshapes the server's "yyyy-MM-dd HH:mm:ss" text to "dd/MM/yyyy", which drops the time
        // of day.
        holder.txt_date.setText(DateTimeUtils.changeDateTimeFormat(material.getCreated_date(), "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy"));
        // The count is kept as a string and formatted straight into the material_views resource.
        // addCount keeps it current after each view or download.
        holder.txt_downloads.setText(context.getString(R.string.material_views, material.getNo_of_downloads()));
        holder.txt_description.setText(material.getVideo_description());
        // The description shows only on video rows that have one. A study row stays hidden even
        // when its description is set.
        holder.txt_description.setVisibility(video && Validate.isNotNull(material.getVideo_description()) ? View.VISIBLE : View.GONE);

        // A video opens its YouTube link when it has one, else its file.
        final String url = video && Validate.isNotNull(material.getYoutube_link()) ? material.getYoutube_link() : material.getFile();
        // Boolean.TRUE.equals treats a null flag as false. A student sees View only when
        // is_allow_view is exactly true; staff see it whenever there is a url. Example: a
        // student's video with a link but a null is_allow_view gets no View button.
        holder.btn_view.setVisibility(Validate.isNotNull(url) && (!student || Boolean.TRUE.equals(material.getIs_allow_view())) ? View.VISIBLE : View.GONE);
        // Download depends only on the file, never on the YouTube link, so a video with just a
        // link has no Download button even for staff.
        holder.btn_download.setVisibility(Validate.isNotNull(material.getFile()) && (!student || Boolean.TRUE.equals(material.getIs_allow_download())) ? View.VISIBLE : View.GONE);
        holder.btn_edit.setVisibility(student ? View.GONE : View.VISIBLE);
        holder.btn_delete.setVisibility(student ? View.GONE : View.VISIBLE);

        // Replies are taken for study material only.
        boolean replies = !video && Boolean.TRUE.equals(material.getIs_reply_enable());
        // The same replies flag gates both sides: staff get the button for viewing students'
        // replies, and students get Reply and the status label.
        holder.btn_view_replay.setVisibility(!student && replies ? View.VISIBLE : View.GONE);
        holder.btn_reply.setVisibility(student && replies ? View.VISIBLE : View.GONE);
        holder.txt_replay_status.setVisibility(student && replies ? View.VISIBLE : View.GONE);
        holder.txt_replay_status.setText(material.getReply_status());
        // Only "Received", in any case, counts as received. Any other status, including null, gets
        // the pending background and hides the reply-files button.
        boolean received = "Received".equalsIgnoreCase(material.getReply_status());
        holder.txt_replay_status.setBackgroundResource(received ? R.drawable.bg_replay_status_received : R.drawable.bg_replay_status_pending);
        holder.btn_reply_files.setVisibility(student && replies && received ? View.VISIBLE : View.GONE);

        // Listeners are set again on every bind, which replaces whatever a recycled holder carried
        // from its previous row.
        holder.btn_view.setOnClickListener(v -> {
            Utils.openUrl(context, url);
            // Counted right after the url is handed off. The count changes on the row only if the
            // server answers 200.
            addCount(material);
        });
        holder.btn_download.setOnClickListener(v -> {
            Utils.DownloadReport(context, material.getFile());
            addCount(material);
        });
        holder.btn_edit.setOnClickListener(v -> {
            Intent editIntent = new Intent(context, AddMaterialActivity.class);
            editIntent.putExtra("type", "edit");
            // The whole Material goes as an extra together with the video flag, so the edit screen
            // knows which endpoint family applies.
            editIntent.putExtra("data", material);
            editIntent.putExtra("video", video);
            context.startActivity(editIntent);
        });
        holder.btn_delete.setOnClickListener(v -> new MaterialDialog.Builder(context)
                .title("DELETE")
                .content("Are you sure you want to delete this?")
                .positiveText("DELETE")
                .negativeText("CANCEL")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        deleteItem(material);
                    }
                })
                .show());
        holder.btn_view_replay.setOnClickListener(v -> {
            Intent replyIntent = new Intent(context, ViewReplayActivity.class);
            replyIntent.putExtra("material_id", material.getMaterialId());
            replyIntent.putExtra("institute_id", material.getInstituteId());
            replyIntent.putExtra("material_name", material.getMaterialName());
            context.startActivity(replyIntent);
        });
        // The adapter's context must be a MaterialActivity here, because it is cast so the
        // activity can pick files for this material's reply.
        holder.btn_reply.setOnClickListener(v -> ((MaterialActivity) context).pickReplyFiles(material));
        holder.btn_reply_files.setOnClickListener(v -> {
            Intent filesIntent = new Intent(context, ReplayImageActivity.class);
            filesIntent.putExtra("material_id", material.getMaterialId());
            filesIntent.putExtra("institute_id", material.getInstituteId());
            // Opens the signed-in student's own reply files for this material, with "student" sent
            // as the user extra.
            filesIntent.putExtra("user", "student");
            context.startActivity(filesIntent);
        });
    }

    @Override
    public int getItemCount() {
        return materialList.size();
    }

    /**
     * Builds one body for both count and delete from the stored login's institute id, the current
     * user id and the material id. A JSONException is only printed, so the body may then lack the
     * keys after the failing put.
     */
    private JSONObject webdata(Material material) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("institute_id", userShared.getUserData().getUserdata().getInstituteId());
            jsonBody.put("user_id", userShared.getUid());
            jsonBody.put("material_id", material.getMaterialId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonBody;
    }

    /**
     * Counts one more view of the material on the server, then on its row.
     */
    private void addCount(final Material material) {
        // The video flag picks which count endpoint is called; the body is the same for both.
        Call<JsonObject> call = video ? dataAPI.addMaterialVideoCount(webdata(material)) : dataAPI.addMaterialCount(webdata(material));
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    // The answer body is not read. The count string is parsed and raised by one
                    // locally, so "7" becomes "8", and notifyDataSetChanged rebinds the rows to
                    // show it.
                    material.setNo_of_downloads(String.valueOf(Integer.parseInt(material.getNo_of_downloads()) + 1));
                    notifyDataSetChanged();
                } else {
                    showError(response);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // No answer at all, for example when there is no network, gives the generic toast
                // and leaves the count unchanged.
                showErrorToast(context.getString(R.string.oops), context.getString(R.string.something_went_wrong_please_try_again));
            }
        });
    }

    /**
     * Deletes the material on the server and, once it answers 200, its row.
     */
    private void deleteItem(final Material material) {
        // A new dialog is made for each delete and kept in the field so that both callbacks can
        // close it.
        progressdialog = new ProgressDialog(context);
        progressdialog.setMessage("Please Wait....");
        progressdialog.show();
        // The video flag picks the delete endpoint, mirroring addCount.
        Call<JsonObject> call = video ? dataAPI.deleteMaterialVideo(webdata(material)) : dataAPI.deleteMaterial(webdata(material));
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Closed before either outcome is handled, so the toast that follows is not hidden
                // behind it.
                if (progressdialog.isShowing()) {
                    progressdialog.dismiss();
                }
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    // The material is removed from the list by equality, first match. All rows are
                    // then rebound because the positions after it shift.
                    materialList.remove(material);
                    notifyDataSetChanged();
                    // The toast text is the "message" field of the 200 answer's body.
                    Toast.makeText(context, response.body().get("message").getAsString(), Toast.LENGTH_SHORT).show();
                } else {
                    showError(response);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progressdialog.isShowing()) {
                    progressdialog.dismiss();
                }
                showErrorToast(context.getString(R.string.oops), context.getString(R.string.something_went_wrong_please_try_again));
            }
        });
    }

    private void showError(Response<JsonObject> response) {
        try {
            // The error body is read as JSON. A missing body, text that is not JSON or no
            // "message" key all throw into the catch and get the generic text.
            JSONObject jObjError = new JSONObject(response.errorBody().string());
            showErrorToast(context.getString(R.string.failed), jObjError.getString("message"));
        } catch (Exception e) {
            showErrorToast(context.getString(R.string.oops), context.getString(R.string.something_went_wrong_please_try_again));
        }
    }

    private void showErrorToast(String failed, String message) {
        // Shows the title and the message joined with ", " in a long toast.
        Toast.makeText(context, failed + ", " + message, Toast.LENGTH_LONG).show();
    }
}
