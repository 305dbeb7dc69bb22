/*
 * Shows one student's result for an online exam. onCreate reads the exam id from the "examid"
 * extra, builds the API client and the stores for the user and for data, binds the views, and then
 * requests the result. The asynchronous callback stores the response in examResultList and calls
 * setData, which fills the text views, attaches the answer adapter, loads the first question paper
 * into the web view and draws the pie chart. A single non-cancelable progress dialog is shown by
 * the request and by PDF loading, and their callbacks dismiss it.
 */
package com.gallanix.onlineexam;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.gallanix.adapter.ExamResultAdapter;
import com.gallanix.api.DataAPI;
import com.gallanix.api.request.RequestGetExamResult;
import com.gallanix.api.response.ResponseOnlineExamResult;
import com.gallanix.model.OnlineExamList;
import com.gallanix.progressreport285.R;
import com.gallanix.shared.DataShared;
import com.gallanix.shared.UserShared;
import com.gallanix.util.DateTimeUtils;
import com.gallanix.util.MessageUtils;
import com.gallanix.util.ServiceGenerator;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewResultActivity extends AppCompatActivity {
    private Toolbar toolbar;
    public static final String Tag = "OnlineExamFragment";

    public AppCompatTextView tvExamName, tvStandard, tvBatch, tvMedium, tvSubject, tvDate, tvTime, tvTotalMarks, tvDuration,
            tvNoOfQuestion, tvNoOfMarks;

    private RecyclerView rvAnswerList;
    private ExamResultAdapter examResultAdapter;
    private PieChart pvExamResultChart;
    private WebView wvQuestionPaper;
    /**
     * Starts as an empty object and is replaced by the response data before setData reads it.
     */
    private OnlineExamList examResultList = new OnlineExamList();

    private ProgressDialog progressdialog;
    Context mcontext;

    private DataAPI dataAPI;
    private DataShared dataShared;
    private UserShared userShared;
    /**
     * A javascript: URL; run in the loaded viewer page, it removes the first element whose role is
     * "toolbar", hiding the viewer's top bar.
     */
    private String removePdfTopIcon = "javascript:(function() {document.querySelector('[role=\"toolbar\"]').remove();})()";

    /**
     * Stays empty when the intent has no "examid" extra, and the request is still sent with that
     * empty id.
     */
    private String strExamId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_view_result);
        progressdialog = new ProgressDialog(this);
        // Not cancelable, so the user cannot dismiss the dialog while the request or the paper is
        // still loading.
        progressdialog.setCancelable(false);
        progressdialog.setMessage("Please Wait....");

        if (getIntent() != null && getIntent().hasExtra("examid")) {
            strExamId = getIntent().getStringExtra("examid");
        }
        dataAPI = ServiceGenerator.createService(DataAPI.class);
        userShared = new UserShared(this);
        dataShared = new DataShared(this);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar's navigation icon behaves exactly like the back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tvExamName = findViewById(R.id.txt_exam_name);
        tvStandard = findViewById(R.id.txt_standard);
        tvBatch = findViewById(R.id.txt_batch);
        tvMedium = findViewById(R.id.txt_medium);
        tvSubject = findViewById(R.id.txt_subject);
        tvDate = findViewById(R.id.txt_date);
        tvTime = findViewById(R.id.txt_time);
        tvTotalMarks = findViewById(R.id.txt_total_marks);
        tvDuration = findViewById(R.id.txt_duration);
        tvNoOfQuestion = findViewById(R.id.txt_no_of_question);
        tvNoOfMarks = findViewById(R.id.txt_result_marks);

        rvAnswerList = findViewById(R.id.rvAnswerList);
        wvQuestionPaper = findViewById(R.id.wvQuestionPaper);
        pvExamResultChart = findViewById(R.id.pcResultGraph);

        // Called last because setData, run from the response callback, writes to all the views
        // bound above.
        GetExamResult();
    }

    RecyclerView recyclerView;

    /**
     * Builds the request from the user id, the exam id and the institute id held in the stored
     * user data, and enqueues it. The dialog is shown first and dismissed in every callback branch
     * before any message or data is shown.
     */
    private void GetExamResult() {
        progressdialog.show();
        RequestGetExamResult requestGetExamResult = new RequestGetExamResult(userShared.getUid(),
            strExamId, userShared.getUserData().getUserdata().getInstituteId());

        Call<ResponseOnlineExamResult> call = dataAPI.getExamResult(requestGetExamResult);
        call.enqueue(new Callback<ResponseOnlineExamResult>() {
            @Override
            public void onResponse(Call<ResponseOnlineExamResult> call, Response<ResponseOnlineExamResult> response) {
                progressdialog.dismiss();
                if (response.isSuccessful()) {
                    // The status is compared ignoring case; any other value, such as "failed",
                    // leaves the screen empty and shows "No Exam Found".
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        examResultList = response.body().getData();
                        setData();
                    } else {
                        MessageUtils.showToast(ViewResultActivity.this, "No Exam Found");
                    }
                } else {
                    // Reached for an HTTP error code, when the server answered but not with a 2xx
                    // status.
                    MessageUtils.showToast(ViewResultActivity.this, getString(R.string.something_went_wrong_please_try_again));
                }
            }

            @Override
            public void onFailure(Call<ResponseOnlineExamResult> call, Throwable t) {
                // A network failure closes the dialog and says the request went wrong.
                t.printStackTrace();
                progressdialog.dismiss();
                MessageUtils.showToast(ViewResultActivity.this, getString(R.string.something_went_wrong_please_try_again));
            }
        });
    }

    /**
     * Runs only after a successful response; reads the result data, the question list and the
     * first paper entry, if any, without checks.
     */
    private void setData() {
        tvExamName.setText(examResultList.getmExamName());
        tvStandard.setText(examResultList.getmStandardName());
        tvBatch.setText(examResultList.getmBatchName());
        tvMedium.setText(examResultList.getmMediumName());
        tvSubject.setText(examResultList.getmSubjectName());
        // The start timestamp, given as "yyyy-MM-dd HH:mm:ss", is formatted twice: once into its
        // day/month/year date and once into its hours and minutes.
        tvDate.setText(DateTimeUtils.changeDateTimeFormat(examResultList.getmExamStartAt(), "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy"));
        tvTime.setText(DateTimeUtils.changeDateTimeFormat(examResultList.getmExamStartAt(), "yyyy-MM-dd HH:mm:ss", "HH:mm"));
        tvTotalMarks.setText(examResultList.getmTotalMark());
        tvDuration.setText(examResultList.getmExamDuration());
        tvNoOfQuestion.setText(examResultList.getmTotalQuestions());
        // String.valueOf hands setText a CharSequence whatever the mark's type; an int passed
        // directly would pick the overload that takes a string resource id.
        tvNoOfMarks.setText(String.valueOf(examResultList.getmExamResultData().getmResultMark()));

        // The adapter gets the activity as context and the question list from the response.
        examResultAdapter = new ExamResultAdapter(ViewResultActivity.this, examResultList.getmQuestionList());
        rvAnswerList.setAdapter(examResultAdapter);

        // Only the first paper entry is shown, and none for an exam without a paper; any file name
        // containing ".pdf" goes through the embedded viewer, anything else loads directly.
        if (!examResultList.getmPaperList().isEmpty()) {
            if (examResultList.getmPaperList().get(0).getmPaperFile().contains(".pdf")) {
                showPdfFile(examResultList.getmPaperList().get(0).getmPaperFile());
            } else {
                showNormalFile(examResultList.getmPaperList().get(0).getmPaperFile());
            }
        }

        pieChart(pvExamResultChart);
    }

    /**
     * Shows the PDF through the Google Docs viewer, which fetches the file by the URL appended,
     * encoded, to the query string.
     */
    private void showPdfFile(String fileUrl) {
        // Shown again here; the web view client dismisses it once a page load has both started and
        // finished.
        progressdialog.show();
        wvQuestionPaper.invalidate();
        // JavaScript must be on for the viewer page to work and for the toolbar-removal script
        // loaded after it to run.
        wvQuestionPaper.getSettings().setJavaScriptEnabled(true);
        wvQuestionPaper.getSettings().setSupportZoom(true);

        // Uri.encode escapes the file URL, so its own "?" and "&" stay inside the url parameter;
        // "a.pdf?x=1&y=2" becomes one value instead of splitting into extra viewer parameters.
        wvQuestionPaper.loadUrl("http://docs.google.com/gview?embedded=true&url=" + Uri.encode(fileUrl));
        wvQuestionPaper.setWebViewClient(new WebViewClient() {
            // Each showPdfFile call installs a new client, so this flag starts false for every
            // attempt.
            boolean checkOnPageStartedCalled = false;

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                checkOnPageStartedCalled = true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // When a finish arrives without a start, showPdfFile runs again: it shows the
                // dialog, reloads the viewer and installs a new client. This repeats until a load
                // reports its start.
                if (checkOnPageStartedCalled) {
                    progressdialog.dismiss();
                    wvQuestionPaper.loadUrl(removePdfTopIcon);
                } else
                    showPdfFile(fileUrl);

            }
        });
    }

    /**
     * Loads the file URL straight into the web view with no progress dialog; the client only
     * records the page start and does nothing when loading ends.
     */
    private void showNormalFile(String fileUrl) {
        wvQuestionPaper.invalidate();
        wvQuestionPaper.getSettings().setJavaScriptEnabled(true);
        wvQuestionPaper.getSettings().setSupportZoom(true);

        wvQuestionPaper.loadUrl(fileUrl);
        wvQuestionPaper.setWebViewClient(new WebViewClient() {
            boolean checkOnPageStartedCalled = false;

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                checkOnPageStartedCalled = true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {

            }
        });
    }

    /**
     * Builds three slices in a fixed order of correct, wrong and skipped answers, at x-indices 0,
     * 1 and 2 from track++. Each count is turned into a string and then parsed as a float, so a
     * non-numeric value throws NumberFormatException. With 6 correct, 3 wrong and 1 skipped, the
     * slices show 60%, 30% and 10%.
     */
    public void pieChart(PieChart pieChart) {

        pieChart.setUsePercentValues(true);

        ArrayList<Entry> dataVals = new ArrayList<>();
        int track = 0;
        dataVals.add(new Entry(Float.parseFloat(examResultList.getmExamResultData().getmResultCorrect() + ""), track++));
        dataVals.add(new Entry(Float.parseFloat(examResultList.getmExamResultData().getmResultWrong() + ""), track++));
        dataVals.add(new Entry(Float.parseFloat(examResultList.getmExamResultData().getmResultSkip() + ""), track++));

        PieDataSet dataSet = new PieDataSet(dataVals, "");

        // The slice labels are the same three counts as text, in the same order as the entries.
        ArrayList<String> xVals = new ArrayList<>();
        xVals.add(examResultList.getmExamResultData().getmResultCorrect());
        xVals.add(examResultList.getmExamResultData().getmResultWrong());
        xVals.add(examResultList.getmExamResultData().getmResultSkip());

        PieData data = new PieData(xVals, dataSet);
        // Adds a "%" sign to each slice's value, which percentage mode has already turned into a
        // share of the total.
        data.setValueFormatter(new PercentFormatter());
        pieChart.setData(data);
        pieChart.setDrawHoleEnabled(false);

        pieChart.setDrawSlicesUnderHole(false);
        pieChart.setAddStatesFromChildren(false);
        // The percentage mode set at the top stays on, so the PercentFormatter gets each slice's
        // share of the answers rather than its raw count.
        pieChart.setUsePercentValues(true);
        pieChart.setDrawCenterText(false);
        pieChart.setActivated(false);
        pieChart.setClipChildren(false);
        // A single space leaves the chart's description blank.
        pieChart.setDescription(" ");
        // Animates both axes over 3000 ms.
        pieChart.animateXY(3000, 3000);


        // The colours are matched to the entries by index: the first to correct, the second to
        // wrong and the third to skipped.
        dataSet.setColors(new int[]{
                Color.rgb(58, 187, 148),
                Color.rgb(239, 64, 35),
                Color.rgb(16, 7, 70),
        });
        // The values are drawn on the slices in white at size 14, so they read against all three
        // slice colours.
        data.setValueTextSize(14);
        data.setValueTextColor(Color.WHITE);
    }
}
