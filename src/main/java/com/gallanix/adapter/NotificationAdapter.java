/*
 * Shows notification records as RecyclerView rows, picking the icon and visible fields by type
 * (sms, email, audio or other) and colouring the delivery status. Audio rows have Play and Pause
 * buttons that share one MediaPlayer across the adapter. The fields playing and paused record
 * which row holds that player, and each bind draws its buttons from them. showPlay gives up that
 * hold and redraws the row; it runs when audio ends, on error, and before a new file starts. As in
 * the meeting list, binding the last row asks for the next page once, until notifyDataChanged
 * clears the guard.
 */
package com.gallanix.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.gallanix.api.DataAPI;
import com.gallanix.model.NotificationModel;
import com.gallanix.progressreport285.R;
import com.gallanix.shared.UserShared;
import com.gallanix.util.OnLoadMoreListener;
import com.gallanix.util.Utils;

import java.io.IOException;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {

    OnLoadMoreListener loadMoreListener;
    boolean isLoading = false;
    boolean isMoreDataAvailable = true;
    Context context;
    private List<NotificationModel> notificationModelList;
    private DataAPI dataAPI;
    private UserShared userShared;
    private ProgressDialog progressdialog;
    /**
     * The one player every audio row shares; its prepared and error listeners are set once in the
     * constructor, and its completion listener on each bind.
     */
    private MediaPlayer mp = new MediaPlayer();
    /**
     * The row whose audio the player holds, from its Play until the audio ends, and whether it is
     * paused there.
     */
    private NotificationModel playing;
    private boolean paused;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_name,txt_date_time,txt_message_content,txt_mobile_no,txt_delivery_status,txt_call_duration;
        public ImageView img_icon;
        public LinearLayout linAudioView;
        public ImageView btnPlay, btnPause;
        public MyViewHolder(View view) {
            super(view);
            txt_name=view.findViewById(R.id.txt_name);
            txt_date_time=view.findViewById(R.id.txt_date_time);
            txt_message_content=view.findViewById(R.id.txt_message_content);
            txt_mobile_no=view.findViewById(R.id.txt_mobile_no);
            txt_delivery_status=view.findViewById(R.id.txt_delivery_status);
            txt_call_duration = view.findViewById(R.id.txt_call_duration);
            img_icon=view.findViewById(R.id.img_icon);
            linAudioView = view.findViewById(R.id.media_controller);
            btnPlay = view.findViewById(R.id.btnPlay);
            btnPause = view.findViewById(R.id.btnPause);
      }
    }

    public NotificationAdapter(Context context, List<NotificationModel> notificationModelList) {
        this.context=context;
        this.notificationModelList = notificationModelList;
        userShared = new UserShared(context);
        // The prepareAsync call in playSong finishes here, so playback begins as soon as the
        // source is ready.
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                player.start();
            }
        });
        // An audio file that cannot be played sets its row back to Play.
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer player, int what, int extra) {
                showPlay();
                // Returning true marks the error as handled, so the player does not then call the
                // completion listener as well.
                return true;
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_notification, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Paging trigger: with 20 items, binding position 19 calls onLoadMore once, if more data
        // is flagged and no load is pending.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }

        final NotificationModel notificationModel=notificationModelList.get(position);
        // Types are matched exactly and with case, so "SMS" would fall to the last branch, which
        // hides the number, status, audio controls and call length.
        if(notificationModel.getNotificationType().equals("sms")){
            holder.img_icon.setImageResource(R.drawable.ic_textsms_black_24dp);
            holder.txt_mobile_no.setVisibility(View.VISIBLE);
            holder.txt_delivery_status.setVisibility(View.VISIBLE);
            holder.linAudioView.setVisibility(View.GONE);
            holder.txt_call_duration.setVisibility(View.GONE);
            // The number set here is replaced below by the user type check.
            holder.txt_mobile_no.setText(notificationModel.getDeviceId());
        }else if(notificationModel.getNotificationType().equals("email")){
            holder.img_icon.setImageResource(R.drawable.ic_mail);
            holder.txt_mobile_no.setVisibility(View.VISIBLE);
            holder.txt_delivery_status.setVisibility(View.VISIBLE);
            holder.linAudioView.setVisibility(View.GONE);
            holder.txt_call_duration.setVisibility(View.GONE);
            holder.txt_mobile_no.setText(notificationModel.getDeviceId());
        }
        else if(notificationModel.getNotificationType().equals("audio")){
            // Audio rows show every field; their number and texts are filled in below.
            holder.txt_mobile_no.setVisibility(View.VISIBLE);
            holder.txt_delivery_status.setVisibility(View.VISIBLE);
            holder.linAudioView.setVisibility(View.VISIBLE);
            holder.txt_call_duration.setVisibility(View.VISIBLE);
            holder.img_icon.setImageResource(R.drawable.ic_call);
        }
        else{
            holder.txt_mobile_no.setVisibility(View.GONE);
            holder.txt_delivery_status.setVisibility(View.GONE);
            holder.linAudioView.setVisibility(View.GONE);
            holder.txt_call_duration.setVisibility(View.GONE);
            holder.img_icon.setImageResource(R.drawable.ic_notifications_active_black_24dp);
        }

        holder.txt_name.setText(notificationModel.getStudentName());
        holder.txt_date_time.setText(notificationModel.getDate());
        // Faculty users see the number through Utils.hideNumberFormat; all other users see it as
        // stored.
        if(userShared.getUserData().getUserType().equals("faculty")){
            holder.txt_mobile_no.setText(Utils.hideNumberFormat(notificationModel.getDeviceId()));
        }else{
            holder.txt_mobile_no.setText(notificationModel.getDeviceId());
        }
        if(notificationModel.getNotificationType().equals("audio")){
                // An empty duration is shown as 0 Sec rather than a number missing before "Sec".
                if (notificationModel.getmCallduration().isEmpty()) {
                    holder.txt_call_duration.setText("Call Length : 0 Sec");
                } else {
                    holder.txt_call_duration.setText("Call Length : " + notificationModel.getmCallduration() + " Sec");
                }

                holder.txt_message_content.setText("Listen for  : " + notificationModel.getmCallLength() + " Sec");
                // "B" in any case is written out as Busy. "Ans" and every other status are shown
                // as received, so the first and last branches print the same text.
                if (notificationModel.getmCallStatus().equalsIgnoreCase("Ans")) {
                    holder.txt_delivery_status.setText("Attending : " + notificationModel.getmCallStatus());
                } else if (notificationModel.getmCallStatus().equalsIgnoreCase("B")) {
                    holder.txt_delivery_status.setText("Attending : Busy");
                } else {
                    holder.txt_delivery_status.setText("Attending : " + notificationModel.getmCallStatus());
                }

        } else{
            holder.txt_message_content.setText(notificationModel.getNotificationContent());
            holder.txt_delivery_status.setText(notificationModel.getDeliveryStatus());
        }

        // The colour follows the delivery status for every type, even audio rows whose text shows
        // the call status: green for delivered, the file picker library's dark primary colour for
        // pending, red otherwise.
        if(notificationModel.getDeliveryStatus().equals("delivered"))
            holder.txt_delivery_status.setTextColor(Color.rgb(51,135,93));
        else if(notificationModel.getDeliveryStatus().equals("pending"))
            holder.txt_delivery_status.setTextColor(ContextCompat.getColor(context, droidninja.filepicker.R.color.colorPrimaryDark));
        else
            holder.txt_delivery_status.setTextColor(Color.rgb(135,51,51));

        // A row shows Pause only while its own audio plays or loads.
        boolean showPause = notificationModel == playing && !paused;
        // Example: while row A plays and is not paused, A shows Pause and every other row shows
        // Play; once A is paused, A shows Play again on its next bind.
        holder.btnPlay.setVisibility(showPause ? View.GONE : View.VISIBLE);
        holder.btnPause.setVisibility(showPause ? View.VISIBLE : View.GONE);
        holder.btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //set visibility of pause button
                holder.btnPlay.setVisibility(View.GONE);
                holder.btnPause.setVisibility(View.VISIBLE);
                //start playback, or go on where this row's audio was paused
                if (notificationModel == playing && paused) {
                    mp.start();
                } else {
                    // Before this row takes the player, showPlay redraws the row that held it so
                    // its Pause turns back to Play; it also clears playing, which is then set to
                    // this row.
                    showPlay();
                    playing = notificationModel;
                    playSong(notificationModel.getmNotificationFile());
                }
                paused = false;

            }
        });

        holder.btnPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //set visibility of play button
                holder.btnPlay.setVisibility(View.VISIBLE);
                holder.btnPause.setVisibility(View.GONE);
                //pause playback; audio still loading is dropped
                if (mp.isPlaying()) {
                    mp.pause();
                    paused = true;
                } else {
                    mp.reset();
                    playing = null;
                }

            }
        });

        // Replaced on every bind; it sets back the row that was playing, wherever it is bound now.
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                //set visibility of play button
                showPlay();
                //stop playback
                player.stop();

            }
        });

    }

    /**
     * reset must come first so the shared player can take a new source after a previous play or
     * stop. The audio loads in the background and starts once it is ready. Only IOException is
     * caught, so other setDataSource failures propagate.
     */
    private void playSong(String audio){
        try {
            mp.reset();
            mp.setDataSource(audio);
            mp.prepareAsync();
        } catch (IOException e) {
            Log.v(context.getString(omrecorder.R.string.app_name), String.valueOf(e));
            showPlay();
        }
    }

    /**
     * Frees the player once the screen that shows the list is gone.
     */
    public void release() {
        mp.release();
    }

    /**
     * Sets the row whose audio the player held back to Play.
     */
    private void showPlay() {
        // indexOf finds the row in the current list even after items have moved; if playing is
        // null or no longer in the list, the result is -1 and no row is redrawn.
        int row = notificationModelList.indexOf(playing);
        playing = null;
        if (row >= 0) {
            notifyItemChanged(row);
        }
    }

    @Override
    public int getItemCount() {
        return notificationModelList.size();
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /* notifyDataSetChanged is final method so we can't override it
         call adapter.notifyDataChanged(); after update the list
         */
    public void notifyDataChanged(){
        // Redraws every row and then clears the loading guard, so binding the new last row can ask
        // for another page.
        notifyDataSetChanged();
        isLoading = false;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener){
        this.loadMoreListener=loadMoreListener;
    }
}
