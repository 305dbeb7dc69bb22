/*
 * Binds a list of chat message read records to rows showing who read a message and when: the
 * user's name, the read time reformatted, and the user's photo or a default account icon. Every
 * position is read from chatListFilter, which the constructor points at the same list as chatList.
 * Paging works through shared flags. Binding the last row asks loadMoreListener for more data and
 * sets isLoading. The caller then appends to the list and calls notifyDataChanged to clear the
 * flag, and setMoreDataAvailable(false) stops further requests.
 */
package com.gallanix.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gallanix.api.response.ResponseChatThreadReadTime;
import com.gallanix.progressreport285.R;
import com.gallanix.util.DateTimeUtils;
import com.gallanix.util.OnLoadMoreListener;
import com.gallanix.util.Utils;

import java.util.List;

public class ChatReadTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    Context context;
    private List<ResponseChatThreadReadTime.ChatMessageReadTime> chatList,chatListFilter;
    private ProgressDialog progressdialog;
    OnLoadMoreListener loadMoreListener;
    int flag = 0;
    public final int TYPE_ITEM = 0;
    public final int TYPE_LOAD = 1;
    /**
     * isLoading is true from a load-more request until notifyDataChanged runs; isMoreDataAvailable
     * stays true until the caller turns it off.
     */
    boolean isLoading = false;
    boolean isMoreDataAvailable = true;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout relativecreatestudent,relativedeletestudent;
        public ImageView ivUser;
        public AppCompatTextView txt_student_name,txt_student_std,
                txt_student_date,txt_last_message,txt_student_batch;
        public AppCompatCheckBox chSelected;

        public MyViewHolder(View view) {
            super(view);
            ivUser = view.findViewById(R.id.iv_profile_photo);
            txt_student_name = (AppCompatTextView) view.findViewById(R.id.txt_student_name);
            txt_student_std = (AppCompatTextView) view.findViewById(R.id.txt_student_std);
            txt_student_date = (AppCompatTextView) view.findViewById(R.id.txt_last_message_date);
            txt_last_message = (AppCompatTextView) view.findViewById(R.id.txt_last_message);
            txt_student_batch = (AppCompatTextView) view.findViewById(R.id.txt_student_batch);
            chSelected = (AppCompatCheckBox) view.findViewById(R.id.chSelectStudent);


        }
    }

    public ChatReadTimeAdapter(Context context, List<ResponseChatThreadReadTime.ChatMessageReadTime> cList, int flag) {
        this.context = context;
        chatList = cList;
        chatListFilter = cList;
        this.flag = flag;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_ITEM) {
            return new MyViewHolder(inflater.inflate(R.layout.custom_chat_list, parent, false));
        } else {
            return new LoadHolder(inflater.inflate(R.layout.row_load, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder , final int position) {
        // Fires only when the last position is bound. For example, with 20 rows only position 19
        // passes 19 >= 20 - 1. isLoading then blocks repeat requests while that row is rebound.
        // With an empty list nothing is bound, so no request starts here.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }
        if (getItemViewType(position) == TYPE_ITEM) {
            final ResponseChatThreadReadTime.ChatMessageReadTime studentData = chatListFilter.get(position);
            final MyViewHolder holder = (MyViewHolder) viewHolder;
            // The shared chat list layout is reused here, so the checkbox, standard, batch and
            // date views are hidden on every bind; a recycled holder keeps whatever visibility it
            // had before.
            holder.chSelected.setVisibility(View.GONE);
            if (Utils.isNotNull(studentData.getUser_name())) {
                holder.txt_student_name.setText(studentData.getUser_name());
            } else {
                holder.txt_student_name.setText("-");
            }
            holder.txt_student_std.setVisibility(View.GONE);
            holder.txt_student_batch.setVisibility(View.GONE);
            holder.txt_student_date.setVisibility(View.GONE);



            // Converts the read time from the yyyy-MM-dd HH:mm:ss pattern to day-first dd/MM/yyyy
            // HH:mm, dropping the seconds. A null time clears the text so a recycled row does not
            // show the previous user's time.
            if (studentData.getMsg_read_at() != null) {
                holder.txt_last_message.setText(DateTimeUtils.changeDateTimeFormat(
                        studentData.getMsg_read_at(),
                        "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy HH:mm"));
            } else {
                holder.txt_last_message.setText("");
            }

            if(Utils.isNotNull(studentData.getUser_photo())) {
                Glide.with(context)
                        .load(studentData.getUser_photo())
                        .apply(RequestOptions.circleCropTransform())
                        .into(holder.ivUser);
            } else {
                // Context.getDrawable exists from API 21; older devices load the same account icon
                // through Resources.getDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    holder.ivUser.setImageDrawable(context.getDrawable(R.drawable.ic_account_circle_black_48px));
                } else {
                    holder.ivUser.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_account_circle_black_48px));
                }
            }

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports TYPE_ITEM, so onCreateViewHolder builds a MyViewHolder for each
        // row and the cast in onBindViewHolder holds.
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return chatListFilter.size();
    }


    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /* notifyDataSetChanged is final method so we can't override it
         call adapter.notifyDataChanged(); after update the list
         */
    public void notifyDataChanged() {
        // Redraws first, then clears isLoading, so the next bind of the new last row can request
        // the following page.
        notifyDataSetChanged();
        isLoading = false;
    }



    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View itemView) {
            super(itemView);
        }
    }



}
