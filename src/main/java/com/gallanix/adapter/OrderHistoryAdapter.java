/*
 * Turns each OrderHistory record into one sentence of text and shows it in a RecyclerView row,
 * loading more records page by page as the list is scrolled. The sentence is picked from string
 * resources by two things: whether the institute status is "open", and which order-type flag is
 * set. Paging works as in the other list adapters here. Binding the last row sets isLoading and
 * calls the OnLoadMoreListener, and notifyDataChanged, called after the caller extends the list,
 * redraws the rows and clears isLoading. setMoreDataAvailable(false) ends the requests.
 */
package com.gallanix.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.gallanix.api.DataAPI;
import com.gallanix.model.OrderHistory;
import com.gallanix.progressreport285.R;
import com.gallanix.shared.UserShared;
import com.gallanix.util.OnLoadMoreListener;
import com.gallanix.util.Validate;

import java.util.List;

public class OrderHistoryAdapter extends RecyclerView.Adapter<OrderHistoryAdapter.MyViewHolder> {
    /**
     * isLoading keeps a single load-more request open at a time; isMoreDataAvailable lets the
     * caller stop paging after the final page.
     */
    boolean isLoading = false, isMoreDataAvailable = true;
    OnLoadMoreListener loadMoreListener;
    Context context;
    private List<OrderHistory> orderHistoryList;
    private ProgressDialog progressdialog;
    private DataAPI dataAPI;
    private MediaPlayer mp = new MediaPlayer();
    private UserShared userShared;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView tvOrderMessage, tvComment, tvPayment, tvDate;

        public MyViewHolder(View view) {
            super(view);
            tvOrderMessage = (AppCompatTextView) view.findViewById(R.id.txtMessage);
        }
    }

    /**
     * The list is kept by reference, so the caller appends to it directly and then calls
     * notifyDataChanged.
     */
    public OrderHistoryAdapter(Context context, List<OrderHistory> orderHistoryList) {
        this.context = context;
        this.orderHistoryList = orderHistoryList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_order_history, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The paging check runs before the item is read and only fires on the last position. For a
        // list of 20 records that is position 19, and it fires once until notifyDataChanged resets
        // isLoading.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }
        OrderHistory orderHistory = orderHistoryList.get(position);
        String strOrderMessage;
        // Status is compared exactly with "open", so any other value, including a different case
        // such as "Open", takes the closed-message branch. The status must not be null, since
        // equals is called on it.
        if (orderHistory.getmInstituteStatus().equals("open")) {
            // The flags are tried in a fixed order: blank sheet, report card, data collection,
            // progress report, pay fee, payment. The first one equal to "1" picks the message. A
            // record with report card "1" and payment "1" gets the Report Card text. A flag that
            // is null or holds anything but "1" is skipped, and if none match, the comment text is
            // used. Blank sheet and report card share one resource with their label passed as an
            // argument. Progress report and pay fee share another, filled with the app name or a
            // literal label.
            if (Validate.isNotNull(orderHistory.getmIsBlanksheet()) &&
                    orderHistory.getmIsBlanksheet().equals("1"))
                strOrderMessage = context.getString(R.string.strBlankSheetOrReportCardOpen,
                        orderHistory.getmInstituteName(),
                        "Blank Sheet",
                        orderHistory.getmCreatedAt());
            else if (Validate.isNotNull(orderHistory.getmIsReportCard()) &&
                    orderHistory.getmIsReportCard().equals("1"))
                strOrderMessage = context.getString(R.string.strBlankSheetOrReportCardOpen,
                        orderHistory.getmInstituteName(),
                        "Report Card",
                        orderHistory.getmCreatedAt());
            else if (Validate.isNotNull(orderHistory.getmIsDataCollection()) &&
                    orderHistory.getmIsDataCollection().equals("1"))
                strOrderMessage = context.getString(R.string.strDataCollectionOpen,
                        orderHistory.getmInstituteName(),
                        orderHistory.getmCreatedAt());
            else if (Validate.isNotNull(orderHistory.getmIsProgressReort()) &&
                    orderHistory.getmIsProgressReort().equals("1"))
                strOrderMessage = context.getString(R.string.strPRAPPOrPayFeeOpen,
                        orderHistory.getmInstituteName(),
                        context.getString(R.string.app_name),
                        orderHistory.getmCreatedAt());
            else if (Validate.isNotNull(orderHistory.getmIsPayfeed()) &&
                    orderHistory.getmIsPayfeed().equals("1"))
                strOrderMessage = context.getString(R.string.strPRAPPOrPayFeeOpen,
                        orderHistory.getmInstituteName(),
                        "Pay Fee Application",
                        orderHistory.getmCreatedAt());
            else if (Validate.isNotNull(orderHistory.getmIsPayment()) &&
                    orderHistory.getmIsPayment().equals("1"))
                strOrderMessage = context.getString(R.string.strPaymentOpen,
                        orderHistory.getmInstituteName(),
                        orderHistory.getmCreatedAt());
            else
                strOrderMessage = context.getString(R.string.strCommentOrder,
                        orderHistory.getmInstituteName(),
                        orderHistory.getmComment(),
                        orderHistory.getmCreatedAt());
        } else {
            // Uses the same order and the same comment fallback as the open branch, but with the
            // closed-form resources; the pay fee label here is the shorter "Pay fee App".
            if (Validate.isNotNull(orderHistory.getmIsBlanksheet()) &&
                    orderHistory.getmIsBlanksheet().equals("1"))
                strOrderMessage = context.getString(R.string.strBlankSheetOrReportCardClose,
                        orderHistory.getmInstituteName(),
                        "Blank Sheet",
                        orderHistory.getmCreatedAt());
            else if (Validate.isNotNull(orderHistory.getmIsReportCard()) &&
                    orderHistory.getmIsReportCard().equals("1"))
                strOrderMessage = context.getString(R.string.strBlankSheetOrReportCardClose,
                        orderHistory.getmInstituteName(),
                        "Report Card",
                        orderHistory.getmCreatedAt());
            else if (Validate.isNotNull(orderHistory.getmIsDataCollection()) &&
                    orderHistory.getmIsDataCollection().equals("1"))
                strOrderMessage = context.getString(R.string.strDataCollectionClose,
                        orderHistory.getmInstituteName(),
                        orderHistory.getmCreatedAt());
            else if (Validate.isNotNull(orderHistory.getmIsProgressReort()) &&
                    orderHistory.getmIsProgressReort().equals("1"))
                strOrderMessage = context.getString(R.string.strPRAPPOrPayFeeClose,
                        orderHistory.getmInstituteName(),
                        context.getString(R.string.app_name),
                        orderHistory.getmCreatedAt());
            else if (Validate.isNotNull(orderHistory.getmIsPayfeed()) &&
                    orderHistory.getmIsPayfeed().equals("1"))
                strOrderMessage = context.getString(R.string.strPRAPPOrPayFeeClose,
                        orderHistory.getmInstituteName(),
                        "Pay fee App",
                        orderHistory.getmCreatedAt());
            else if (Validate.isNotNull(orderHistory.getmIsPayment()) &&
                    orderHistory.getmIsPayment().equals("1"))
                strOrderMessage = context.getString(R.string.strPaymentClose,
                        orderHistory.getmInstituteName(),
                        orderHistory.getmCreatedAt());
            else
                strOrderMessage = context.getString(R.string.strCommentOrder,
                        orderHistory.getmInstituteName(),
                        orderHistory.getmComment(),
                        orderHistory.getmCreatedAt());
        }
        // The single text view carries the whole message, so each bind overwrites whatever a
        // recycled holder showed before.
        holder.tvOrderMessage.setText(strOrderMessage);

    }

    @Override
    public int getItemCount() {
        return orderHistoryList.size();
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /* notifyDataSetChanged is final method so we can't override it
         call adapter.notifyDataChanged(); after update the list
         */
    public void notifyDataChanged() {
        // Clearing isLoading after the redraw lets the next bind of the new last row ask for
        // another page.
        notifyDataSetChanged();
        isLoading = false;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }
}
