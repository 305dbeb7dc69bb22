/*
 * Read-only profile screen that fills one layout from whichever of two intent extras is present. A
 * Student under "Student" takes precedence. Otherwise a chat-thread record under "profile" is
 * shown; it also carries institute contacts and a last-seen time, and it chooses which details
 * panel is visible. With neither extra, every student field is blanked and a generic account icon
 * is shown. In both filled cases the avatar is the remote photo when one is given, else a round
 * drawable holding the name's first letter.
 */
package com.gallanix.chat;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gallanix.api.DataAPI;
import com.gallanix.api.response.ResponseChatThread;
import com.gallanix.model.Student;
import com.gallanix.progressreport285.R;
import com.gallanix.shared.DataShared;
import com.gallanix.shared.UserShared;
import com.gallanix.util.DateTimeUtils;
import com.gallanix.util.Validate;

public class StudentProfileActivity extends AppCompatActivity {

    private Toolbar toolbar;
    /**
     * Set only when the intent has a "Student" extra; when non-null it is rendered instead of
     * thread_data.
     */
    private Student mStudent;
    private ImageView mUserProfile, mBack, ivStudentProfile;
    private AppCompatTextView mLastsSeen, mTitle, tvStudentName, tvStudentUserId, tvStudentContactNo, tvFatherContactNo, tvMotherContactNo, tvBatch, tvStandard,
            tvStudentLastMessage, tvInstituteSirName, tvInstitutePhNo1, tvInstitutePhNo2;
    /**
     * Null when the "profile" extra is absent; then the blank fallback is used unless a Student
     * was passed.
     */
    private ResponseChatThread.Thread_Data thread_data;
    private ProgressDialog progressdialog;
    private LinearLayout linStudentDetails, linInstitutDetails;

    private DataAPI dataAPI;
    private UserShared userShared;
    private DataShared dataShared;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_profile);
        // Both extras are read independently; if both are present, the Student branch below wins
        // and the thread data is ignored.
        if (getIntent() != null)
            thread_data = (ResponseChatThread.Thread_Data) getIntent().getSerializableExtra("profile");
        if (getIntent().hasExtra("Student"))
            mStudent = (Student) getIntent().getSerializableExtra("Student");

        progressdialog = new ProgressDialog(this);
        progressdialog.setTitle("Please wait..");
        progressdialog.setCancelable(false);


        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // The toolbar acts as the action bar with its home icon hidden.
            getSupportActionBar().setDisplayShowHomeEnabled(false);
        }
        linStudentDetails = (LinearLayout) findViewById(R.id.lin_student_details);
        linInstitutDetails = (LinearLayout) findViewById(R.id.lin_institute_details);
        ivStudentProfile = (ImageView) findViewById(R.id.iv_student_profile);
        tvStudentName = (AppCompatTextView) findViewById(R.id.tv_student_name);
        tvStudentUserId = (AppCompatTextView) findViewById(R.id.tv_student_userid);
        tvStudentLastMessage = (AppCompatTextView) findViewById(R.id.tv_student_last_message);
        tvStudentContactNo = (AppCompatTextView) findViewById(R.id.tv_student_student_number);
        tvFatherContactNo = (AppCompatTextView) findViewById(R.id.tv_student_father_number);
        tvMotherContactNo = (AppCompatTextView) findViewById(R.id.tv_student_mother_number);
        tvStandard = (AppCompatTextView) findViewById(R.id.tv_student_standard);
        tvBatch = (AppCompatTextView) findViewById(R.id.tv_student_batch);

        tvInstituteSirName = (AppCompatTextView) findViewById(R.id.tv_institute_sir_name);
        tvInstitutePhNo1 = (AppCompatTextView) findViewById(R.id.tv_institute_ph_no1);
        tvInstitutePhNo2 = (AppCompatTextView) findViewById(R.id.tv_institute_ph_no2);


        // Student branch: only the student text views are filled; the institute fields and both
        // panels' visibility keep their layout defaults.
        if (mStudent != null) {
            // mLastsSeen is never bound to a view
            if (mLastsSeen != null)
                mLastsSeen.setVisibility(View.GONE);
            tvStudentName.setText(mStudent.getStudentName());
            tvStudentUserId.setText(mStudent.getUserId());
            tvStudentContactNo.setText(mStudent.getStudentPhNo());
            tvFatherContactNo.setText(mStudent.getFatherPhNo());
            tvMotherContactNo.setText(mStudent.getMotherPhNo());
            // A Student carries no last message, so the field is cleared.
            tvStudentLastMessage.setText("");
            tvStandard.setText(mStudent.getStandardName());
            tvBatch.setText(mStudent.getBatchName());

            // Reads the first character, so the name must be non-empty. The color is picked from
            // that character, so names sharing an initial get the same color.
            String nameString = String.valueOf(mStudent.getStudentName().charAt(0));
            int color = ColorGenerator.MATERIAL.getColor(mStudent.getStudentName().charAt(0));
            TextDrawable drawable = TextDrawable.builder().buildRound(nameString, color);
            // An empty photo string means no photo, and the string must be non-null for isEmpty.
            // Glide crops the loaded image to a circle to match the round letter drawable.
            if (!mStudent.getmUserPhoto().isEmpty()) {

                Glide.with(this)
                        .load(mStudent.getmUserPhoto())
                        .apply(RequestOptions.circleCropTransform())
                        .into(ivStudentProfile);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    ivStudentProfile.setImageDrawable(drawable);
                else
                    ivStudentProfile.setImageDrawable(drawable);
            }
        } else if (thread_data != null) {
            tvStudentName.setText(thread_data.getThread_name());
            tvStudentUserId.setText(thread_data.getThread_id());
            tvStudentContactNo.setText(thread_data.getStudent_ph_no());
            tvFatherContactNo.setText(thread_data.getFather_ph_no());
            // The mother field shows the mother's number from the thread data.
            tvMotherContactNo.setText(thread_data.getMother_ph_no());
            // The last-seen value is passed with a source pattern of year-month-day plus seconds
            // and a target pattern of day/month/year plus minutes, then prefixed with "Last Seen -
            // ".
            tvStudentLastMessage.setText("Last Seen - " + DateTimeUtils.changeDateTimeFormat(thread_data.getInbox_last_seen(), "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy HH:mm"));
            tvStandard.setText(thread_data.getStandard());
            tvBatch.setText(thread_data.getBatch_name());

            tvInstituteSirName.setText(thread_data.getInstitute_sir_name());
            tvInstitutePhNo1.setText(thread_data.getInstitute_ph_no1());
            tvInstitutePhNo2.setText(thread_data.getInstitute_ph_no2());

            // The institute id picks the panel. A positive number such as "12" shows the institute
            // contacts and hides the student ones. "0" or a negative value shows the student
            // panel. An id failing Validate.isNotNull hides both. The id must be numeric, since
            // parseInt throws NumberFormatException otherwise.
            if (Validate.isNotNull(thread_data.getInstitute_id())) {
                if (Integer.parseInt(thread_data.getInstitute_id()) > 0) {
                    linInstitutDetails.setVisibility(View.VISIBLE);
                    linStudentDetails.setVisibility(View.GONE);
                } else {
                    linInstitutDetails.setVisibility(View.GONE);
                    linStudentDetails.setVisibility(View.VISIBLE);
                }
            } else {
                linInstitutDetails.setVisibility(View.GONE);
                linStudentDetails.setVisibility(View.GONE);
            }


            // Same initial-letter avatar, from the thread name; the photo is used whenever it
            // passes Validate.isNotNull.
            String nameString = String.valueOf(thread_data.getThread_name().charAt(0));
            int color = ColorGenerator.MATERIAL.getColor(thread_data.getThread_name().charAt(0));
            TextDrawable drawable = TextDrawable.builder().buildRound(nameString, color);
            if (Validate.isNotNull(thread_data.getUser_photo())) {
                Glide.with(this)
                        .load(thread_data.getUser_photo())
                        .apply(RequestOptions.circleCropTransform())
                        .into(ivStudentProfile);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    ivStudentProfile.setImageDrawable(drawable);
                else
                    ivStudentProfile.setImageDrawable(drawable);
            }

        } else {
            // Fallback with neither extra: every student field is cleared, while the institute
            // fields and panels keep their layout defaults.
            tvStudentName.setText("");
            tvStudentUserId.setText("");
            tvStudentContactNo.setText("");
            tvFatherContactNo.setText("");
            tvMotherContactNo.setText("");
            tvStudentLastMessage.setText("");
            tvStandard.setText("");
            tvBatch.setText("");
            // Context.getDrawable(int) exists only from API 21, so older devices go through
            // Resources.getDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                ivStudentProfile.setImageDrawable(getDrawable(R.drawable.ic_account_circle_black_48px));
            else
                ivStudentProfile.setImageDrawable(getResources().getDrawable(R.drawable.ic_account_circle_black_48px));
        }

    }
}
