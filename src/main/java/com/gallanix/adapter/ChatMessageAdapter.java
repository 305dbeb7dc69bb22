/*
 * Shows one conversation as bubbles and picks the layout for each message by comparing its sender
 * id with the current user's UID. Own messages use the sender layout; others use the receiver
 * layout, which adds the sender's name and photo. A long press on any row switches the whole list
 * into delete mode. From then on every bubble shows a checkbox whose tick is stored on the message
 * and reported by id to the delete listener. A plain tap passes the message's id and text to the
 * click listener. All listeners are optional and set after construction.
 */
package com.gallanix.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gallanix.model.ChatMessage;
import com.gallanix.progressreport285.R;
import com.gallanix.util.DateTimeUtils;
import com.gallanix.util.OnClickListener;
import com.gallanix.util.OnDeleteChatListener;
import com.gallanix.util.OnLoadMoreListener;
import com.gallanix.util.OnLongClickListener;

import java.util.ArrayList;

public class ChatMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private ArrayList<ChatMessage> messageList;
    /**
     * getItemViewType returns one of these two values, and both onCreateViewHolder and
     * onBindViewHolder branch on them.
     */
    private static final int VIEW_TYPE_MESSAGE_SENT = 1;
    private static final int VIEW_TYPE_MESSAGE_RECEIVED = 2;
    Context context;
    public final int TYPE_ITEM = 0;
    public final int TYPE_LOAD = 1;
    OnDeleteChatListener onDeleteChatListener;
    OnLongClickListener onLongClickListener;
    OnClickListener onClickListener;
    /**
     * Read by both holders' bind to show or hide the checkboxes. Nothing in this adapter sets it
     * back to false, so a caller leaving delete mode must clear it and refresh.
     */
    public boolean flgDelete = false;
    private ProgressDialog progressdialog;
    OnLoadMoreListener loadMoreListener;
    boolean isLoading = false, isMoreDataAvailable = true;
    /**
     * Compared as a decimal string: UID 42 matches sender id "42" but not "042".
     */
    private int UID;

    public ChatMessageAdapter(Context context, ArrayList<ChatMessage> messageList, int UID)
    {
        this.context = context;
        this.messageList = messageList;
        this.UID = UID;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {

        final ChatMessage message = messageList.get(position);
        // The holder's type is the one getItemViewType returned for this position, so each cast
        // matches the holder that onCreateViewHolder built.
        switch (holder.getItemViewType()) {

            case VIEW_TYPE_MESSAGE_SENT:
                ((SentMessageHolder) holder).bind(message);
                break;
            case VIEW_TYPE_MESSAGE_RECEIVED:
                ((ReceivedMessageHolder) holder).bind(message);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickListener != null){
                    // Looks up the message at the bound position when the tap happens and passes
                    // its id and text.
                    onClickListener.onClick(messageList.get(position).getmMessageId(),messageList.get(position).getmMessageText());
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onLongClickListener != null) {
                    // Delete mode is switched on and every row rebound before the listener hears
                    // of it, so all checkboxes are already visible. Returning true consumes the
                    // press, so the tap listener does not fire as well. With no long-click
                    // listener set, the press does nothing.
                    flgDelete = true;
                    notifyDataChanged();
                    onLongClickListener.onLongClick();
                }
                return true;
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder viewHolder = null;

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Any type other than sent gets the receiver layout.
        if (viewType == VIEW_TYPE_MESSAGE_SENT)
        {
            View view = layoutInflater.inflate(R.layout.custom_chat_sender_message, parent, false);
            viewHolder = new SentMessageHolder(view);
        }
        else
        {
            View view = layoutInflater.inflate(R.layout.custom_chat_receiver_message, parent, false);
            viewHolder = new ReceivedMessageHolder(view);
        }

        return viewHolder;
    }

    /**
     * A long press enters delete mode only while this listener is set.
     */
    public void setOnLongClickListener(OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    @Override
    public int getItemViewType(int position) {

        // Determine the viewType based on sender
        if (messageList.get(position).getmSenderId().equals(String.valueOf(UID)))
            return VIEW_TYPE_MESSAGE_SENT;
        else
            return VIEW_TYPE_MESSAGE_RECEIVED;
    }

    @Override
    public int getItemCount() {
        return messageList.size();
    }

    /**
     * Receives the message id on every checkbox change in either holder.
     */
    public void setOnDeleteChatListener(OnDeleteChatListener onDeleteChatListener){
        this.onDeleteChatListener = onDeleteChatListener;
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    public void notifyDataChanged(){
        notifyDataSetChanged();
        isLoading = false;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener){
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Holder for the current user's own messages; its bind sets the text, time and delete checkbox
     * but no sender name or photo.
     */
    private class SentMessageHolder extends RecyclerView.ViewHolder {
        TextView messageText, timeText, nameText;
        CheckBox chDelete;

        SentMessageHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.text_message_name);
            messageText = (TextView) itemView.findViewById(R.id.text_message_body);
            timeText = (TextView) itemView.findViewById(R.id.text_message_time);
            chDelete = (CheckBox) itemView.findViewById(R.id.chDelete);
        }

        void bind(final ChatMessage message) {

            // INVISIBLE rather than GONE keeps the checkbox's space, so the bubble does not shift
            // when delete mode turns on.
            if(flgDelete) {
                chDelete.setVisibility(View.VISIBLE);
            } else {
                chDelete.setVisibility(View.INVISIBLE);
            }
            messageText.setText(message.getmMessageText());
            // Rewrites the stored timestamp as day/month/year with hours and minutes.
            timeText.setText(DateTimeUtils.changeDateTimeFormat(message.getmMessageCreatedDate(), "yyyy-MM-dd HH:mm:ss","dd/MM/yyyy HH:mm"));
            // The tick comes from the message, not the view, so a recycled holder shows this
            // message's own state; the old listener is dropped first so that setting it reports
            // nothing. Each check or uncheck reports the message id, so the receiver sees both
            // directions as the same call.
            chDelete.setOnCheckedChangeListener(null);
            chDelete.setChecked(message.getmIsSelected());
            chDelete.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    message.setmIsSelected(isChecked);
                    Log.d("Messgae_Delete", message.getmMessageId());
                    if (onDeleteChatListener != null) {
                        onDeleteChatListener.onDeleteChat(message.getmMessageId());
                    }
                }
            });
        }
    }

    /**
     * Holder for other people's messages; it adds the sender's name and profile picture to the
     * text, time and checkbox.
     */
    private class ReceivedMessageHolder extends RecyclerView.ViewHolder {
        TextView messageText, timeText, nameText;
        ImageView profileImage;
        CheckBox chDelete;

        ReceivedMessageHolder(View itemView) {
            super(itemView);
            messageText = (TextView) itemView.findViewById(R.id.text_message_body);
            timeText = (TextView) itemView.findViewById(R.id.text_message_time);
            nameText = (TextView) itemView.findViewById(R.id.text_message_name);
            profileImage = (ImageView) itemView.findViewById(R.id.image_message_profile);
            chDelete = (CheckBox) itemView.findViewById(R.id.chDelete);
        }

        void bind(final ChatMessage message) {

            if(flgDelete) {
                chDelete.setVisibility(View.VISIBLE);
            } else {
                chDelete.setVisibility(View.INVISIBLE);
            }
            messageText.setText(message.getmMessageText());
            timeText.setText(DateTimeUtils.changeDateTimeFormat(message.getmMessageCreatedDate(), "yyyy-MM-dd HH:mm:ss","dd/MM/yyyy HH:mm"));
            nameText.setText(message.getmSenderName());

            // getmSenderPhoto() must be non-null. When it is empty, the default icon replaces
            // whatever a recycled holder last loaded.
            if(!message.getmSenderPhoto().isEmpty())
                Glide.with(context).load(message.getmSenderPhoto()).apply(RequestOptions.circleCropTransform()).into(profileImage);
            else {
                // Clearing cancels any load still running for this view, so a slow photo for an
                // earlier message cannot land on top of the default icon.
                Glide.with(context).clear(profileImage);
                profileImage.setImageResource(R.drawable.ic_account_circle_black_48px);
            }

            // As in the sent holder, the tick comes from the message.
            chDelete.setOnCheckedChangeListener(null);
            chDelete.setChecked(message.getmIsSelected());
            chDelete.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    message.setmIsSelected(isChecked);
                    onDeleteChatListener.onDeleteChat(message.getmMessageId());
                }
            });
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivUser;
        public AppCompatTextView txt_message;
        public CheckBox chDelete;
        public RelativeLayout relativedeletestudent,relativecreatestudent;

        public MyViewHolder(View view)
        {
            super(view);
            txt_message = (AppCompatTextView)view.findViewById(R.id.txt_massage);
            chDelete = (CheckBox)view.findViewById(R.id.chDelete);
        }
    }

    /**
     * Holder for a loading row; it has no views to bind.
     */
    static class LoadHolder extends RecyclerView.ViewHolder{

        public LoadHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Receives the id and text of a tapped message; while it is unset, taps are ignored.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

}
