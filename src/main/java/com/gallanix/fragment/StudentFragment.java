/*
 * Keeps one list, studentList, which the fragment and StudentAdapter share. Pages from the server
 * are appended to it, a placeholder Student of type "load" sits at its end while a page is
 * fetched, and refreshList empties it and resets page to 1. getStudentList is the only place that
 * calls the network: it cancels any earlier call, and its callbacks drop the placeholder, then
 * append rows or stop paging, then notify the adapter. The page counter moves on only after a
 * non-empty page arrives, and after a failure paging stays off until the next refresh.
 */
package com.gallanix.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.gallanix.AddStudentActivity;
import com.gallanix.adapter.StudentAdapter;
import com.gallanix.api.DataAPI;
import com.gallanix.model.Student;
import com.gallanix.progressreport285.R;
import com.gallanix.shared.DataShared;
import com.gallanix.shared.UserShared;
import com.gallanix.util.MessageUtils;
import com.gallanix.util.OnLoadMoreListener;
import com.gallanix.util.ServiceGenerator;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The institute's students, a page at a time: StudentAdapter asks for the next page at the last
 * row, and a "load" row stands at the end while it comes. The list is loaded again from page 1 on
 * every resume, so a student just added or edited shows. The add button opens AddStudentActivity;
 * faculty, who may not edit students, don't get it.
 */
public class StudentFragment extends Fragment {
    public static final String Tag = "StudentFragment";
    /**
     * Set in onAttach and used as the Context for views, the shared-preference helpers and toasts.
     */
    private Context mcontext;
    private RecyclerView rvStudent;
    private StudentAdapter studentAdapter;
    /**
     * Owned here and handed to StudentAdapter, which reads the same instance, so every change must
     * be followed by a notify call.
     */
    private List<Student> studentList = new ArrayList<>();
    private DataAPI dataAPI;
    private UserShared userShared;
    private DataShared dataShared;
    /**
     * The most recent request, kept so that the next request can cancel it.
     */
    private Call<JsonObject> studentCall;
    /**
     * Next page to ask for, starting at 1; raised by one after each non-empty page.
     */
    private int page = 1;

    @Override
    public void onAttach(Context context) {
        mcontext = context;
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_student, container, false);
        dataAPI = ServiceGenerator.createService(DataAPI.class);
        userShared = new UserShared(mcontext);
        dataShared = new DataShared(mcontext);

        rvStudent = rootView.findViewById(R.id.rvStudent);
        rvStudent.setLayoutManager(new LinearLayoutManager(mcontext));
        studentAdapter = new StudentAdapter(mcontext, studentList);
        studentAdapter.setLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Called while a row binds, so the "load" row is added once the layout is done.
                rvStudent.post(new Runnable() {
                    @Override
                    public void run() {
                        // A Student whose type is "load" marks the placeholder row; removeLoadRow
                        // takes it off when the reply comes.
                        Student load = new Student();
                        load.setType("load");
                        studentList.add(load);
                        studentAdapter.notifyItemInserted(studentList.size() - 1);
                        // Asks for page number page, which is the one after the last page that
                        // arrived.
                        getStudentList();
                    }
                });
            }
        });
        rvStudent.setAdapter(studentAdapter);

        View btnAddStudent = rootView.findViewById(R.id.btn_add_student);
        // Any user type other than "faculty" sees the button.
        btnAddStudent.setVisibility(userShared.getUserData().getUserType().equals("faculty") ? View.GONE : View.VISIBLE);
        btnAddStudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mcontext, AddStudentActivity.class);
                intent.putExtra("type", "add");
                // When this activity returns, onResume reloads the list.
                startActivity(intent);
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs after onCreateView when the fragment is first shown, so this call is
        // the first load too.
        refreshList();
    }

    private void refreshList() {
        // The order matters: page, list and paging are all reset before the request, so the reply
        // appends page 1 to an empty list.
        page = 1;
        studentList.clear();
        studentAdapter.setMoreDataAvailable(true);
        studentAdapter.notifyDataChanged();
        getStudentList();
    }

    /**
     * Asks for the current page; a page in flight is cancelled first, so a reload never adds an old
     * page. An empty page ends the loading.
     */
    private void getStudentList() {
        if (studentCall != null) {
            studentCall.cancel();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("institute_id", userShared.getUserData().getUserdata().getInstituteId());
            jsonObject.put("user_id", userShared.getUid());
            // The page goes as a string, e.g. "2" for the second page.
            jsonObject.put("page", String.valueOf(page));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        studentCall = dataAPI.getStudentList(jsonObject);
        studentCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // getString throws on a detached fragment, so a late reply is ignored.
                if (!isAdded()) {
                    return;
                }
                // The placeholder is dropped before any rows are appended, so the new rows take
                // its place at the end.
                removeLoadRow();
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    // Parsed through DataShared and read back as Student objects.
                    dataShared.setStudentList(response.body().get("data").getAsJsonArray());
                    List<Student> data = dataShared.getStudentList();
                    if (data != null && data.size() > 0) {
                        studentList.addAll(data);
                        // Example: once page 1 has rows, page becomes 2 for the next load-more.
                        page++;
                    } else {
                        // An empty page means the end: the adapter stops asking for more, and the
                        // toast shows only when nothing loaded at all.
                        studentAdapter.setMoreDataAvailable(false);
                        if (studentList.isEmpty()) {
                            MessageUtils.showToast(mcontext, getString(R.string.student_msg_no_student));
                        }
                    }
                    studentAdapter.notifyDataChanged();
                } else {
                    // Any non-200 code also stops paging until the next refresh.
                    studentAdapter.setMoreDataAvailable(false);
                    studentAdapter.notifyDataChanged();
                    try {
                        // An error body that isn't JSON, or has no "message", falls through to the
                        // generic toast.
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        MessageUtils.showToast(mcontext, getString(R.string.failed) + ", " + jObjError.getString("message"));
                    } catch (Exception e) {
                        MessageUtils.showToast(mcontext, getString(R.string.something_went_wrong_please_try_again));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A cancelled call has been replaced by a newer request, so it must leave the list
                // and any placeholder alone.
                if (call.isCanceled() || !isAdded()) {
                    return;
                }
                removeLoadRow();
                studentAdapter.setMoreDataAvailable(false);
                studentAdapter.notifyDataChanged();
                MessageUtils.showToast(mcontext, getString(R.string.something_went_wrong_please_try_again));
            }
        });
    }

    private void removeLoadRow() {
        // Only the last row is checked, since the placeholder is only ever appended at the end.
        if (!studentList.isEmpty() && "load".equals(studentList.get(studentList.size() - 1).getType())) {
            studentList.remove(studentList.size() - 1);
        }
    }
}
