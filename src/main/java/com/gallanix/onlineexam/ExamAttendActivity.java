/*
 * Loads one exam's details on create, builds the question form by hand in a LinearLayout, and
 * posts the answers when submit is pressed. The QuestionList objects in questionLists are the
 * shared state: setData copies them from the reply, each radio group writes the picked option into
 * its question, and submitExam sends that same list. The submit button stays hidden until setData
 * has built the form, so no answers can go out before the questions exist. A failed load closes
 * the screen. A failed submit keeps it open with an alert, so the answers can be sent again.
 */
package com.gallanix.onlineexam;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.gallanix.api.DataAPI;
import com.gallanix.api.request.RequestGetOnlineExamDetails;
import com.gallanix.api.request.RequestSubmitAnswer;
import com.gallanix.api.response.ResponseOnlineExamDetails;
import com.gallanix.api.response.ResponseSubmitExam;
import com.gallanix.model.OnlineExamList;
import com.gallanix.model.QuestionList;
import com.gallanix.model.QuestionOptions;
import com.gallanix.progressreport285.R;
import com.gallanix.shared.UserShared;
import com.gallanix.util.MessageUtils;
import com.gallanix.util.ServiceGenerator;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Takes one online exam (extra "examid"): the questions of onlineExam/getExamDetail, each with a
 * group of options of which one may be picked, sent with onlineExam/submitExamResult. A question
 * left unanswered keeps the ans_id "-1" and goes as skipped.
 */
public class ExamAttendActivity extends AppCompatActivity {

    private AppCompatTextView tvExamName, tvSubject, tvDuration, tvTotalMarks;
    private LinearLayout lnrQuestions;
    private AppCompatButton btnSubmit;
    /**
     * Not cancelable, so the user can't dismiss it and act while a call is running.
     */
    private ProgressDialog progressdialog;

    private DataAPI dataAPI;
    private UserShared userShared;
    /**
     * Stays empty when the intent has no "examid" extra, and is then sent as an empty id.
     */
    private String strExamId = "";
    /**
     * Replaced in setData by a copy of the reply's question list; the submit sends these objects
     * with the answers recorded on them.
     */
    private ArrayList<QuestionList> questionLists = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_attend);
        progressdialog = new ProgressDialog(this);
        progressdialog.setCancelable(false);
        progressdialog.setMessage("Please Wait....");

        if (getIntent() != null && getIntent().hasExtra("examid")) {
            strExamId = getIntent().getStringExtra("examid");
        }
        dataAPI = ServiceGenerator.createService(DataAPI.class);
        userShared = new UserShared(this);

        tvExamName = findViewById(R.id.txt_exam_name);
        tvSubject = findViewById(R.id.txt_subject);
        tvDuration = findViewById(R.id.txt_duration);
        tvTotalMarks = findViewById(R.id.txt_total_marks);
        lnrQuestions = findViewById(R.id.lnr_questions);
        btnSubmit = findViewById(R.id.btn_submit);
        // Hidden until setData has built the questions.
        btnSubmit.setVisibility(View.GONE);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitExam();
            }
        });

        getExamDetail();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // As on the exam list, screenshots of the exam stay blocked.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
    }

    private void getExamDetail() {
        progressdialog.show();
        RequestGetOnlineExamDetails requestGetOnlineExamDetails = new RequestGetOnlineExamDetails(userShared.getUid(),
                strExamId, userShared.getUserData().getUserdata().getInstituteId(), "", 1);
        dataAPI.getOnlineExamDetails(requestGetOnlineExamDetails).enqueue(new Callback<ResponseOnlineExamDetails>() {
            @Override
            public void onResponse(Call<ResponseOnlineExamDetails> call, Response<ResponseOnlineExamDetails> response) {
                // The dialog is dismissed first, whichever branch this reply then takes.
                progressdialog.dismiss();
                // Only the first exam in the reply's list is shown; a 200 with a null or empty
                // list goes to the next branch.
                if (response.code() == HttpURLConnection.HTTP_OK && response.body().getData() != null && !response.body().getData().isEmpty()) {
                    setData(response.body().getData().get(0));
                } else if (response.code() == HttpURLConnection.HTTP_OK) {
                    MessageUtils.showToast(ExamAttendActivity.this, "No Exam Found");
                    // With no exam there is nothing to take, so the screen closes.
                    finish();
                } else {
                    MessageUtils.showToast(ExamAttendActivity.this, errorMessage(response.errorBody()));
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ResponseOnlineExamDetails> call, Throwable t) {
                progressdialog.dismiss();
                MessageUtils.showToast(ExamAttendActivity.this, getString(R.string.something_went_wrong_please_try_again));
                finish();
            }
        });
    }

    /**
     * Shows the exam and, per question, its title and a radio group of its options; picking an
     * option records its id and title on the question.
     */
    private void setData(OnlineExamList exam) {
        tvExamName.setText(exam.getmExamName());
        tvSubject.setText(exam.getmSubjectName());
        tvDuration.setText(exam.getmExamDuration());
        tvTotalMarks.setText(exam.getmTotalMark());
        // A shallow copy: it holds the same QuestionList objects, so answers recorded on them are
        // what the submit sends.
        questionLists = new ArrayList<>(exam.getmQuestionList());
        // Clearing first means a second call rebuilds the form instead of appending to it.
        lnrQuestions.removeAllViews();
        for (int i = 0; i < questionLists.size(); i++) {
            final QuestionList question = questionLists.get(i);
            AppCompatTextView tvQuestion = new AppCompatTextView(this);
            // Numbered from 1; for example, the third question reads "3. " followed by its title.
            tvQuestion.setText((i + 1) + ". " + question.getmQueTitle());
            // Padding values are in pixels: 24 above and 8 below.
            tvQuestion.setPadding(0, 24, 0, 8);
            lnrQuestions.addView(tvQuestion);

            RadioGroup rgOptions = new RadioGroup(this);
            for (QuestionOptions option : question.getmOptions()) {
                RadioButton rbOption = new RadioButton(this);
                // Each button needs its own id so the RadioGroup can keep a single one checked and
                // report it by id.
                rbOption.setId(View.generateViewId());
                rbOption.setText(option.getmOptTitle());
                // The option object rides on the tag, so the listener can get it back from the
                // checked id.
                rbOption.setTag(option);
                rgOptions.addView(rbOption);
            }
            rgOptions.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    QuestionOptions option = (QuestionOptions) group.findViewById(checkedId).getTag();
                    // A later pick overwrites the earlier one, so only the last choice is sent.
                    question.setmAnsId(option.getmOptId());
                    question.setmAnsOption(option.getmOptTitle());
                }
            });
            lnrQuestions.addView(rgOptions);
        }
        btnSubmit.setVisibility(View.VISIBLE);
    }

    private void submitExam() {
        progressdialog.show();
        RequestSubmitAnswer requestSubmitAnswer = new RequestSubmitAnswer(userShared.getUid(), strExamId,
                userShared.getUserData().getUserdata().getInstituteId(), questionLists);
        dataAPI.getSubmitExamResult(requestSubmitAnswer).enqueue(new Callback<ResponseSubmitExam>() {
            @Override
            public void onResponse(Call<ResponseSubmitExam> call, Response<ResponseSubmitExam> response) {
                progressdialog.dismiss();
                // Success needs both a 200 and a status of "success" in any letter case; only then
                // does the screen close.
                if (response.code() == HttpURLConnection.HTTP_OK && response.body().getStatus().equalsIgnoreCase("success")) {
                    MessageUtils.showToast(ExamAttendActivity.this, response.body().getMessage());
                    finish();
                } else if (response.code() == HttpURLConnection.HTTP_OK) {
                    // A 200 with any other status keeps the exam open and shows the server's
                    // message in an alert, so it can be submitted again.
                    MessageUtils.showAlert(ExamAttendActivity.this, response.body().getMessage());
                } else {
                    MessageUtils.showAlert(ExamAttendActivity.this, errorMessage(response.errorBody()));
                }
            }

            @Override
            public void onFailure(Call<ResponseSubmitExam> call, Throwable t) {
                progressdialog.dismiss();
                MessageUtils.showAlert(ExamAttendActivity.this, getString(R.string.something_went_wrong_please_try_again));
            }
        });
    }

    /** The server's "message" of an error reply, or the generic text. */
    private String errorMessage(ResponseBody errorBody) {
        try {
            // The error body's text is read and parsed as JSON; a null body, bad JSON or a missing
            // "message" key all give the generic text.
            return new JSONObject(errorBody.string()).getString("message");
        } catch (Exception e) {
            return getString(R.string.something_went_wrong_please_try_again);
        }
    }
}
