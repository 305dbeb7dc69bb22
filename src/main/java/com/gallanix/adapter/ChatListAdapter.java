/*
 * Lists chat threads for an inbox and narrows them by thread name as the user types. Two
 * references share the work: chatList holds every thread and is what filtering reads, while
 * chatListFilter is what getItemCount and binding read and what the filter replaces on the main
 * thread. Each row shows the thread's name, standard, batch, last-seen time, last message and a
 * photo or letter avatar, and a tap opens ChatActivity for that thread. Paging works as in the
 * batch adapter: the last bound row asks the listener once, and notifyDataChanged refreshes the
 * list and re-arms the request.
 */
package com.gallanix.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gallanix.chat.ChatActivity;
import com.gallanix.model.ChatThread;
import com.gallanix.progressreport285.R;
import com.gallanix.util.DateTimeUtils;
import com.gallanix.util.OnLoadMoreListener;
import com.gallanix.util.Utils;
import com.gallanix.util.Validate;

import java.util.ArrayList;
import java.util.List;

public class ChatListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable
{

    private List<ChatThread> chatList;
    /**
     * Starts as the same list object as chatList, so pages appended to the caller's list appear
     * after notifyDataChanged. After a non-empty query it is a separate ArrayList, and newly
     * appended threads stay hidden until the filter runs again.
     */
    private List<ChatThread> chatListFilter;
    /**
     * A value of 1 hides each row's selection checkbox; any other value shows it.
     */
    int flag = 0;
    Context context;
    public final int TYPE_ITEM = 0;
    public final int TYPE_LOAD = 1;
    private ProgressDialog progressdialog;
    OnLoadMoreListener loadMoreListener;
    boolean isLoading = false, isMoreDataAvailable = true;

    public ChatListAdapter(Context context, List<ChatThread> chatList,int flag)
    {
        this.context = context;
        this.chatList = chatList;
        this.chatListFilter = chatList;
        this.flag = flag;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder=null;

        LayoutInflater layoutInflater= LayoutInflater.from(context);

        // TYPE_ITEM inflates a chat row; any other view type gets the row_load layout wrapped in a
        // LoadHolder.
        if(viewType==TYPE_ITEM)
        {
            View view = layoutInflater.inflate(R.layout.custom_chat_list, parent, false);
            viewHolder=new MyViewHolder(view);
        }
        else
        {
            View view = layoutInflater.inflate(R.layout.row_load, parent, false);
            viewHolder=new ChatListAdapter.LoadHolder(view);
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        // Counts against the filtered size, so a query that leaves 3 of 40 threads asks for a new
        // page as soon as position 2 is bound.
        if(position >= getItemCount()-1 && isMoreDataAvailable && !isLoading) {
            if (loadMoreListener != null) {
                isLoading = true;
                loadMoreListener.onLoadMore();
            }
        }

        if(getItemViewType(position)==TYPE_ITEM)
        {
            final ChatThread chatThread = chatListFilter.get(position);
            MyViewHolder holder=(MyViewHolder)viewHolder;
            // Visibility is set both ways because a recycled holder keeps whatever the previous
            // thread left.
            if(flag == 1) {
                holder.chSelected.setVisibility(View.GONE);
            }else {
                holder.chSelected.setVisibility(View.VISIBLE);
            }

            if(Utils.isNotNull(chatThread.getmThreadName()))
                holder.txt_student_name.setText(chatThread.getmThreadName());
            else
                holder.txt_student_name.setText("-");

            // A standard of "8" shows as "Std 8"; without one the field is emptied.
            if(Utils.isNotNull(chatThread.getmStandard()))
                holder.txt_student_std.setText("Std "+chatThread.getmStandard());
            else
                holder.txt_student_std.setText("");

            if(Utils.isNotNull(chatThread.getmBatchName()))
                holder.txt_student_batch.setText(chatThread.getmBatchName());
            else
                holder.txt_student_batch.setText("");

            // Reformats the stored timestamp to day/month/year with hours and minutes. With no
            // last-seen value, thread type "3" is labelled as a batch group, so getmThreadType
            // must be non-null in that case.
            if(Utils.isNotNull(chatThread.getmInboxLastSeen()))
             holder.txt_student_date.setText(DateTimeUtils.changeDateTimeFormat(chatThread.getmInboxLastSeen(),"yyyy-MM-dd HH:mm:ss","dd/MM/yyyy HH:mm"));
            else if(chatThread.getmThreadType().equals("3"))
                holder.txt_student_date.setText("Batch Group");
            else
                holder.txt_student_date.setText("-");

            if(chatThread.getmLast_Msg() != null)
            {
                holder.txt_last_message.setText(chatThread.getmLast_Msg().getmMessageText());
            }
            else
            {
                // Cleared so that a recycled row doesn't show the previous thread's message.
                holder.txt_last_message.setText("");
            }

            // The avatar letter and its color both come from the first character of the name. Two
            // names that start with the same letter therefore get the same tile color. Without a
            // name, the tile has no letter and color 0.
            String letter = Validate.isNotNull(chatThread.getmThreadName()) ? String.valueOf(chatThread.getmThreadName().charAt(0)) : "";
            int color = Validate.isNotNull(chatThread.getmThreadName()) ? ColorGenerator.MATERIAL.getColor(chatThread.getmThreadName().charAt(0)) : 0;
            TextDrawable textDrawable = TextDrawable.builder()
                    .buildRound(letter, color);

            // A photo URL is loaded through Glide and cropped to a circle; otherwise the letter
            // tile is used.
            if(Utils.isNotNull(chatThread.getmUserPhoto()))
                Glide.with(context).load(chatThread.getmUserPhoto()).apply(RequestOptions.circleCropTransform()).into(holder.ivUser);
            else
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    holder.ivUser.setImageDrawable(textDrawable);
                else
                    holder.ivUser.setImageDrawable(textDrawable);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ChatActivity.class);
                    // The click opens the thread captured at bind time, so a filter change before
                    // the rebind cannot open a different thread.
                    intent.putExtra("ThreadId",chatThread.getmThreadId());
                    intent.putExtra("ThreadName",chatThread.getmThreadName());
                    intent.putExtra("LastSeen",chatThread.getmInboxLastSeen());
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return chatListFilter.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String charString = constraint.toString();
                // This runs on a background thread, so it builds its own list and leaves
                // chatListFilter to publishResults on the main thread.
                List<ChatThread> filteredList;
                // An empty query hands back chatList itself, which puts the two references back
                // onto one list.
                if (charString.isEmpty()) {
                    filteredList = chatList;
                } else {
                    filteredList = new ArrayList<>();
                    for (ChatThread row : chatList) {
                        // case-insensitive match on the thread name
                        if (Validate.isNotNull(row.getmThreadName()) && row.getmThreadName().toLowerCase().contains(charString.toLowerCase())) {
                            // A thread with no name never matches a non-empty query; "mat" keeps a
                            // thread named "Maths Batch".
                            filteredList.add(row);
                        }
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The cast needs an ArrayList, and for an empty query the value is the
                // constructor's list, so callers must pass an ArrayList. The full refresh covers
                // any number of rows appearing or disappearing.
                chatListFilter = (ArrayList<ChatThread>) results.values;
                notifyDataSetChanged();
            }
        };
    }


    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView ivUser;
        public AppCompatTextView txt_student_name,txt_last_message,txt_student_std,txt_student_batch,txt_student_date;
        public AppCompatCheckBox chSelected;
        public RelativeLayout relativedeletestudent,relativecreatestudent;

        public MyViewHolder(View view)
        {
            super(view);
            ivUser=(ImageView) view.findViewById(R.id.iv_profile_photo);

            txt_student_name = (AppCompatTextView)view.findViewById(R.id.txt_student_name);
            txt_student_std = (AppCompatTextView)view.findViewById(R.id.txt_student_std);
            txt_student_date = (AppCompatTextView)view.findViewById(R.id.txt_last_message_date);
            txt_last_message = (AppCompatTextView)view.findViewById(R.id.txt_last_message);
            txt_student_batch = (AppCompatTextView)view.findViewById(R.id.txt_student_batch);
            chSelected = (AppCompatCheckBox)view.findViewById(R.id.chSelectStudent);

        }
    }

    /**
     * Holder for the loading row; it has no views to bind.
     */
    static class LoadHolder extends RecyclerView.ViewHolder{


        public LoadHolder(View itemView) {
            super(itemView);
        }
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    public void notifyDataChanged(){
        notifyDataSetChanged();
        // Reset after the refresh so the next bind of the last row can request another page.
        isLoading = false;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener){
        this.loadMoreListener = loadMoreListener;
    }

}
