/*
 * Shows the institute's gallery in a two-column grid and uploads an image picked from any content
 * provider. getGallery and addGallery each send a body built by request() from the institute and
 * user ids. Each time the list arrives it goes into DataShared, and a fresh GalleryAdapter is
 * built from what DataShared hands back. The system chooser returns to onActivityResult, which
 * passes the image Uri to addGallery; after a successful upload getGallery runs again so the new
 * image appears. Non-200 replies go to LoginActivity.showError and network failures to an alert.
 */
package com.gallanix;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallanix.adapter.GalleryAdapter;
import com.gallanix.api.DataAPI;
import com.gallanix.progressreport285.R;
import com.gallanix.shared.DataShared;
import com.gallanix.shared.UserShared;
import com.gallanix.util.MessageUtils;
import com.gallanix.util.ServiceGenerator;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The institute's image gallery (gallery/getGallery) in a grid; the add button picks an image and
 * sends it to gallery/addGallery, and each tile can be deleted through GalleryAdapter.
 */
public class GalleryActivity extends AppCompatActivity {

    /**
     * Request code that ties the chooser started here to its result in onActivityResult.
     */
    private static final int PICK_IMAGE = 1;

    private RecyclerView rvGallery;
    private DataAPI dataAPI;
    private DataShared dataShared;
    private UserShared userShared;
    private ProgressDialog progressdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        dataAPI = ServiceGenerator.createService(DataAPI.class);
        dataShared = new DataShared(this);
        userShared = new UserShared(this);
        progressdialog = new ProgressDialog(this);
        progressdialog.setMessage("Please Wait....");

        rvGallery = findViewById(R.id.rvGallery);
        // Two tiles per row; the adapter is attached only once the first list arrives.
        rvGallery.setLayoutManager(new GridLayoutManager(this, 2));
        findViewById(R.id.fab_add_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                // Any image MIME type is accepted; the pick comes back through onActivityResult.
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
            }
        });
        getGallery();
    }

    /**
     * Each call builds a new object, so addGallery can add its image field without touching other
     * requests.
     */
    private JSONObject request() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("institute_id", userShared.getUserData().getUserdata().getInstituteId());
        jsonObject.put("user_id", userShared.getUid());
        return jsonObject;
    }

    private void getGallery() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = request();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        progressdialog.show();
        dataAPI.getGallery(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressdialog.dismiss();
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    // The reply's "data" array is stored in DataShared and the adapter is built
                    // from what DataShared returns.
                    dataShared.setGalleryList(response.body().get("data").getAsJsonArray());
                    // A new adapter replaces the old one on every load, so the grid shows just the
                    // fresh list.
                    rvGallery.setAdapter(new GalleryAdapter(GalleryActivity.this, dataShared.getGalleryList()));
                } else {
                    LoginActivity.showError(GalleryActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressdialog.dismiss();
                MessageUtils.showAlert(GalleryActivity.this, R.string.something_went_wrong_please_try_again);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on this screen's pick request with a Uri returned; cancelling the chooser
        // uploads nothing.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            addGallery(data.getData());
        }
    }

    /** Sends the picked image, base64 encoded in the webdata field, then reloads the gallery. */
    private void addGallery(Uri uri) {
        JSONObject jsonObject;
        try {
            jsonObject = request();
            // NO_WRAP keeps the base64 text on one line for the JSON string; every 3 bytes become
            // 4 characters, so a 3 MB image adds about 4 MB to the request.
            jsonObject.put("image", Base64.encodeToString(readBytes(uri), Base64.NO_WRAP));
        } catch (IOException | JSONException e) {
            // A file that cannot be read stops here, before the progress dialog opens or any
            // request is sent.
            MessageUtils.showAlert(this, R.string.gallery_msg_read_failed);
            return;
        }
        progressdialog.show();
        dataAPI.addGallery(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressdialog.dismiss();
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    Toast.makeText(GalleryActivity.this, response.body().get("message").getAsString(), Toast.LENGTH_SHORT).show();
                    // Reloads the whole list from the server rather than adding the image locally.
                    getGallery();
                } else {
                    LoginActivity.showError(GalleryActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressdialog.dismiss();
                MessageUtils.showAlert(GalleryActivity.this, R.string.something_went_wrong_please_try_again);
            }
        });
    }

    /**
     * Reads the whole content into memory in 8 KB chunks; try-with-resources closes the stream
     * even if a read throws.
     */
    private byte[] readBytes(Uri uri) throws IOException {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 only at end of stream; a short read writes just the bytes received,
            // for example 500 of 8192.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        }
    }
}
