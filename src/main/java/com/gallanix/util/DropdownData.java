/*
 * Builds searchable pick-lists from lists cached in DataShared and fills EditText fields from the
 * entry the user picks. It also fetches subject, standard, batch and template lists from DataAPI
 * and stores them before showing or using them, and it sets date and time text through the
 * platform pickers. Each fetch shows the one shared progress dialog and enqueues a Retrofit call.
 * On success it writes the returned "data" array into DataShared, then opens the dialog that reads
 * it back through getList, so the cache write must happen first. Error paths close the progress
 * dialog and show a toast. The date and time helpers share myCalendar and the listener fields, and
 * each call replaces them.
 */
package com.gallanix.util;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.gallanix.api.DataAPI;
import com.gallanix.fragment.AttendanceFragment;
import com.gallanix.model.Batch;
import com.gallanix.model.Board;
import com.gallanix.model.Medium;
import com.gallanix.model.SampleModel;
import com.gallanix.model.SmsTemplate;
import com.gallanix.model.StandardData;
import com.gallanix.model.Stream;
import com.gallanix.model.Subject;
import com.gallanix.model.Userdata;
import com.gallanix.progressreport285.R;
import com.gallanix.shared.DataShared;
import com.gallanix.shared.UserShared;

import ir.mirrajabi.searchdialog.SimpleSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.SearchResultListener;

import java.net.HttpURLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One instance is bound to one Context, which it uses for dialogs, toasts, string resources and
 * the DataShared and UserShared stores.
 */
public class DropdownData {
    private Context mContext;
    private DataShared dataShared;
    private UserShared userShared;
    private DataAPI dataAPI;
    /**
     * One dialog serves every network call of this instance, so when calls overlap, the first
     * response to arrive closes it for all of them.
     */
    private ProgressDialog progressdialog;
    /**
     * Each date or time helper reassigns this calendar. The date listener writes into whatever
     * calendar the field holds at the moment the user confirms.
     */
    private Calendar myCalendar;
    /**
     * Kept as fields so the pickers built in setDate and setTime receive them. Each call to those
     * methods replaces them.
     */
    private DatePickerDialog.OnDateSetListener date;
    private TimePickerDialog.OnTimeSetListener time;
    /**
     * The hour and minute last chosen in the time picker, with the hour already converted to the
     * 1–12 clock.
     */
    private int hour, minutes;


    /**
     * Creates the stores and the API client once per instance. The progress dialog cannot be
     * cancelled by the user, so only the code paths below close it.
     */
    public DropdownData(Context mContext) {
        this.mContext = mContext;
        dataShared = new DataShared(mContext);
        userShared = new UserShared(mContext);
        dataAPI = ServiceGenerator.createService(DataAPI.class);

        progressdialog = new ProgressDialog(this.mContext);
        progressdialog.setTitle("Please Wait");
        progressdialog.setCancelable(false);
    }

    /**
     * Maps each cached standard to a SampleModel of name and id, in cache order. A null cache
     * gives an empty list.
     */
    private ArrayList<SampleModel> createStandard() {
        ArrayList<SampleModel> sampleModels = new ArrayList<>();
        List<StandardData> standardDataList = new ArrayList<>();
        standardDataList = dataShared.getStandardList();
        if (standardDataList != null) {
            for (int i = 0; i < standardDataList.size(); i++) {
                sampleModels.add(new SampleModel(standardDataList.get(i).getStandardName(), standardDataList.get(i).getStandardId()));
            }
        }
        return sampleModels;
    }

    /**
     * Same mapping for streams; a null cache gives an empty list.
     */
    private ArrayList<SampleModel> createStream() {
        ArrayList<SampleModel> sampleModels = new ArrayList<>();
        List<Stream> streamList = new ArrayList<>();
        streamList = dataShared.getStreamList();
        if (streamList != null) {
            for (int i = 0; i < streamList.size(); i++) {
                sampleModels.add(new SampleModel(streamList.get(i).getStreamName(), streamList.get(i).getStreamId()));
            }
        }
        return sampleModels;
    }

    /**
     * Same mapping for boards; a null cache gives an empty list.
     */
    private ArrayList<SampleModel> createBoard() {
        ArrayList<SampleModel> sampleModels = new ArrayList<>();
        List<Board> boardList = new ArrayList<>();
        boardList = dataShared.getBoardList();
        if (boardList != null) {
            if (boardList != null) {
                for (int i = 0; i < boardList.size(); i++) {
                    sampleModels.add(new SampleModel(boardList.get(i).getBoardName(), boardList.get(i).getBoardId()));
                }
            }
        }
        return sampleModels;
    }

    /**
     * Same mapping for media; a null cache gives an empty list.
     */
    private ArrayList<SampleModel> createMedium() {
        ArrayList<SampleModel> sampleModels = new ArrayList<>();
        List<Medium> mediumList = new ArrayList<>();
        mediumList = dataShared.getMediumList();
        if (mediumList != null) {
            if (mediumList != null) {
                for (int i = 0; i < mediumList.size(); i++) {
                    sampleModels.add(new SampleModel(mediumList.get(i).getMediumName(), mediumList.get(i).getMediumId()));
                }
            }

        }
        return sampleModels;
    }

    /**
     * Same mapping for subjects, which getSubject caches just before it opens this list. This loop
     * needs the cache to be non-null.
     */
    private ArrayList<SampleModel> createSubject() {
        ArrayList<SampleModel> sampleModels = new ArrayList<>();
        List<Subject> subjectList = new ArrayList<>();
        subjectList = dataShared.getSubjectList();
        for (int i = 0; i < subjectList.size(); i++) {
            sampleModels.add(new SampleModel(subjectList.get(i).getSubjectName(), subjectList.get(i).getSubjectId()));
        }
        return sampleModels;
    }

    /**
     * A fixed two-entry list. The lower-case id, not the label, ends up in the EditText tag.
     */
    private ArrayList<SampleModel> createStatus() {
        ArrayList<SampleModel> sampleModels = new ArrayList<>();
        sampleModels.add(new SampleModel("Open", "open"));
        sampleModels.add(new SampleModel("Close", "close"));
        return sampleModels;
    }

    /**
     * Same mapping for batches, which getBatch caches before it opens this list. The cache must be
     * non-null here.
     */
    private ArrayList<SampleModel> createBatch() {
        ArrayList<SampleModel> sampleModels = new ArrayList<>();
        List<Batch> batchList = new ArrayList<>();
        batchList = dataShared.getBatchList();
        for (int i = 0; i < batchList.size(); i++) {
            sampleModels.add(new SampleModel(batchList.get(i).getBatchName(), batchList.get(i).getBatchId()));
        }
        return sampleModels;
    }

    /**
     * Builds three-part entries of title, SMS content and template id for the showListTypeDialog
     * overload that fills three fields.
     */
    private ArrayList<SampleModel> createSmsTamplate() {
        ArrayList<SampleModel> sampleModels = new ArrayList<>();
        List<SmsTemplate> smsTemplate = new ArrayList<>();
        smsTemplate = dataShared.getSmsTemplate();
        if (smsTemplate != null) {
            for (int i = 0; i < smsTemplate.size(); i++) {
                sampleModels.add(new SampleModel(smsTemplate.get(i).getTitle(), smsTemplate.get(i).getSmsContent(), smsTemplate.get(i).getTemplateId()));
            }
        }
        return sampleModels;
    }

    /**
     * Shows a searchable dialog over the list named by typeOfDialog. Picking an entry writes its
     * title into the field as text and its id into the field's tag, so callers read the id with
     * getTag. The list is built when the dialog is built, so the cache must already hold it.
     */
    public void showListTypeDialog(final EditText editText, String typeOfDialog) {
        SimpleSearchDialogCompat searchDialogCompat = new SimpleSearchDialogCompat(mContext, "Search...",
                "What are you looking for...?", null, getList(typeOfDialog),
                new SearchResultListener<SampleModel>() {
                    @Override
                    public void onSelected(BaseSearchDialogCompat dialog,
                                           SampleModel item, int position) {
                        editText.setText(item.getTitle());
                        editText.setTag(item.getId());
                        dialog.dismiss();
                    }
                });
        searchDialogCompat.show();
        // Sets the search box font to serif on the dialog after it has been shown.
        searchDialogCompat.getSearchBox().setTypeface(Typeface.SERIF);
    }

    /**
     * Works like the two-argument form, then asks the fragment to reload attendance. The fragment
     * must be an AttendanceFragment, or the cast throws ClassCastException when an item is picked.
     */
    public void showListTypeDialog(final EditText editText, String typeOfDialog, final Fragment fragment) {
        SimpleSearchDialogCompat searchDialogCompat = new SimpleSearchDialogCompat(mContext, "Search...",
                "What are you looking for...?", null, getList(typeOfDialog),
                new SearchResultListener<SampleModel>() {
                    @Override
                    public void onSelected(BaseSearchDialogCompat dialog,
                                           SampleModel item, int position) {
                        editText.setText(item.getTitle());
                        editText.setTag(item.getId());
                        AttendanceFragment attendanceFragment = (AttendanceFragment) fragment;
                        // Called after the text and tag are written, so both already hold the new
                        // pick when the reload runs.
                        attendanceFragment.getStudentAttandence();
                        dialog.dismiss();
                    }
                });
        searchDialogCompat.show();
        searchDialogCompat.getSearchBox().setTypeface(Typeface.SERIF);
    }

    /**
     * Meant for the "smstemplate" list. The title goes to editText, getId to contentEditText and
     * getmTemplateId to templateIdEditText, all set as text rather than tags.
     */
    public void showListTypeDialog(final EditText editText, final EditText contentEditText, final EditText templateIdEditText, String typeOfDialog) {
        SimpleSearchDialogCompat searchDialogCompat = new SimpleSearchDialogCompat(mContext, "Search...",
                "What are you looking for...?", null, getList(typeOfDialog),
                new SearchResultListener<SampleModel>() {
                    @Override
                    public void onSelected(BaseSearchDialogCompat dialog,
                                           SampleModel item, int position) {
                        editText.setText(item.getTitle());
                        contentEditText.setText(item.getId());
                        templateIdEditText.setText(item.getmTemplateId());
                        dialog.dismiss();
                    }
                });
        searchDialogCompat.show();
        searchDialogCompat.getSearchBox().setTypeface(Typeface.SERIF);
    }

    /**
     * Matches on the exact lower-case key. An unknown key falls to default and returns an empty
     * list, so the dialog opens with nothing to pick. A null key makes the switch throw
     * NullPointerException.
     */
    private ArrayList<SampleModel> getList(String type) {
        ArrayList<SampleModel> sampleModels = new ArrayList<>();
        switch (type) {
            case "standard":
                sampleModels = this.createStandard();
                break;
            case "stream":
                sampleModels = this.createStream();
                break;
            case "board":
                sampleModels = this.createBoard();
                break;
            case "medium":
                sampleModels = this.createMedium();
                break;
            case "subject":
                sampleModels = this.createSubject();
                break;
            case "batch":
                sampleModels = this.createBatch();
                break;
            case "status":
                sampleModels = this.createStatus();
                break;
            case "smstemplate":
                sampleModels = this.createSmsTamplate();
                break;
            default:
                break;
        }
        return sampleModels;
    }


    /**
     * Posts the institute id, the user id and the four filter ids, caches the subjects returned
     * and opens the subject dialog on editText.
     */
    public void getSubject(final EditText editText, String standardId, String streamId, String boardId, String mediumId) {
        progressdialog.show();
        // The institute id comes from the stored login data, and the user id comes from
        // UserShared.
        Userdata userdataModel = userShared.getUserData().getUserdata();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("institute_id", userdataModel.getInstituteId());
            jsonObject.put("user_id", userShared.getUid());
            jsonObject.put("standard_id", standardId);
            jsonObject.put("stream_id", streamId);
            jsonObject.put("board_id", boardId);
            jsonObject.put("medium_id", mediumId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<JsonObject> call = dataAPI.getSubject(jsonObject);
        // Retrofit on Android runs these callbacks on the main thread, which lets them touch
        // views, toasts and the dialog directly.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    // The progress dialog is dismissed only on the 200 path here; every other path
                    // reaches showErrorToast, which dismisses it too.
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        if (progressdialog.isShowing())
                            progressdialog.dismiss();
                        // A body without "data" means no subjects were found. The progress dialog
                        // is already closed, so only the short toast shows.
                        if (response.body().get("data") != null) {
                            JsonArray jsonArray = response.body().get("data").getAsJsonArray();
                            // The subjects are cached before showListTypeDialog runs, because
                            // getList reads the subject list back from DataShared.
                            dataShared.setSubjectList(jsonArray);
                            showListTypeDialog(editText, "subject");
                        } else {
                            Toast.makeText(mContext, "No Subject Found!!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Parses the error body as JSON and shows its "message" under the failed
                        // title, or a generic text if it has none. An error body that is not JSON
                        // throws into the catch below.
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        if (jObjError.has("message"))
                            showErrorToast(mContext.getString(R.string.failed), jObjError.getString("message"));
                        else
                            showErrorToast(mContext.getString(R.string.oops), mContext.getString(R.string.something_went_wrong_please_try_again));
                    }
                } catch (Exception e) {
                    // Catches parse failures and missing fields from either branch, so an
                    // unexpected response still closes the dialog through showErrorToast.
                    showErrorToast(mContext.getString(R.string.oops), mContext.getString(R.string.something_went_wrong_please_try_again));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network failures and unreadable responses end here with the generic message.
                showErrorToast(mContext.getString(R.string.oops), mContext.getString(R.string.something_went_wrong_please_try_again));
            }
        });
    }

    /**
     * Sends only the batch id and opens the fragment-aware dialog, so picking a subject also
     * triggers the attendance reload.
     */
    public void getSubject(final EditText editText, String batchId, final Fragment fragment) {
        progressdialog.show();
        Userdata userdataModel = userShared.getUserData().getUserdata();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("institute_id", userdataModel.getInstituteId());
            jsonObject.put("user_id", userShared.getUid());
            jsonObject.put("batch_id", batchId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<JsonObject> call = dataAPI.getSubject(jsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        if (progressdialog.isShowing())
                            progressdialog.dismiss();
                        if (response.body().get("data") != null) {
                            JsonArray jsonArray = response.body().get("data").getAsJsonArray();
                            dataShared.setSubjectList(jsonArray);
                            // The fragment passes straight through to the overload that casts it
                            // when an item is picked.
                            showListTypeDialog(editText, "subject", fragment);
                        } else {
                            Toast.makeText(mContext, "No Subject Found!!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        if (jObjError.has("message"))
                            showErrorToast(mContext.getString(R.string.failed), jObjError.getString("message"));
                        else
                            showErrorToast(mContext.getString(R.string.oops), mContext.getString(R.string.something_went_wrong_please_try_again));
                    }
                } catch (Exception e) {
                    showErrorToast(mContext.getString(R.string.oops), mContext.getString(R.string.something_went_wrong_please_try_again));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                showErrorToast(mContext.getString(R.string.oops), mContext.getString(R.string.something_went_wrong_please_try_again));
            }
        });
    }

    /**
     * Fetches standards for one stream, replaces the cached standard list and opens the plain
     * standard dialog on editText.
     */
    public void getStd(final EditText editText, String streamId, final Fragment fragment) {
        progressdialog.show();
        Userdata userdataModel = userShared.getUserData().getUserdata();
        JSONObject jsonObjectRef = new JSONObject();
        try {
            jsonObjectRef.put("institute_id", userdataModel.getInstituteId());
            jsonObjectRef.put("user_id", userShared.getUid());
            jsonObjectRef.put("stream_id", streamId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<JsonObject> call = dataAPI.getStandard(jsonObjectRef);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        if (progressdialog.isShowing())
                            progressdialog.dismiss();
                        if (response.body().get("data") != null) {
                            JsonArray jsonArray = response.body().get("data").getAsJsonArray();
                            dataShared.setStandardList(jsonArray);
                            showListTypeDialog(editText, "standard");
                        } else {
                            Toast.makeText(mContext, "No Standard Found!!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        if (jObjError.has("message"))
                            showErrorToast(mContext.getString(R.string.failed), jObjError.getString("message"));
                        else
                            showErrorToast(mContext.getString(R.string.oops), mContext.getString(R.string.something_went_wrong_please_try_again));
                    }
                } catch (Exception e) {
                    showErrorToast(mContext.getString(R.string.oops), mContext.getString(R.string.something_went_wrong_please_try_again));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                showErrorToast(mContext.getString(R.string.oops), mContext.getString(R.string.something_went_wrong_please_try_again));
            }
        });
    }

    /**
     * Fetches all batches for the institute and user, caches them and opens the batch dialog.
     */
    public void getBatch(final EditText editText) {
        progressdialog.show();
        Userdata userdataModel = userShared.getUserData().getUserdata();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("institute_id", userdataModel.getInstituteId());
            jsonObject.put("user_id", userShared.getUid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<JsonObject> call = dataAPI.getBatch(jsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        if (progressdialog.isShowing())
                            progressdialog.dismiss();
                        // If "data" is missing, this throws, and the catch shows the generic
                        // toast.
                        JsonArray jsonArray = response.body().get("data").getAsJsonArray();
                        dataShared.setBatchList(jsonArray);
                        showListTypeDialog(editText, "batch");
                    } else {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        if (jObjError.has("message"))
                            showErrorToast(mContext.getString(R.string.failed), jObjError.getString("message"));
                        else
                            showErrorToast(mContext.getString(R.string.oops), mContext.getString(R.string.something_went_wrong_please_try_again));
                    }
                } catch (Exception e) {
                    showErrorToast(mContext.getString(R.string.oops), mContext.getString(R.string.something_went_wrong_please_try_again));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                showErrorToast(mContext.getString(R.string.oops), mContext.getString(R.string.something_went_wrong_please_try_again));
            }
        });
    }

    /**
     * The shared error exit. It closes the progress dialog first, then shows "title, message" as a
     * long toast.
     */
    private void showErrorToast(String title, String message) {
        if (progressdialog.isShowing()) progressdialog.dismiss();
        Toast.makeText(mContext, title + ", " + message, Toast.LENGTH_LONG).show();
    }

    /**
     * Fetches SMS templates and only caches them. No dialog opens, so a later "smstemplate" dialog
     * reads this cache.
     */
    public void bulkSMSTemplates() {
        progressdialog.show();
        Call<JsonObject> request = dataAPI.bulkSMSTemplates();
        request.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        if (progressdialog.isShowing())
                            progressdialog.dismiss();
                        JsonArray data = response.body().get("data").getAsJsonArray();
                        dataShared.setSmsTemplate(data);
                    } else {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        if (jsonObject.has("message"))
                            showErrorToast(mContext.getString(R.string.failed), jsonObject.getString("message"));
                        else
                            showErrorToast(mContext.getString(R.string.oops), mContext.getString(R.string.something_went_wrong_please_try_again));
                    }

                } catch (Exception e) {
                    showErrorToast(mContext.getString(R.string.oops), mContext.getString(R.string.something_went_wrong_please_try_again));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Failure is handled inline here: the dialog is closed and a short "Fail" toast is
                // shown instead of calling showErrorToast.
                if (progressdialog.isShowing())
                    progressdialog.dismiss();
                Toast.makeText(mContext, "Fail", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Follows the same flow against another endpoint and writes into the same SMS template cache.
     * Whichever of the two calls finishes last decides what the "smstemplate" dialog lists.
     */
    public void reasonTemplates() {
        progressdialog.show();
        Call<JsonObject> request = dataAPI.reasonTemplates();
        request.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        if (progressdialog.isShowing())
                            progressdialog.dismiss();
                        JsonArray data = response.body().get("data").getAsJsonArray();
                        dataShared.setSmsTemplate(data);
                    } else {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        if (jsonObject.has("message"))
                            showErrorToast(mContext.getString(R.string.failed), jsonObject.getString("message"));
                        else
                            showErrorToast(mContext.getString(R.string.oops), mContext.getString(R.string.something_went_wrong_please_try_again));
                    }

                } catch (Exception e) {
                    showErrorToast(mContext.getString(R.string.oops), mContext.getString(R.string.something_went_wrong_please_try_again));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progressdialog.isShowing())
                    progressdialog.dismiss();
                Toast.makeText(mContext, "Fail", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Opens a date picker that starts from the date already in the field, and writes the picked
     * date back as dd-MM-yyyy.
     */
    public void setDate(final EditText edit_date) {
        myCalendar = Calendar.getInstance();
        // The listener writes through the myCalendar field, so it updates whatever calendar that
        // field holds when the user confirms.
        date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                // DatePicker months are zero-based, like Calendar.MONTH, so the value is stored
                // unchanged; index 0 is January in both.
                myCalendar.set(Calendar.MONTH, month);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String myFormat = "dd-MM-yyyy";
                SimpleDateFormat dateFormat = new SimpleDateFormat(myFormat, Locale.US);
                String date = dateFormat.format(myCalendar.getTime()).toString();
                edit_date.setText(date);
            }
        };
        String myFormat = "dd-MM-yyyy";
        String dateinString = edit_date.getText().toString();
        // Parses with the device's default locale. An empty or malformed field throws
        // ParseException, which is only logged, and the picker then starts at today. Parsing is
        // lenient, so an out-of-range day rolls over: "32-01-yyyy" opens on 01-02 of that year.
        SimpleDateFormat dateFormat = new SimpleDateFormat(myFormat);
        // This local variable shadows the listener field named date, which is why the dialog below
        // passes this.date.
        Date date = null;
        try {
            date = dateFormat.parse(dateinString);
            myCalendar.setTime(date);
            System.out.println(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        new DatePickerDialog(mContext, this.date, myCalendar.get(Calendar.YEAR),
                myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Writes today's date as dd-MM-yyyy; day 7 of month 3 prints as 07-03 followed by the year.
     */
    public void setCurrentDate(final EditText edittext_date) {
        myCalendar = Calendar.getInstance();
        String myFormat = "dd-MM-yyyy";
        SimpleDateFormat dateFormat = new SimpleDateFormat(myFormat, Locale.US);
        String date = dateFormat.format(myCalendar.getTime()).toString();
        edittext_date.setText(date);
    }

    /**
     * Moves back one calendar month from today. Calendar clamps the day, so from the 31st into a
     * 30-day month it lands on the 30th.
     */
    public void setLastMonthDate(final EditText edittext_date) {
        myCalendar = Calendar.getInstance();
        myCalendar.add(Calendar.MONTH, -1);
        String myFormat = "dd-MM-yyyy";
        SimpleDateFormat dateFormat = new SimpleDateFormat(myFormat, Locale.US);
        String date = dateFormat.format(myCalendar.getTime()).toString();
        edittext_date.setText(date);
    }

    /**
     * Opens a 12-hour time picker seeded from the field's current text, and writes the picked time
     * back as h:mm AM/PM.
     */
    public void setTime(final EditText editText_time) {
        myCalendar = Calendar.getInstance();
        time = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                hour = hourOfDay;
                minutes = minute;
                String time;
                String am_pm = "AM";

                // Converts the 0–23 hour to a 12-hour clock: 0 becomes 12 AM, 12 stays 12 PM, 15
                // becomes 3 PM and 9 stays 9 AM.
                if (hour > 12) {
                    hour = hour - 12;
                    am_pm = "PM";
                } else if (hour == 0) {
                    hour = hour + 12;
                } else if (hour == 12) {
                    am_pm = "PM";
                } else {
                    am_pm = "AM";
                }
                String mints;
                // Minutes are zero-padded but the hour is not, so 9 and 5 give "9:05 AM".
                if (minutes < 10)
                    mints = "0" + minutes;
                else
                    mints = String.valueOf(minutes);
                time = hour + ":" + mints + " " + am_pm;
                editText_time.setText(time);
            }
        };
        String myFormat = "hh:mm aa";
        String dateinString = editText_time.getText().toString();

        // Parses "hh:mm aa" with the default locale. Text it cannot read leaves myCalendar at the
        // current time. Only the hour and minute of the parsed value are read below.
        SimpleDateFormat dateFormat = new SimpleDateFormat(myFormat);
        Date date = null;
        try {
            date = dateFormat.parse(dateinString);
            myCalendar.setTime(date);
            System.out.println(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Here time refers to the listener field, since no local of that name exists in this
        // scope. Passing false selects the 12-hour picker.
        new TimePickerDialog(mContext,
                time,
                myCalendar.get(Calendar.HOUR_OF_DAY),
                myCalendar.get(Calendar.MINUTE), false).show();
    }
}
