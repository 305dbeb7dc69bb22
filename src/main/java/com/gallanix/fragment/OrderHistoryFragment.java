/*
 * Shows the institute's order history in pages. The list object is shared with
 * OrderHistoryAdapter, and the adapter's load-more callback asks for the next page. Pages are
 * counted from 0. Each request sends an empty first field, the page as a string, the institute id
 * and "android". The first page is requested when the view is built. Every later page comes from
 * the adapter, and txtNoData is updated after each page. Unsuccessful replies go to
 * LoginActivity.showError, and network failures show an alert.
 */
package com.gallanix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallanix.LoginActivity;
import com.gallanix.adapter.OrderHistoryAdapter;
import com.gallanix.api.DataAPI;
import com.gallanix.api.request.RequestGetOrderHistory;
import com.gallanix.api.response.ResponseOrderHistory;
import com.gallanix.model.OrderHistory;
import com.gallanix.progressreport285.R;
import com.gallanix.shared.UserShared;
import com.gallanix.util.MessageUtils;
import com.gallanix.util.OnLoadMoreListener;
import com.gallanix.util.ServiceGenerator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The institute's orders (fieldOrders/getOrders), one sentence each, a page at a time: the last row
 * asks for the next page, and an empty page ends the loading.
 */
public class OrderHistoryFragment extends Fragment {

    private RecyclerView rvOrderHistory;
    private TextView txtNoData;
    /**
     * Final and shared with the adapter, so rows are only ever appended here and then announced
     * with notifyDataChanged.
     */
    private final List<OrderHistory> orderHistoryList = new ArrayList<>();
    private OrderHistoryAdapter orderHistoryAdapter;
    /**
     * The next page to fetch, counted from 0. It moves on only after a page returns rows, so an
     * empty reply leaves it where it was.
     */
    private int page = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_order_history, container, false);
        rvOrderHistory = v.findViewById(R.id.rvOrderHistory);
        rvOrderHistory.setLayoutManager(new LinearLayoutManager(getActivity()));
        txtNoData = v.findViewById(R.id.txtNoData);
        orderHistoryAdapter = new OrderHistoryAdapter(getActivity(), orderHistoryList);
        orderHistoryAdapter.setLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getOrderHistory();
            }
        });
        rvOrderHistory.setAdapter(orderHistoryAdapter);
        // Asks for page 0; later pages are requested only through the adapter's load-more
        // callback.
        getOrderHistory();
        return v;
    }

    private void getOrderHistory() {
        // UserShared is created afresh on each call to read the institute id.
        UserShared userShared = new UserShared(getActivity());
        RequestGetOrderHistory request = new RequestGetOrderHistory("", String.valueOf(page),
                userShared.getUserData().getUserdata().getInstituteId(), "android");
        ServiceGenerator.createService(DataAPI.class).getOrderHistory(request).enqueue(new Callback<ResponseOrderHistory>() {
            @Override
            public void onResponse(Call<ResponseOrderHistory> call, Response<ResponseOrderHistory> response) {
                // isSuccessful accepts any 2xx status, unlike the 200-only checks in the other
                // fragments.
                if (response.isSuccessful()) {
                    List<OrderHistory> data = response.body().getData();
                    // An empty page means the end: paging is turned off and nothing is added.
                    if (data.isEmpty()) {
                        orderHistoryAdapter.setMoreDataAvailable(false);
                    } else {
                        orderHistoryList.addAll(data);
                        page++;
                    }
                    orderHistoryAdapter.notifyDataChanged();
                    // The no-data text shows only when no order has loaded at all, checked again
                    // after every page.
                    txtNoData.setVisibility(orderHistoryList.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    // Error statuses are handed to LoginActivity.showError with this fragment's
                    // activity.
                    LoginActivity.showError(getActivity(), response);
                }
            }

            @Override
            public void onFailure(Call<ResponseOrderHistory> call, Throwable t) {
                MessageUtils.showAlert(getActivity(), R.string.something_went_wrong_please_try_again);
            }
        });
    }
}
