/*
 * Lists inquiries with name, date, phone, school and status, and each row offers four actions:
 * tapping the phone opens the dialler, the checkbox toggles the inquiry's selection, the comment
 * view opens AddInquiryCommentActivity, and a confirmed delete calls DataAPI.deleteInquiry.
 * Selection is kept in SelectedEnquiryShared, keyed by inquiry id, not in the adapter. Each bind
 * therefore restores the checkbox from that store. A delete shows a progress dialog and sends the
 * ids through Retrofit. On HTTP 200 it removes the inquiry from the shared list and refreshes;
 * otherwise it shows a toast, and every response path dismisses the dialog.
 */
package com.gallanix.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.gallanix.AddInquiryCommentActivity;
import com.gallanix.api.DataAPI;
import com.gallanix.model.Inquiry;
import com.gallanix.progressreport285.R;
import com.gallanix.shared.SelectedEnquiryShared;
import com.gallanix.shared.UserShared;
import com.gallanix.util.ServiceGenerator;

import java.net.HttpURLConnection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InquiryAdapter extends RecyclerView.Adapter<InquiryAdapter.MyViewHolder> {
    private List<Inquiry> inquiryList;
    private DataAPI dataAPI;
    private UserShared userShared;
    private ProgressDialog progressdialog;
    /**
     * Built once in the constructor. It is the only place where the selected inquiry ids are read
     * or written.
     */
    private SelectedEnquiryShared selectedEnquiryShared;
    Context context;
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_date, txt_time, txt_inquiry_name, txt_work, txt_status, txt_comment,txt_school_name;
        public RelativeLayout relative_delete_exam;
        public CheckBox checkBox;
        public MyViewHolder(View view) {
            super(view);
            txt_date = view.findViewById(R.id.txt_date);
            txt_time = view.findViewById(R.id.txt_time);
            txt_inquiry_name = view.findViewById(R.id.txt_inquiry_name);
            txt_work = view.findViewById(R.id.txt_work);
            txt_status = view.findViewById(R.id.txt_status);
            txt_comment = view.findViewById(R.id.txt_comment);
            txt_school_name = view.findViewById(R.id.txt_school_name);
            relative_delete_exam = view.findViewById(R.id.relative_delete_exam);
            checkBox = view.findViewById(R.id.check_inquiry);
        }
    }
    public InquiryAdapter(Context context, List<Inquiry> inquiryList) {
        this.context = context;
        this.inquiryList = inquiryList;
        selectedEnquiryShared = new SelectedEnquiryShared(context);
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_inquiry, parent, false);
        return new MyViewHolder(view);
    }
    /**
     * ACTION_DIAL opens the dialler with the number filled in but does not place the call. The
     * number is appended as-is after "tel:".
     */
    public void openDialpad(String number){
        Intent i = new Intent(Intent.ACTION_DIAL);
        Uri uri = Uri.parse("tel:"+number);
        i.setData(uri);
        context.startActivity(i);
    }
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final Inquiry inquiry = inquiryList.get(position);
        // The checked state is set on every bind from the store, so a recycled row does not keep
        // the check of the inquiry it showed before.
        holder.checkBox.setChecked(selectedEnquiryShared.isSelect(inquiry.getInquiryId()));
        holder.txt_inquiry_name.setText(inquiry.getName());
        holder.txt_date.setText(inquiry.getmDate());
        // The time field is always blanked, so a recycled row shows no leftover text there.
        holder.txt_time.setText("");
        holder.txt_work.setText(inquiry.getMph_no());
        holder.txt_school_name.setText(inquiry.getSchoolName());
        holder.txt_status.setText(inquiry.getStatus());
        // txt_work shows the phone number, and tapping it dials that same number, captured when
        // the row was bound.
        holder.txt_work.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDialpad(inquiry.getMph_no());
            }
        });
        // Rewritten on every bind, so the tag always holds the position this holder was last bound
        // to. The click listener uses it to find the inquiry.
        holder.checkBox.setTag(position);
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read from the tag at click time, and the inquiry at that index
                // has its selection flipped: selected becomes unselected and the reverse. The
                // CheckBox already changes its own checked state when clicked, so only the store
                // is updated here.
                Integer pos=(Integer) holder.checkBox.getTag();
                if(selectedEnquiryShared.isSelect(inquiryList.get(pos).getInquiryId()))
                    selectedEnquiryShared.setSelect(inquiryList.get(pos).getInquiryId(), false);
                else
                    selectedEnquiryShared.setSelect(inquiryList.get(pos).getInquiryId(), true);
            }
        });
        holder.txt_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the comment screen in "add" mode, with the whole inquiry as the "data"
                // extra. putExtra accepts the object only because Inquiry is Serializable or
                // Parcelable.
                Intent i = new Intent(context, AddInquiryCommentActivity.class);
                i.putExtra("type", "add");
                i.putExtra("data", inquiry);
                context.startActivity(i);
            }
        });
        holder.relative_delete_exam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the positive button does anything. CANCEL closes the dialog and changes
                // nothing.
                new MaterialDialog.Builder(context)
                        .title("DELETE")
                        .content("Are you sure you want to delete this?")
                        .positiveText("DELETE").negativeText("CANCEL")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // Passes the inquiry captured at bind time, which is removed
                                // wherever it is once the delete succeeds.
                                deleteItem(inquiry, inquiry.getInstituteId(), inquiry.getInquiryId());
                            }
                        }).show();
            }
        });
    }
    @Override
    public int getItemCount() {
        return inquiryList.size();
    }
    private void deleteItem(final Inquiry inquiry, String instId, String inqId) {
        // The service and UserShared are created fresh on each delete.
        dataAPI = ServiceGenerator.createService(DataAPI.class);
        userShared = new UserShared(context);
        // A new dialog is created for each delete. It replaces the field that the response
        // handlers and showErrorToast dismiss.
        progressdialog = new ProgressDialog(context);
        progressdialog.setMessage("Please Wait....");
        progressdialog.show();
        userShared.getUid();
        // The request body is {"inquiry_id": inqId, "institute_id": instId}. If a put fails, the
        // error is only logged and the request is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("inquiry_id",inqId);
            jsonObject.put("institute_id",instId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<JsonObject> call = dataAPI.deleteInquiry(jsonObject);
        // The call runs asynchronously. Retrofit on Android runs these callbacks on the main
        // thread, which is why they can change the list and the views directly.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    // Only status 200 counts as success. Every other code, other 2xx codes
                    // included, is handled as an error.
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        if (progressdialog.isShowing())
                            progressdialog.dismiss();
                        // Removes the inquiry itself, not the bind-time index, which can be out
                        // of date once the list has changed.
                        inquiryList.remove(inquiry);
                        // Refreshes every row, so the positions stored in the checkbox tags are
                        // bound again to match the shortened list.
                        notifyDataSetChanged();
                        // If the body has no "message", the exception is caught below and the
                        // generic toast is shown, even though the inquiry was already removed.
                        Toast.makeText(context, response.body().get("message").getAsString(), Toast.LENGTH_SHORT).show();
                    } else if (response.code() != HttpURLConnection.HTTP_OK) {
                        // Non-JSON error content throws here and is turned into the generic
                        // message by the catch.
                        JSONObject objError = new JSONObject(response.errorBody().string());
                        if (objError.has("message"))
                            showErrorToast(context.getString(R.string.failed), objError.getString("message"));
                        else
                            showErrorToast(context.getString(R.string.oops), context.getString(R.string.something_went_wrong_please_try_again));
                    }
                } catch (Exception e) {
                    showErrorToast(context.getString(R.string.oops), context.getString(R.string.something_went_wrong_please_try_again));
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable e) {
                // Runs when the request fails without an HTTP response, or when the response
                // cannot be converted.
                showErrorToast(context.getString(R.string.oops), context.getString(R.string.something_went_wrong_please_try_again));
            }
        });
    }
    /**
     * Dismisses the dialog only if it is still showing, then shows a long toast of the form
     * "title, msg".
     */
    private void showErrorToast(String title, String msg) {
        if (progressdialog.isShowing())
            progressdialog.dismiss();
        Toast.makeText(context, title + ", " + msg, Toast.LENGTH_LONG).show();
    }
}
