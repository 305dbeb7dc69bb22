/*
 * Shows gallery images loaded with Glide and lets each one be deleted after a confirmation dialog.
 * A confirmed delete shows a progress dialog and posts the gallery and institute ids through
 * DataAPI.deleteGallery with Retrofit. On HTTP 200 the image is removed from the shared list and
 * the view is refreshed. Otherwise the server's message, or a generic one, is shown in a toast.
 * The progressdialog field is shared between deleteItem and showErrorToast, and both response
 * paths end by dismissing it.
 */
package com.gallanix.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.gallanix.api.DataAPI;
import com.gallanix.model.GalleryImage;
import com.gallanix.progressreport285.R;
import com.gallanix.shared.UserShared;
import com.gallanix.util.ServiceGenerator;

import java.net.HttpURLConnection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.MyViewHolder> {
    private List<GalleryImage> galleryImageList;
    private DataAPI dataAPI;
    private UserShared userShared;
    /**
     * Holds the dialog of the latest delete. showErrorToast reads it and is only called from
     * deleteItem's callbacks, after this field has been set.
     */
    private ProgressDialog progressdialog;
    Context context;
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView img_gallery;
        public RelativeLayout relative_delete_exam;
        public MyViewHolder(View view) {
            super(view);
            img_gallery = view.findViewById(R.id.img_gallery);
            relative_delete_exam = view.findViewById(R.id.relative_delete_exam);
        }
    }
    public GalleryAdapter(Context context, List<GalleryImage> galleryImageList) {
        this.context = context;
        this.galleryImageList = galleryImageList;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_gallery, parent, false);
        return new MyViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final GalleryImage galleryImage = galleryImageList.get(position);
        // Glide loads the image's file reference into the row's ImageView, tied to the adapter's
        // context.
        Glide.with(context)
                .load(galleryImage.getFile())
                .into(holder.img_gallery);
        // The listener captures the bind-time image, so the delete removes that image wherever it
        // is in the list by then.
        holder.relative_delete_exam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the positive button does anything. CANCEL just closes the dialog and leaves
                // the list unchanged.
                new MaterialDialog.Builder(context)
                        .title("DELETE")
                        .content("Are you sure you want to delete this?")
                        .positiveText("DELETE").negativeText("CANCEL")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                deleteItem(galleryImage, galleryImage.getInstituteId(), galleryImage.getGalleryId());
                            }
                        }).show();
            }
        });
    }
    @Override
    public int getItemCount() {
        return galleryImageList.size();
    }
    private void deleteItem(final GalleryImage galleryImage, String instId, String gallId) {
        // The service and the UserShared instance are rebuilt on every delete, not at construction
        // time.
        dataAPI = ServiceGenerator.createService(DataAPI.class);
        userShared = new UserShared(context);
        // A new dialog is created per delete, and showErrorToast dismisses whichever one is
        // current.
        progressdialog = new ProgressDialog(context);
        progressdialog.setMessage("Please Wait....");
        progressdialog.show();
        userShared.getUid();
        // The request body is {"gallery_id": gallId, "institute_id": instId}. If a put fails, the
        // error is only logged and the request is still sent.
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("gallery_id",gallId);
            jsonObject.put("institute_id",instId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<JsonObject> call = dataAPI.deleteGallery(jsonObject);
        // enqueue returns at once. Retrofit on Android delivers these callbacks on the main
        // thread, so the list, the dialog and the toasts are touched on the UI thread.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    // Only status 200 counts as success. Every other code, other 2xx codes
                    // included, goes to the error branch.
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        if (progressdialog.isShowing())
                            progressdialog.dismiss();
                        // Removes the image itself, not the bind-time index, which can be out of
                        // date once the list has changed.
                        galleryImageList.remove(galleryImage);
                        // Refreshes every row, not just the removed position.
                        notifyDataSetChanged();
                        // Reads "message" from the success body. If it is missing, the exception
                        // goes to the catch below after the image has already been removed, so the
                        // user sees the generic error toast instead.
                        Toast.makeText(context, response.body().get("message").getAsString(), Toast.LENGTH_SHORT).show();
                    } else if (response.code() != HttpURLConnection.HTTP_OK) {
                        // The error body is parsed as JSON. Non-JSON content throws, and the catch
                        // below turns that into the generic message.
                        JSONObject objError = new JSONObject(response.errorBody().string());
                        if (objError.has("message"))
                            showErrorToast(context.getString(R.string.failed), objError.getString("message"));
                        else
                            showErrorToast(context.getString(R.string.oops), context.getString(R.string.something_went_wrong_please_try_again));
                    }
                } catch (Exception e) {
                    // Catches any failure in handling the response, including JSON and
                    // body-reading errors, and shows the generic text.
                    showErrorToast(context.getString(R.string.oops), context.getString(R.string.something_went_wrong_please_try_again));
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable e) {
                // Runs when no HTTP response arrives, for example on a network error, or when the
                // response cannot be converted.
                showErrorToast(context.getString(R.string.oops), context.getString(R.string.something_went_wrong_please_try_again));
            }
        });
    }
    /**
     * Dismisses the current progress dialog only if it is still showing, then shows a long toast
     * of the form "title, msg".
     */
    private void showErrorToast(String title, String msg) {
        if (progressdialog.isShowing())
            progressdialog.dismiss();
        Toast.makeText(context, title + ", " + msg, Toast.LENGTH_LONG).show();
    }
}
