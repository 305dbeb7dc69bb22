/*
 * Shows the institute's online exams in pages and runs searches through the host activity's search
 * view. onlineExamLists is the same list object the adapter draws from. page is the next page to
 * ask for, strSearch is sent with every page, and examCall holds the request in flight. A resume
 * or a confirmed search goes through refreshList. That call resets the page, clears the rows,
 * re-enables paging and then asks for page 1. The adapter's load-more callback asks for the
 * following page. The host layout must contain R.id.searchview, or the lookup returns null and
 * setup throws.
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
import androidx.recyclerview.widget.RecyclerView;

import com.paulrybitskyi.persistentsearchview.PersistentSearchView;
import com.paulrybitskyi.persistentsearchview.utils.VoiceRecognitionDelegate;
import com.gallanix.adapter.OnlineExamAdapter;
import com.gallanix.api.DataAPI;
import com.gallanix.api.request.RequestGetOnlineExamList;
import com.gallanix.api.response.ResponseOnlineExamList;
import com.gallanix.model.OnlineExamList;
import com.gallanix.progressreport285.R;
import com.gallanix.shared.UserShared;
import com.gallanix.util.MessageUtils;
import com.gallanix.util.OnLoadMoreListener;
import com.gallanix.util.ServiceGenerator;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The institute's online exams, a page at a time (OnlineExamAdapter asks for the next page at the
 * last row), filtered by the host activity's search view. The list is loaded again from page 1 on
 * every resume and search, so an exam just taken shows its Result button.
 */
public class OnlineExamFragment extends Fragment {
    public static final String Tag = "OnlineExamFragment";
    /**
     * Set in onAttach, which runs before onCreateView, so UserShared and the adapter always get a
     * context.
     */
    private Context mcontext;
    private PersistentSearchView mSearchView;
    private RecyclerView rvOnlineExam;
    private OnlineExamAdapter onlineExamAdapter;
    /**
     * Shared with the adapter by reference: clear and addAll here change its rows once
     * notifyDataChanged is called.
     */
    private List<OnlineExamList> onlineExamLists = new ArrayList<>();
    private DataAPI dataAPI;
    private UserShared userShared;
    /**
     * The last request sent, kept only so the next one can cancel it.
     */
    private Call<ResponseOnlineExamList> examCall;
    /**
     * The trimmed query, empty until a search is confirmed; it is kept across later pages and
     * reloads.
     */
    private String strSearch = "";
    /**
     * The next page to request, counted from 1. It advances only after a page returns rows: if
     * pages 1 and 2 return rows and page 3 is empty, it stays 3 and paging stops.
     */
    private int page = 1;

    public static OnlineExamFragment getInstance(Bundle bundle) {
        OnlineExamFragment fragment = new OnlineExamFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        mcontext = context;
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_online_exam, container, false);
        dataAPI = ServiceGenerator.createService(DataAPI.class);
        userShared = new UserShared(mcontext);

        rvOnlineExam = rootView.findViewById(R.id.rvOnlineExam);
        onlineExamAdapter = new OnlineExamAdapter(mcontext, onlineExamLists);
        onlineExamAdapter.setLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getOnlineExamList();
            }
        });
        rvOnlineExam.setAdapter(onlineExamAdapter);

        // The search view belongs to the activity's layout, not this fragment's, so the listeners
        // set here act on the host's view.
        mSearchView = getActivity().findViewById(R.id.searchview);
        mSearchView.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        // The delegate is given this fragment, so the voice result comes back through
        // onActivityResult below.
        mSearchView.setVoiceRecognitionDelegate(new VoiceRecognitionDelegate(this));
        mSearchView.setOnSearchConfirmedListener((searchView, query) -> {
            searchView.collapse();
            // Surrounding spaces are dropped before sending, so "  math " is searched as "math".
            strSearch = query.trim();
            refreshList();
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A spoken query is put into the search view and confirmed; other requests are ignored.
        VoiceRecognitionDelegate.handleResult(mSearchView, requestCode, resultCode, data);
    }

    /**
     * setMoreDataAvailable(true) is needed because an earlier empty page or error turned paging
     * off. Clearing and notifying before the request shows an empty list while page 1 loads.
     */
    private void refreshList() {
        page = 1;
        onlineExamLists.clear();
        onlineExamAdapter.setMoreDataAvailable(true);
        onlineExamAdapter.notifyDataChanged();
        getOnlineExamList();
    }

    /**
     * Asks for the current page; a page in flight is cancelled first, so a new search or a reload
     * never adds an old page. An empty page ends the loading.
     */
    private void getOnlineExamList() {
        if (examCall != null) {
            examCall.cancel();
        }
        RequestGetOnlineExamList requestGetOnlineExamList = new RequestGetOnlineExamList(userShared.getUid(),
                userShared.getUserData().getUserdata().getInstituteId(), strSearch, String.valueOf(page));
        examCall = dataAPI.getOnlineExamList(requestGetOnlineExamList);
        examCall.enqueue(new Callback<ResponseOnlineExamList>() {
            @Override
            public void onResponse(Call<ResponseOnlineExamList> call, Response<ResponseOnlineExamList> response) {
                // Replies that arrive after the fragment is detached are dropped, since getString
                // would throw with no attached context.
                if (!isAdded()) {
                    return;
                }
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    List<OnlineExamList> data = response.body().getData();
                    if (data != null && data.size() > 0) {
                        onlineExamLists.addAll(data);
                        page++;
                    } else {
                        onlineExamAdapter.setMoreDataAvailable(false);
                        // The toast appears only when nothing at all has loaded; an empty later
                        // page just stops paging quietly.
                        if (onlineExamLists.isEmpty()) {
                            MessageUtils.showToast(mcontext, "No Exam Found");
                        }
                    }
                    onlineExamAdapter.notifyDataChanged();
                } else {
                    // Any non-200 reply stops paging. The toast uses the server's message when the
                    // body is JSON with "message"; otherwise the JSONException falls to the
                    // generic text.
                    onlineExamAdapter.setMoreDataAvailable(false);
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        MessageUtils.showToast(mcontext, getString(R.string.failed) + ", " + jObjError.getString("message"));
                    } catch (Exception e) {
                        MessageUtils.showToast(mcontext, getString(R.string.something_went_wrong_please_try_again));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseOnlineExamList> call, Throwable t) {
                // A call cancelled by a newer request also ends here; returning early keeps it
                // from turning off paging for the request that replaced it.
                if (call.isCanceled() || !isAdded()) {
                    return;
                }
                onlineExamAdapter.setMoreDataAvailable(false);
                MessageUtils.showToast(mcontext, getString(R.string.something_went_wrong_please_try_again));
            }
        });
    }
}
