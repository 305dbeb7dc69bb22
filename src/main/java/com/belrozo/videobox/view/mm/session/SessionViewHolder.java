/*
 * Binds one chat-session row of a RecyclerView list. The constructor looks up the optional child
 * views once, and bind fills them from a SessionItem plus messenger state taken from PTApp. bind
 * does nothing when no messenger is available, so the row keeps whatever an earlier bind left in
 * it. Each block checks its own view for null, so a layout that lacks a view still binds the rest.
 * The contact-requests session is detected by matching its id against the messenger's
 * contact-requests session ID, and it gets its own avatar, accessibility title, unread-dot and
 * count handling.
 */
package com.belrozo.videobox.view.mm.session;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.ContactUtil;
import com.belrozo.videobox.util.MessengerUtil;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.PresenceStateView;
import com.belrozo.videobox.view.mm.SessionItem;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMEllipsisTextView;
import us.zoom.videomeetings.R;

public final class SessionViewHolder extends RecyclerView.ViewHolder {

    /**
     * Used for every string lookup, resource lookup and time formatting in bind.
     */
    @NonNull
    private Context context;
    @Nullable
    private ZMEllipsisTextView titleView;
    @Nullable
    private TextView messageView;
    @Nullable
    private TextView timeView;
    @Nullable
    private TextView noteBubbleView;
    @Nullable
    private View unreadBubbleView;
    @Nullable
    private PresenceStateView presenceView;
    @Nullable
    private ImageView e2eFlagView;
    @Nullable
    private ImageView bellView;
    @Nullable
    private TextView externalUserView;
    @Nullable private AvatarView avatarView;

    /**
     * Any id missing from the inflated layout leaves its field null, and bind then skips that part
     * of the row.
     */
    public SessionViewHolder(@NonNull View itemView, @NonNull Context context) {
        super(itemView);
        this.context = context;

        avatarView = itemView.findViewById(R.id.avatarView);
        titleView = itemView.findViewById(R.id.txtTitle);
        messageView = itemView.findViewById(R.id.txtMessage);
        timeView = itemView.findViewById(R.id.txtTime);
        noteBubbleView = itemView.findViewById(R.id.txtNoteBubble);
        presenceView = itemView.findViewById(R.id.imgPresence);
        e2eFlagView = itemView.findViewById(R.id.imgE2EFlag);
        bellView = itemView.findViewById(R.id.imgBell);
        unreadBubbleView = itemView.findViewById(R.id.unreadBubble);
        externalUserView = itemView.findViewById(R.id.txtExternalUser);
    }

    public final void bind(@NonNull SessionItem sessionItem) {
        //This is for My Notes
        boolean isMyNoteSession = MessengerUtil.isMyNotes(sessionItem.getSessionId());
        // The early return comes before any view is touched, so a recycled row shows the previous
        // session's content while the messenger is unavailable.
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }

        String contactRequestsSessionId = zoomMessenger.getContactRequestsSessionID();

        if (avatarView != null) {
            AvatarView.ParamsBuilder avatarParams = null;
            // Precedence is contact requests, then a one-to-one session with an address-book item,
            // then a group. A one-to-one session without an address-book item passes null to show.
            if (ZmStringUtils.isSameString(contactRequestsSessionId, sessionItem.getSessionId())) {
                avatarParams = new AvatarView.ParamsBuilder()
                    .setResource(R.drawable.zm_im_contact_request, null);
            } else if (!sessionItem.isGroup() && sessionItem.getAddrBookItem() != null) {
                avatarParams = sessionItem.getAddrBookItem().getAvatarParamsBuilder();
            } else if (sessionItem.isGroup()) {
                avatarParams = new AvatarView.ParamsBuilder().setResource(R.drawable.zm_ic_avatar_group, null);
            }
            avatarView.show(avatarParams);
        }

        if (titleView != null && sessionItem.getTitle() != null) {
            if (externalUserView != null) {
                externalUserView.setVisibility(View.GONE);
            }
            // My Notes formats the title into a template with a middle ellipsis, and this branch
            // sets no content description.
            if (isMyNoteSession) {
                titleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                titleView.setText(context.getString(R.string.zm_mm_msg_my_notes_65147, sessionItem.getTitle()));
            } else {
                // name feeds only the accessibility description. The visible text is always the
                // raw title set further down.
                String name = "";
                if (!sessionItem.isGroup()) {
                    IMAddrBookItem item = sessionItem.getAddrBookItem();
                    if (item != null && externalUserView != null) {
                        // Account status 1 and 2 take precedence over the external badge. The
                        // label is hidden above for every row, so a recycled row does not keep it.
                        if (item.getAccountStatus() == 1) {
                            externalUserView.setText(R.string.zm_lbl_icon_deactivated_147326);
                            externalUserView.setContentDescription(
                                    context.getResources().getString(R.string.zm_lbl_deactivated_acc_147326));
                            externalUserView.setVisibility(View.VISIBLE);
                        } else if (item.getAccountStatus() == 2) {
                            externalUserView.setText(R.string.zm_lbl_icon_deleted_147326);
                            externalUserView.setContentDescription(
                                    context.getResources().getString(R.string.zm_lbl_deleted_acc_147326));
                            externalUserView.setVisibility(View.VISIBLE);
                        } else if (item.isExternalUser()) {
                            externalUserView.setText(R.string.zm_lbl_external_128508);
                            externalUserView.setContentDescription(
                                    context.getResources().getString(R.string.zm_lbl_external_acc_128508));
                            externalUserView.setVisibility(View.VISIBLE);
                        } else {
                            externalUserView.setVisibility(View.GONE);
                        }
                    }
                    name = sessionItem.getTitle();
                } else {
                    // Inside this group branch, only the contact-requests session keeps its raw
                    // title as the description. Every other group gets the group template.
                    if (TextUtils.equals(contactRequestsSessionId, sessionItem.getSessionId())) {
                        name = sessionItem.getTitle();
                    } else {
                        // other session,use group template
                        name = context.getResources().getString(
                                R.string.zm_accessibility_group_pre_77383, sessionItem.getTitle());
                    }
                }
                titleView.setEllipsisText(sessionItem.getTitle(), 0);
                titleView.setContentDescription(name);
            }
        }

        if (messageView != null) {
            messageView.setVisibility(View.VISIBLE);
            // A draft takes priority over the latest message. A null latest message becomes an
            // empty string, so the previous row's text is cleared.
            if (sessionItem.hasDraft()) {
                messageView.setText(sessionItem.getDraft());
            } else {
                messageView.setText(sessionItem.getLatestMessage() != null ? sessionItem.getLatestMessage() : "");
            }
        }

        if (unreadBubbleView != null) {
            // The plain dot shows only for a group, other than contact requests, that has unread
            // messages but no @-mentions and no manual unread marks. Those other cases go to the
            // numeric bubble instead. For example, a group with 5 unread, 0 at-me and 0 marked
            // shows the dot, and its count below is 0+0, so the bubble hides.
            if (sessionItem.getUnreadAtMeCount() == 0 && sessionItem.getUnreadMessageCount() > 0 && sessionItem.getMarkUnreadMessageCount() <= 0 && sessionItem.isGroup() && !TextUtils.equals(contactRequestsSessionId, sessionItem.getSessionId())) {
                unreadBubbleView.setContentDescription(context.getResources().getString(R.string.zm_mm_lbl_new_message_14491));
                unreadBubbleView.setVisibility(View.VISIBLE);
            } else {
                unreadBubbleView.setVisibility(View.GONE);
            }
        }

        if (noteBubbleView != null) {

            // A group counts only @-mentions, while a one-to-one chat counts all unread messages.
            // Manually marked-unread messages are added to either. For example, a one-to-one chat
            // with 3 unread and 1 marked shows 4.
            int unReadMsgCount = sessionItem.isGroup() ? sessionItem.getUnreadAtMeCount() : sessionItem.getUnreadMessageCount();

            unReadMsgCount = unReadMsgCount + sessionItem.getMarkUnreadMessageCount();

            // The contact-requests session replaces that sum with its plain unread count and
            // ignores marks.
            if (TextUtils.equals(contactRequestsSessionId, sessionItem.getSessionId())) {
                unReadMsgCount = sessionItem.getUnreadMessageCount();
            }
            if (unReadMsgCount == 0) {
                noteBubbleView.setVisibility(View.GONE);
            } else {

                // The text is capped, so 150 shows "99+", but the description below still uses the
                // full count.
                noteBubbleView.setText(
                    unReadMsgCount > 99 ? "99+" : String.valueOf(unReadMsgCount));

                noteBubbleView.setVisibility(View.VISIBLE);

                // The plural form is chosen by the count, and the format receives an empty string
                // followed by the count.
                String countContent = context.getResources().getQuantityString(
                        R.plurals.zm_msg_notification_unread_num_8295, unReadMsgCount, "",
                        unReadMsgCount);
                noteBubbleView.setContentDescription(countContent);
            }
        }

        // isInEditMode is true inside the layout editor. A timestamp of 0 or less clears the time
        // text.
        if (timeView != null && !timeView.isInEditMode()) {
            if (sessionItem.getTimeStamp() > 0) {
                timeView.setText(
                        SessionItem.formatTime(context, sessionItem.getTimeStamp()));
            } else {
                timeView.setText("");
            }
        }

        // The bell shows only when the one-to-one contact resolves to a buddy; every row still sets
        // its bell, E2E flag and muted icon, so a recycled row keeps none of the previous session's.
        if (!sessionItem.isGroup()) {//One-to-One Chat

            IMAddrBookItem item = sessionItem.getAddrBookItem();
            // When item is null, the buddy lookup is skipped and zoomBuddy stays null.
            ZoomBuddy zoomBuddy = item == null ? null : zoomMessenger.getBuddyWithJID(item.getJid());
            if (zoomBuddy != null) {
                IMAddrBookItem.fromZoomBuddy(zoomBuddy);
            }

            // The E2E flag is always hidden for one-to-one rows.
            if (e2eFlagView != null) {
                e2eFlagView.setVisibility(View.GONE);
            }

            ContactUtil.getInstance();
            // zoomBuddy can only be non-null when item is non-null, so the short-circuit keeps
            // item.getJid() from running on null.
            boolean bellEnable = zoomBuddy != null && ContactUtil.isBellEnabled(item.getJid());

            if (bellView != null) {
                // The bell needs both the contact's bell setting and the session not hiding it.
                bellView.setVisibility(bellEnable && !sessionItem.isBellHidden() ? View.VISIBLE : View.GONE);
            }
        } else {//Group Chat
            if (bellView != null) {
                bellView.setVisibility(View.GONE);
            }
            if (e2eFlagView != null) {
                e2eFlagView.setVisibility(sessionItem.isE2E() ? View.VISIBLE : View.GONE);
            }
        }

        if (titleView != null) {
            // Passing 0 for the other sides clears all compound drawables, so a recycled title
            // loses an old muted icon and shows it on the end side only when muted.
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, sessionItem.isMuted() ? R.drawable.zm_notifications_off : 0, 0);
        }
    }
}
