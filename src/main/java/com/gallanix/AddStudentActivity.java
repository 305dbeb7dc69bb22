/*
 * Shows a student form that either creates a student or, in edit mode, prefills every field from
 * the given Student and later updates it. Dates are picked through DropdownData's date picker and
 * the batch through its batch picker; saveStudent reads the chosen batch from edit_batch's tag. A
 * photo picked from the gallery is first copied into the app's cache and kept in the photo field,
 * so saveStudent can send it as a file part. saveStudent checks name, phone and batch, builds one
 * JSON object of all fields and sends it with addStudent or updateStudent.
 */
package com.gallanix;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonObject;
import com.gallanix.api.DataAPI;
import com.gallanix.model.Student;
import com.gallanix.progressreport285.R;
import com.gallanix.shared.UserShared;
import com.gallanix.util.DropdownData;
import com.gallanix.util.MessageUtils;
import com.gallanix.util.ServiceGenerator;
import com.gallanix.util.Validate;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adds a student, or edits the one given as "data" when "type" is "edit": the student's details,
 * the batch picked from the institute's batches, dates picked on a calendar and a photo from the
 * gallery. Saving sends the details as the "webdata" part and the photo, when one was picked, as
 * the "image" part.
 */
public class AddStudentActivity extends AppCompatActivity {

    /**
     * Request code checked in onActivityResult, so only the gallery result is handled.
     */
    private static final int PICK_PHOTO = 1;

    private EditText edit_student_name, edit_roll_no, edit_batch, edit_email, edit_student_no, edit_father_no,
            edit_mother_no, edit_school_name, edit_birth_date, edit_join_date, edit_aadhar_no, edit_address,
            edit_reference_by, edit_student_fees, edit_total_fees, edit_fees_paid, edit_installment,
            edit_installment_start_date, edit_extra_charges, edit_extra_charges_name;
    private ImageView img_user;
    /**
     * Null when adding; set from the "data" extra in edit mode, and then its id is sent and
     * updateStudent is called.
     */
    private Student student;
    /**
     * The cached copy of the picked photo, null until a copy succeeds, and sent as the "image"
     * part; while it is null no image part goes out.
     */
    private File photo;
    private DropdownData dropdownData;
    private UserShared userShared;
    private DataAPI dataAPI;
    private ProgressDialog progressdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_student_form);
        dropdownData = new DropdownData(this);
        userShared = new UserShared(this);
        dataAPI = ServiceGenerator.createService(DataAPI.class);
        progressdialog = new ProgressDialog(this);
        progressdialog.setMessage("Please Wait....");

        img_user = findViewById(R.id.img_user);
        edit_student_name = findViewById(R.id.edit_student_name);
        edit_roll_no = findViewById(R.id.edit_roll_no);
        edit_batch = findViewById(R.id.edit_batch);
        edit_email = findViewById(R.id.edit_email);
        edit_student_no = findViewById(R.id.edit_student_no);
        edit_father_no = findViewById(R.id.edit_father_no);
        edit_mother_no = findViewById(R.id.edit_mother_no);
        edit_school_name = findViewById(R.id.edit_school_name);
        edit_birth_date = findViewById(R.id.edit_birth_date);
        edit_join_date = findViewById(R.id.edit_join_date);
        edit_aadhar_no = findViewById(R.id.edit_aadhar_no);
        edit_address = findViewById(R.id.edit_address);
        edit_reference_by = findViewById(R.id.edit_reference_by);
        edit_student_fees = findViewById(R.id.edit_student_fees);
        edit_total_fees = findViewById(R.id.edit_total_fees);
        edit_fees_paid = findViewById(R.id.edit_fees_paid);
        edit_installment = findViewById(R.id.edit_installment);
        edit_installment_start_date = findViewById(R.id.edit_installment_start_date);
        edit_extra_charges = findViewById(R.id.edit_extra_charges);
        edit_extra_charges_name = findViewById(R.id.edit_extra_charges_name);

        // The student must be read before setData, which fills every field from it.
        if ("edit".equals(getIntent().getStringExtra("type"))) {
            student = (Student) getIntent().getSerializableExtra("data");
            setTitle(R.string.student_title_edit);
            setData();
        } else {
            setTitle(R.string.student_title_add);
        }

        // The loop variable is final, so each listener captures its own field and a tap opens the
        // picker for the field that was tapped.
        for (final EditText date : new EditText[]{edit_birth_date, edit_join_date, edit_installment_start_date}) {
            date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dropdownData.setDate(date);
                }
            });
        }
        edit_batch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dropdownData.getBatch(edit_batch);
            }
        });
        img_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_PHOTO);
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveStudent();
            }
        });
    }

    private void setData() {
        edit_student_name.setText(student.getStudentName());
        edit_roll_no.setText(student.getRollNo());
        edit_batch.setText(student.getBatchName());
        // The batch id goes on the tag, where saveStudent's batch check and its batch_id value
        // read it.
        edit_batch.setTag(student.getBatchId());
        edit_email.setText(student.getEmail());
        edit_student_no.setText(student.getStudentPhNo());
        edit_father_no.setText(student.getFatherPhNo());
        edit_mother_no.setText(student.getMotherPhNo());
        edit_school_name.setText(student.getSchoolName());
        edit_birth_date.setText(student.getBirthDate());
        edit_join_date.setText(student.getJoinDate());
        edit_aadhar_no.setText(student.getAadharNo());
        edit_address.setText(student.getStudentAddress());
        edit_reference_by.setText(student.getReferanceBy());
        edit_student_fees.setText(student.getStudentFees());
        edit_total_fees.setText(student.getTotalFees());
        edit_fees_paid.setText(student.getFeesPaid());
        edit_installment.setText(student.getInstallment());
        edit_installment_start_date.setText(student.getInstallmentStartDate());
        edit_extra_charges.setText(student.getExtraCharges());
        edit_extra_charges_name.setText(student.getExtraChragesName());
        // The stored photo URL is loaded only when Validate.isNotNull accepts it; otherwise the
        // view keeps the image from its layout.
        if (Validate.isNotNull(student.getmUserPhoto())) {
            Glide.with(this).load(student.getmUserPhoto()).apply(RequestOptions.circleCropTransform()).into(img_user);
        }
    }

    /**
     * Copies the picked image into the cache folder, from where it is sent with the student.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request, a cancelled pick or an empty result returns here and leaves an
        // earlier photo as it was.
        if (requestCode != PICK_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        // The name is fixed, so each pick overwrites the same cache file and only the latest
        // picture is kept.
        File file = new File(getCacheDir(), "student_photo.jpg");
        // try-with-resources closes both streams even when the copy fails.
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop; each pass writes only
            // the n bytes just read, so a short last block is written at its own length.
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            // photo is set only once the copy has finished; on an exception this line is skipped
            // and a toast is shown instead.
            photo = file;
            Glide.with(this).load(photo).apply(RequestOptions.circleCropTransform()).into(img_user);
        } catch (Exception e) {
            MessageUtils.showToast(this, getString(R.string.something_went_wrong_please_try_again));
        }
    }

    private void saveStudent() {
        // Three checks run in order, name, phone and batch; the first that fails shows its alert
        // and nothing is sent.
        if (Validate.isNull(edit_student_name.getText().toString())) {
            MessageUtils.showAlert(this, R.string.student_msg_enter_name);
            return;
        }
        if (Validate.isNull(edit_student_no.getText().toString())) {
            MessageUtils.showAlert(this, R.string.student_msg_enter_phone);
            return;
        }
        if (edit_batch.getTag() == null) {
            MessageUtils.showAlert(this, R.string.student_msg_select_batch);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("institute_id", userShared.getUserData().getUserdata().getInstituteId());
            jsonObject.put("user_id", userShared.getUid());
            if (student != null) {
                jsonObject.put("student_id", student.getStudentId());
            }
            // The tag goes in as it is rather than as a string, so the JSON value keeps the type
            // stored on the tag.
            jsonObject.put("batch_id", edit_batch.getTag());
            // Text goes in untrimmed, and empty fields are sent as empty strings.
            jsonObject.put("student_name", edit_student_name.getText().toString());
            jsonObject.put("roll_no", edit_roll_no.getText().toString());
            jsonObject.put("email", edit_email.getText().toString());
            jsonObject.put("student_ph_no", edit_student_no.getText().toString());
            jsonObject.put("father_ph_no", edit_father_no.getText().toString());
            jsonObject.put("mother_ph_no", edit_mother_no.getText().toString());
            jsonObject.put("school_name", edit_school_name.getText().toString());
            jsonObject.put("birth_date", edit_birth_date.getText().toString());
            jsonObject.put("join_date", edit_join_date.getText().toString());
            jsonObject.put("aadhar_no", edit_aadhar_no.getText().toString());
            jsonObject.put("student_address", edit_address.getText().toString());
            jsonObject.put("referance_by", edit_reference_by.getText().toString());
            jsonObject.put("student_fees", edit_student_fees.getText().toString());
            jsonObject.put("total_fees", edit_total_fees.getText().toString());
            jsonObject.put("fees_paid", edit_fees_paid.getText().toString());
            jsonObject.put("installment", edit_installment.getText().toString());
            jsonObject.put("installment_start_date", edit_installment_start_date.getText().toString());
            jsonObject.put("extra_charges", edit_extra_charges.getText().toString());
            jsonObject.put("extra_chrages_name", edit_extra_charges_name.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody webdata = RequestBody.create(MediaType.parse("text/plain"), jsonObject.toString());
        MultipartBody.Part image = photo == null ? null : MultipartBody.Part.createFormData("image", photo.getName(),
                RequestBody.create(MediaType.parse("image/*"), photo));
        progressdialog.show();
        // Add versus update follows only whether a student was given, not whether a photo was
        // picked.
        Call<JsonObject> call = student == null ? dataAPI.addStudent(webdata, image) : dataAPI.updateStudent(webdata, image);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Any exception here, such as a missing success body or an error body that
                // showError cannot parse, ends in the generic toast.
                try {
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        // Only the success path dismisses the dialog here; the error paths rely on
                        // showErrorToast to do it.
                        if (progressdialog.isShowing()) {
                            progressdialog.dismiss();
                        }
                        Toast.makeText(AddStudentActivity.this, response.body().get("message").getAsString(), Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        showError(response);
                    }
                } catch (Exception e) {
                    showErrorToast(getString(R.string.oops), getString(R.string.something_went_wrong_please_try_again));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                showErrorToast(getString(R.string.oops), getString(R.string.something_went_wrong_please_try_again));
            }
        });
    }

    /**
     * Throws when the error body is absent or not JSON, and the caller's catch turns that into the
     * generic toast; a JSON body without "message" gets the generic text directly.
     */
    private void showError(Response<JsonObject> response) throws Exception {
        JSONObject jObjError = new JSONObject(response.errorBody().string());
        if (jObjError.has("message")) {
            showErrorToast(getString(R.string.failed), jObjError.getString("message"));
        } else {
            showErrorToast(getString(R.string.oops), getString(R.string.something_went_wrong_please_try_again));
        }
    }

    /**
     * Every failure message passes through here, so the progress dialog is dismissed before the
     * toast, including after onFailure.
     */
    private void showErrorToast(String title, String message) {
        if (progressdialog.isShowing()) {
            progressdialog.dismiss();
        }
        Toast.makeText(this, title + ", " + message, Toast.LENGTH_LONG).show();
    }
}
