/*
 * Runs a form that creates or updates a study material or, when the "video" extra is true, a
 * video, and posts it to one of four DataAPI calls. onCreate picks the mode from the extras and
 * shows only the fields that mode uses. When editing, it fills those fields from the given
 * Material and loads the batch list, so the subject picker works before any new batch is picked.
 * The batch and subject are carried as the view tags of their fields, which selectedBatch, the
 * subject picker and submit all read. A file picked through the system chooser is kept as fileUri
 * until submit turns it into the multipart file part beside the JSON text part.
 */
package com.gallanix;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.gallanix.api.DataAPI;
import com.gallanix.model.Batch;
import com.gallanix.model.Material;
import com.gallanix.progressreport285.R;
import com.gallanix.shared.DataShared;
import com.gallanix.shared.UserShared;
import com.gallanix.util.DropdownData;
import com.gallanix.util.MessageUtils;
import com.gallanix.util.ServiceGenerator;
import com.gallanix.util.Validate;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The form that adds a study material or video ("video" extra), or edits the one given as "data"
 * when "type" is "edit": its name, batch, subject, what students may do with it and its file
 * (a video may give a YouTube link instead), sent as multipart.
 */
public class AddMaterialActivity extends AppCompatActivity {

    /**
     * Request code that ties the chooser result in onActivityResult back to the button that
     * started it.
     */
    private static final int PICK_FILE = 302;
    private EditText edtMaterialName, edtBatch, edtSubject, edtYoutubeLink, edtVideoDescription;
    private CheckBox chkAllowView, chkAllowDownload, chkReplyEnable;
    private TextView txtFileName;
    private ProgressDialog progressdialog;
    private DataAPI dataAPI;
    private UserShared userShared;
    private DataShared dataShared;
    private DropdownData dropdownData;
    /**
     * Read once in onCreate and fixed for the activity's life; it picks the visible fields, the
     * chooser's MIME type, the validation message and which pair of endpoints submit calls.
     */
    private boolean video;
    /**
     * Null when adding; set only when "type" is "edit", and every add-versus-update choice below
     * tests it.
     */
    private Material material;
    /**
     * The last file chosen, null until a pick succeeds; in edit mode a null here means no file
     * part is sent.
     */
    private Uri fileUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_material);
        video = getIntent().getBooleanExtra("video", false);
        if ("edit".equals(getIntent().getStringExtra("type"))) {
            material = (Material) getIntent().getSerializableExtra("data");
        }
        // Four possible titles: video true with no material gives the add-video title, while video
        // false with a material gives the edit-material title.
        setTitle(video ? (material == null ? R.string.title_add_video : R.string.title_edit_video)
                : (material == null ? R.string.title_add_material : R.string.title_edit_material));

        progressdialog = new ProgressDialog(this);
        // Not cancelable, so the user cannot back out of the dialog while a request runs; each
        // callback dismisses it.
        progressdialog.setCancelable(false);
        progressdialog.setMessage("Please Wait....");
        dataAPI = ServiceGenerator.createService(DataAPI.class);
        userShared = new UserShared(this);
        dataShared = new DataShared(this);
        dropdownData = new DropdownData(this);

        edtMaterialName = findViewById(R.id.edt_material_name);
        edtBatch = findViewById(R.id.edt_batch);
        edtSubject = findViewById(R.id.edt_subject);
        edtYoutubeLink = findViewById(R.id.edt_youtube_link);
        edtVideoDescription = findViewById(R.id.edt_video_description);
        chkAllowView = findViewById(R.id.chk_allow_view);
        chkAllowDownload = findViewById(R.id.chk_allow_download);
        chkReplyEnable = findViewById(R.id.chk_reply_enable);
        txtFileName = findViewById(R.id.txt_file_name);

        // The link and description exist only for videos, while reply enabling is offered only for
        // plain materials; submit matches this by sending is_reply_enable false for any video.
        edtYoutubeLink.setVisibility(video ? View.VISIBLE : View.GONE);
        edtVideoDescription.setVisibility(video ? View.VISIBLE : View.GONE);
        chkReplyEnable.setVisibility(video ? View.GONE : View.VISIBLE);

        if (material != null) {
            edtMaterialName.setText(material.getMaterialName());
            edtBatch.setText(material.getBatchName());
            // The material holds a list of batch ids but the form picks one batch, so only the
            // first becomes the tag; a null or empty list leaves the tag unset, and submit then
            // asks for a batch.
            if (material.getBatchId() != null && !material.getBatchId().isEmpty()) {
                edtBatch.setTag(material.getBatchId().get(0));
            }
            edtSubject.setText(material.getSubjectName());
            edtSubject.setTag(material.getSubjectId());
            edtYoutubeLink.setText(material.getYoutube_link());
            edtVideoDescription.setText(material.getVideo_description());
            // Boolean.TRUE.equals leaves the box unticked when the stored flag is null, instead of
            // failing on unboxing.
            chkAllowView.setChecked(Boolean.TRUE.equals(material.getIs_allow_view()));
            chkAllowDownload.setChecked(Boolean.TRUE.equals(material.getIs_allow_download()));
            chkReplyEnable.setChecked(Boolean.TRUE.equals(material.getIs_reply_enable()));
            // Only the last path segment of the stored file's URL is shown, as a label; nothing is
            // fetched.
            if (Validate.isNotNull(material.getFile())) {
                txtFileName.setText(Uri.parse(material.getFile()).getLastPathSegment());
            }
            // The subject picker reads the batch's standard, stream, board and medium from the list.
            getBatchList(false);
        }

        // Each tap on the batch field refetches the list before the picker opens, so the choices
        // come from the server every time.
        edtBatch.setOnClickListener(v -> getBatchList(true));
        edtSubject.setOnClickListener(v -> {
            // The subject list depends on the batch's standard, stream, board and medium, so the
            // tagged batch must first be found in the shared list.
            Batch batch = selectedBatch();
            if (batch == null) {
                MessageUtils.showAlert(this, R.string.material_msg_select_batch);
            } else {
                dropdownData.getSubject(edtSubject, batch.getStandardId(), batch.getStreamId(), batch.getBoardId(), batch.getMediumId());
            }
        });
        findViewById(R.id.btn_choose_file).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            // Videos limit the chooser to video types; materials accept any type.
            intent.setType(video ? "video/*" : "*/*");
            // CATEGORY_OPENABLE limits the choice to content that can be opened as a stream, which
            // the upload reads.
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, PICK_FILE);
        });
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result leaves any earlier fileUri and its label as they
        // were.
        if (requestCode == PICK_FILE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            fileUri = data.getData();
            txtFileName.setText(fileUri.getLastPathSegment());
        }
    }

    /**
     * Finds the Batch by comparing the tag's string form with each batch id in the shared list;
     * returns null when the list is not loaded, no batch is tagged or no id matches.
     */
    private Batch selectedBatch() {
        List<Batch> batchList = dataShared.getBatchList();
        if (batchList != null && edtBatch.getTag() != null) {
            for (Batch batch : batchList) {
                if (edtBatch.getTag().toString().equals(batch.getBatchId())) {
                    return batch;
                }
            }
        }
        return null;
    }

    /**
     * Loads the institute's batches into the shared list, then opens the batch picker when asked.
     */
    private void getBatchList(final boolean pick) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("institute_id", userShared.getUserData().getUserdata().getInstituteId());
            jsonObject.put("user_id", userShared.getUid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        progressdialog.show();
        dataAPI.getBatch(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (progressdialog.isShowing()) {
                    progressdialog.dismiss();
                }
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    // The "data" array replaces the shared batch list that selectedBatch and the
                    // picker read; with pick false, as in edit mode, only the list is loaded.
                    dataShared.setBatchList(response.body().get("data").getAsJsonArray());
                    if (pick) {
                        dropdownData.showListTypeDialog(edtBatch, "batch");
                    }
                } else {
                    showError(response);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progressdialog.isShowing()) {
                    progressdialog.dismiss();
                }
                showErrorToast(getString(R.string.oops), getString(R.string.something_went_wrong_please_try_again));
            }
        });
    }

    private void submit() {
        String link = edtYoutubeLink.getText().toString().trim();
        // The checks run in the order name, batch tag, subject tag, file; the first that fails
        // shows its alert and stops.
        if (edtMaterialName.getText().toString().trim().isEmpty()) {
            MessageUtils.showAlert(this, R.string.material_msg_enter_material_name);
            return;
        } else if (edtBatch.getTag() == null) {
            MessageUtils.showAlert(this, R.string.material_msg_select_batch);
            return;
        } else if (edtSubject.getTag() == null) {
            MessageUtils.showAlert(this, R.string.material_msg_select_subject);
            return;
        } else if (material == null && fileUri == null && (!video || link.isEmpty())) {
            MessageUtils.showAlert(this, video ? R.string.material_msg_choose_video : R.string.material_msg_choose_file);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        MultipartBody.Part file = null;
        try {
            jsonObject.put("institute_id", userShared.getUserData().getUserdata().getInstituteId());
            jsonObject.put("user_id", userShared.getUid());
            if (material != null) {
                jsonObject.put("material_id", material.getMaterialId());
            }
            jsonObject.put("material_name", edtMaterialName.getText().toString().trim());
            // Batch ids go to the server as an array, so the single picked batch is wrapped in a
            // one-element array.
            jsonObject.put("batch_id", new JSONArray().put(edtBatch.getTag().toString()));
            jsonObject.put("subject_id", edtSubject.getTag().toString());
            jsonObject.put("is_allow_view", chkAllowView.isChecked());
            jsonObject.put("is_allow_download", chkAllowDownload.isChecked());
            // Always false for a video, whatever the hidden box holds.
            jsonObject.put("is_reply_enable", !video && chkReplyEnable.isChecked());
            if (video) {
                jsonObject.put("youtube_link", link);
                jsonObject.put("video_description", edtVideoDescription.getText().toString().trim());
            }
            if (fileUri != null) {
                // MaterialActivity.filePart builds the "file" part from the uri and can throw
                // IOException. That exception, like a JSON error, ends submit with a toast before
                // any request starts.
                file = MaterialActivity.filePart(this, "file", fileUri);
            }
        } catch (JSONException | IOException e) {
            showErrorToast(getString(R.string.oops), getString(R.string.something_went_wrong_please_try_again));
            return;
        }
        // All form values travel as one JSON string in a text/plain part beside the optional file
        // part.
        RequestBody webdata = RequestBody.create(MediaType.parse("text/plain"), jsonObject.toString());
        Call<JsonObject> call;
        // Two flags give four endpoints: add or update, each for a video or a material.
        if (video) {
            call = material == null ? dataAPI.addMaterialVideo(webdata, file) : dataAPI.updateMaterialVideo(webdata, file);
        } else {
            call = material == null ? dataAPI.addMaterial(webdata, file) : dataAPI.updateMaterial(webdata, file);
        }
        progressdialog.show();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (progressdialog.isShowing()) {
                    progressdialog.dismiss();
                }
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    // On success the server's "message" is shown and the form closes.
                    Toast.makeText(AddMaterialActivity.this, response.body().get("message").getAsString(), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    showError(response);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progressdialog.isShowing()) {
                    progressdialog.dismiss();
                }
                showErrorToast(getString(R.string.oops), getString(R.string.something_went_wrong_please_try_again));
            }
        });
    }

    /**
     * Reads the error body as JSON and shows its "message"; a missing body, non-JSON text or an
     * absent key all fall back to the generic message.
     */
    private void showError(Response<JsonObject> response) {
        try {
            JSONObject jObjError = new JSONObject(response.errorBody().string());
            showErrorToast(getString(R.string.failed), jObjError.getString("message"));
        } catch (Exception e) {
            showErrorToast(getString(R.string.oops), getString(R.string.something_went_wrong_please_try_again));
        }
    }

    private void showErrorToast(String title, String message) {
        Toast.makeText(this, title + ", " + message, Toast.LENGTH_LONG).show();
    }
}
