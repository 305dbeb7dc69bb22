/*
 * Lists study material, or videos when a subclass overrides isVideo. onResume calls
 * getMaterialList, which posts the institute and user ids, stores the returned array through
 * DataShared and copies the parsed result into materialList, the list the adapter shows. The add
 * button is hidden for students and opens the add form with the video flag. A student's reply runs
 * pickReplyFiles, the system picker, onActivityResult and then sendReply. sendReply reads each
 * picked file into a multipart part via filePart, posts the parts with the ids and material_id,
 * then reloads the list. Errors appear as toasts.
 */
package com.gallanix;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.gallanix.adapter.MaterialAdapter;
import com.gallanix.api.DataAPI;
import com.gallanix.model.Material;
import com.gallanix.progressreport285.R;
import com.gallanix.shared.DataShared;
import com.gallanix.shared.UserShared;
import com.gallanix.util.ServiceGenerator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The study material of the signed-in user's institute (a student sees that of their batch), from
 * material/getMaterial. The institute and faculty add material here; a student replies to one with
 * files picked on the device (material/addStudentReply).
 */
public class MaterialActivity extends AppCompatActivity {

    /**
     * Request code that ties the picker result back to pickReplyFiles; results with other codes
     * are passed over.
     */
    private static final int PICK_REPLY_FILES = 301;
    private RecyclerView rvMaterial;
    private TextView tvNoDataFound;
    private MaterialAdapter materialAdapter;
    /**
     * Shared by reference with the adapter and refilled in place, so the adapter must be notified
     * after each change.
     */
    private List<Material> materialList = new ArrayList<>();
    /**
     * A single dialog serves both the list load and the reply upload. Each callback dismisses it
     * only if it is showing.
     */
    private ProgressDialog progressdialog;
    private DataAPI dataAPI;
    private UserShared userShared;
    private DataShared dataShared;
    /**
     * Set in pickReplyFiles and read in onActivityResult. It lives only in memory across the
     * picker round trip.
     */
    private Material replyMaterial;

    /**
     * VideoActivity answers true: the same screen over the materialVideo paths.
     */
    protected boolean isVideo() {
        // The base screen answers false, which selects the material endpoint and title.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material);
        setTitle(isVideo() ? R.string.title_video : R.string.title_material);

        progressdialog = new ProgressDialog(this);
        progressdialog.setCancelable(false);
        progressdialog.setMessage("Please Wait....");
        dataAPI = ServiceGenerator.createService(DataAPI.class);
        userShared = new UserShared(this);
        dataShared = new DataShared(this);

        View btnAddMaterial = findViewById(R.id.btn_add_material);
        // equalsIgnoreCase means "Student" hides the button as well. Every other user type sees
        // it.
        btnAddMaterial.setVisibility("student".equalsIgnoreCase(userShared.getUserData().getUserType()) ? View.GONE : View.VISIBLE);
        // Sends isVideo as the "video" extra, so the form knows which kind of item it adds.
        btnAddMaterial.setOnClickListener(v -> startActivity(new Intent(this, AddMaterialActivity.class).putExtra("video", isVideo())));

        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        rvMaterial = findViewById(R.id.rv_material);
        materialAdapter = new MaterialAdapter(this, materialList, isVideo());
        rvMaterial.setAdapter(materialAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loaded on every resume, so material added or edited on the form shows on return.
        getMaterialList();
    }

    /**
     * Builds a new object on each call. That is why sendReply can add material_id without changing
     * the body used for list loads.
     */
    private JSONObject webdata() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("institute_id", userShared.getUserData().getUserdata().getInstituteId());
            jsonObject.put("user_id", userShared.getUid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    private void getMaterialList() {
        progressdialog.show();
        // isVideo picks the endpoint; the request body is the same for both.
        Call<JsonObject> call = isVideo() ? dataAPI.getMaterialVideo(webdata()) : dataAPI.getMaterial(webdata());
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (progressdialog.isShowing()) {
                    progressdialog.dismiss();
                }
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    JsonArray data = response.body().get("data").getAsJsonArray();
                    // The array is saved through DataShared and read back as Material objects. The
                    // list is cleared first, so reloading on every resume does not duplicate rows.
                    dataShared.setMaterialList(data);
                    materialList.clear();
                    materialList.addAll(dataShared.getMaterialList());
                    materialAdapter.notifyDataSetChanged();
                    // The "no data" label is shown only when the loaded list is empty.
                    tvNoDataFound.setVisibility(materialList.isEmpty() ? View.VISIBLE : View.GONE);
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
     * Asks for the files of a student's reply to the material; they are sent once picked.
     */
    public void pickReplyFiles(Material material) {
        replyMaterial = material;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Any MIME type is accepted. OPENABLE limits the picker to content that openInputStream
        // can read, and several files may be picked.
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(intent, PICK_REPLY_FILES);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a result other than RESULT_OK, so nothing is sent.
        if (requestCode == PICK_REPLY_FILES && resultCode == RESULT_OK && data != null) {
            List<Uri> uris = new ArrayList<>();
            ClipData clipData = data.getClipData();
            // Picking several files fills ClipData, for example three items for three files; a
            // single pick may come only as getData. With neither, the list stays empty and the
            // reply is posted with no file parts.
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    uris.add(clipData.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            sendReply(replyMaterial, uris);
        }
    }

    private void sendReply(Material material, List<Uri> uris) {
        List<MultipartBody.Part> files = new ArrayList<>();
        // Every file is read before any request is made. The first IOException ends the whole
        // reply with a toast, and nothing is uploaded.
        try {
            for (Uri uri : uris) {
                files.add(filePart(this, "file", uri));
            }
        } catch (IOException e) {
            showErrorToast(getString(R.string.oops), getString(R.string.something_went_wrong_please_try_again));
            return;
        }
        JSONObject jsonObject = webdata();
        try {
            jsonObject.put("material_id", material.getMaterialId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        progressdialog.show();
        // The JSON goes as one text/plain part, and every file goes under the same part name
        // "file".
        Call<JsonObject> call = dataAPI.studentReply(RequestBody.create(MediaType.parse("text/plain"), jsonObject.toString()), files);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (progressdialog.isShowing()) {
                    progressdialog.dismiss();
                }
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    Toast.makeText(MaterialActivity.this, response.body().get("message").getAsString(), Toast.LENGTH_SHORT).show();
                    // Reloads after a successful reply so the list reflects it.
                    getMaterialList();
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
     * A multipart file part holding the content at the uri, under its display name.
     */
    static MultipartBody.Part filePart(Context context, String name, Uri uri) throws IOException {
        ContentResolver resolver = context.getContentResolver();
        // The last path segment is a fallback, used when the provider returns no display name.
        String fileName = uri.getLastPathSegment();
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                fileName = cursor.getString(0);
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Reads the whole content into memory in 8 KB chunks. The loop ends when read returns -1
        // at end of stream.
        try (InputStream in = resolver.openInputStream(uri)) {
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                bytes.write(buffer, 0, n);
            }
        }
        // A null type from the resolver is sent as application/octet-stream.
        String type = resolver.getType(uri);
        return MultipartBody.Part.createFormData(name, fileName,
                RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), bytes.toByteArray()));
    }

    private void showError(Response<JsonObject> response) {
        try {
            JSONObject jObjError = new JSONObject(response.errorBody().string());
            // The "Failed" title is paired with the server's message. A missing key or an
            // unreadable body falls to the general text.
            showErrorToast(getString(R.string.failed), jObjError.getString("message"));
        } catch (Exception e) {
            showErrorToast(getString(R.string.oops), getString(R.string.something_went_wrong_please_try_again));
        }
    }

    private void showErrorToast(String title, String message) {
        Toast.makeText(this, title + ", " + message, Toast.LENGTH_LONG).show();
    }
}
