/*
 * Covers the conversation screen: sending, delivery to the other side, deleting own messages,
 * reused rows and the list of readers. Most tests open an existing thread through the chat list;
 * the send helper types, taps send and waits for the message to appear. Several tests switch
 * accounts by logging in again, so a message sent by one account is read back through another.
 */
package com.gallanix.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallanix.adapter.ChatMessageAdapter;
import com.gallanix.model.ChatMessage;
import com.gallanix.progressreport285.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Job 4: the conversation: messages, sending, deleting, who read a message.
 */
public class ChatActivityTest extends ChatTestCase {

    /**
     * Returns only after the sent text shows in the message list, so callers can look up its row
     * right away.
     */
    private static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.edMessage)).setText(text);
        chat.findViewById(R.id.ivSend).performClick();
        RecyclerView rv = chat.findViewById(R.id.rvChatMessage);
        waitFor(() -> texts(rv, R.id.text_message_body).contains(text));
    }

    @Test
    public void theFirstMessageToAStudentStartsTheirThreadAndLaterChatsGoOnInIt() {
        AddChatUserActivity picker = picker(logIn("admin@example.edu", "admin123"));
        row(picker.findViewById(R.id.rvChatList), R.id.txt_student_name, "Tara Student").performClick();
        ChatActivity chat = next(picker, ChatActivity.class);
        send(chat, "Hello Tara");
        // A sent message clears the input field.
        assertEquals("", ((EditText) chat.findViewById(R.id.edMessage)).getText().toString());

        ChatListActivity list = chatList(logIn("student2@example.edu", "student234"), 1);
        // The receiving student's thread is named after the sender's display name.
        ChatActivity tara = openThread(list, "Example Academy Admin");
        View received = row(tara.findViewById(R.id.rvChatMessage), R.id.text_message_body, "Hello Tara");
        assertEquals("Example Academy Admin", text(received, R.id.text_message_name));

        // Picking the same student again reaches the thread the first message created, so both
        // messages are listed in order.
        picker = picker(logIn("admin@example.edu", "admin123"));
        row(picker.findViewById(R.id.rvChatList), R.id.txt_student_name, "Tara Student").performClick();
        chat = next(picker, ChatActivity.class);
        send(chat, "Second note");
        assertEquals(List.of("Hello Tara", "Second note"), texts(chat.findViewById(R.id.rvChatMessage), R.id.text_message_body));
    }

    @Test
    public void aStudentWithoutAnAccountCannotBeMessaged() {
        AddChatUserActivity picker = picker(logIn("admin@example.edu", "admin123"));
        row(picker.findViewById(R.id.rvChatList), R.id.txt_student_name, "Uma Learner").performClick();
        ChatActivity chat = next(picker, ChatActivity.class);
        ((EditText) chat.findViewById(R.id.edMessage)).setText("Hello Uma");
        chat.findViewById(R.id.ivSend).performClick();
        // The server refuses a student with no app account, and its reason is shown as a toast.
        waitFor(() -> "Failed, A selected student has no app account.".equals(ShadowToast.getTextOfLatestToast()));
        // A refused send adds no row.
        assertTrue(rows(chat.findViewById(R.id.rvChatMessage)).isEmpty());
    }

    @Test
    public void longPressTicksOwnMessagesAndDeletesThem() {
        ChatActivity chat = openThread(chatList(logIn("admin@example.edu", "admin123"), 0), "Sam Student");
        RecyclerView rv = chat.findViewById(R.id.rvChatMessage);
        send(chat, "Sent by mistake");

        View mine = row(rv, R.id.text_message_body, "Sent by mistake");
        // A long press turns on delete mode and shows the delete button.
        mine.performLongClick();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.ivDelete).getVisibility());
        row(rv, R.id.text_message_body, "Sent by mistake").findViewById(R.id.chDelete).performClick();
        chat.findViewById(R.id.ivDelete).performClick();
        waitFor(() -> !texts(rv, R.id.text_message_body).contains("Sent by mistake"));
        // After the delete, delete mode ends and the button is hidden again.
        assertEquals(View.GONE, chat.findViewById(R.id.ivDelete).getVisibility());
        // Messages that were not ticked stay in the list.
        assertTrue(texts(rv, R.id.text_message_body).contains("Yes, I will."));
    }

    /** A ticked row reused for another message shows that message's own tick; only the ticked one goes. */
    @Test
    public void aReusedRowShowsTheTickOfItsOwnMessage() {
        ChatActivity chat = openThread(chatList(logIn("admin@example.edu", "admin123"), 0), "Sam Student");
        RecyclerView rv = chat.findViewById(R.id.rvChatMessage);
        String hello = "Hello Sam, please bring your maths notebook tomorrow.";
        send(chat, "Tick me");
        row(rv, R.id.text_message_body, "Tick me").performLongClick();
        row(rv, R.id.text_message_body, "Tick me").findViewById(R.id.chDelete).performClick();

        // Rebinds the holder of the ticked row to another message's position, as happens when the
        // list reuses a row.
        RecyclerView.ViewHolder holder = rv.getChildViewHolder(row(rv, R.id.text_message_body, "Tick me"));
        rv.getAdapter().onBindViewHolder(holder, rv.getChildAdapterPosition(row(rv, R.id.text_message_body, hello)));
        // The reused row must show the new message's own unticked state, not the tick left from
        // the previous message.
        assertFalse(((CheckBox) holder.itemView.findViewById(R.id.chDelete)).isChecked());
        chat.findViewById(R.id.ivDelete).performClick();
        waitFor(() -> !texts(rv, R.id.text_message_body).contains("Tick me"));
        // Only the ticked message is deleted; the message that borrowed its row survives.
        assertTrue(texts(rv, R.id.text_message_body).contains(hello));
    }

    /** A row reused for a sender without a photo shows the default icon, not the last sender's photo. */
    @Test
    public void aReusedRowDropsTheLastSendersPhoto() throws Exception {
        ChatActivity chat = openThread(chatList(logIn("admin@example.edu", "admin123"), 0), "Sam Student");
        File photo = new File(chat.getCacheDir(), "sender.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A small PNG in the cache folder gives the first message a photo that can actually be
            // loaded.
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<ChatMessage> messages = new ArrayList<>();
        // Two messages from the same sender: the first points at the photo file, the second has an
        // empty photo.
        for (String sender : new String[]{photo.getAbsolutePath(), ""}) {
            JsonObject message = new JsonObject();
            message.addProperty("sender_id", "4");
            message.addProperty("msg_created_date", "2024-06-03 09:06:00");
            message.addProperty("sender_photo", sender);
            messages.add(new Gson().fromJson(message, ChatMessage.class));
        }
        RecyclerView rv = chat.findViewById(R.id.rvChatMessage);
        // A fresh adapter over just these two messages, so position 0 is the one with the photo.
        rv.setAdapter(new ChatMessageAdapter(chat, messages, 1));
        RecyclerView.ViewHolder holder = rv.getChildViewHolder(rows(rv).get(0));
        ImageView image = holder.itemView.findViewById(R.id.image_message_profile);
        // The drawable shown before the photo loads; the wait below ends once a different drawable
        // replaces it.
        Drawable icon = image.getDrawable();
        waitFor(() -> image.getDrawable() != null && image.getDrawable() != icon);
        Drawable sendersPhoto = image.getDrawable();
        // Binds the same row to the message without a photo, then runs the looper so pending image
        // work finishes before the check.
        rv.getAdapter().onBindViewHolder(holder, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The row must no longer show the first sender's photo.
        assertNotSame(sendersPhoto, image.getDrawable());
    }

    @Test
    public void anotherMembersMessageIsNotDeleted() {
        ChatActivity chat = openThread(chatList(logIn("admin@example.edu", "admin123"), 0), "Sam Student");
        RecyclerView rv = chat.findViewById(R.id.rvChatMessage);
        row(rv, R.id.text_message_body, "Yes, I will.").performLongClick();
        // The long press only turned on delete mode; with nothing ticked, delete asks for a
        // selection.
        chat.findViewById(R.id.ivDelete).performClick();
        assertEquals("Please select messages.", dialogMessage());

        row(rv, R.id.text_message_body, "Yes, I will.").findViewById(R.id.chDelete).performClick();
        chat.findViewById(R.id.ivDelete).performClick();
        // Ticking another member's message gets past the local check, but the server refuses and
        // the message stays.
        waitFor(() -> "Failed, You can delete only your own messages.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(texts(rv, R.id.text_message_body).contains("Yes, I will."));
    }

    @Test
    public void tappingAMessageShowsWhoReadItAndWhen() {
        ChatActivity chat = openThread(chatList(logIn("admin@example.edu", "admin123"), 0), "Class 10 Notices");
        row(chat.findViewById(R.id.rvChatMessage), R.id.text_message_body, "The class test is on Friday.").performClick();
        // Waits until the shown dialog contains its readers list, not just until a dialog is up.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView readers = find(dialog.getWindow().getDecorView(), RecyclerView.class);
        assertEquals(List.of("Sam Student", "Tara Student"), texts(readers, R.id.txt_student_name));
        // The first reader shows a read time in day/month/year hour:minute form; the second shows
        // an empty time.
        assertEquals(List.of("02/06/2024 19:30", ""), texts(readers, R.id.txt_last_message));
        // The message's own sender is not listed among its readers.
        assertFalse(texts(readers, R.id.txt_student_name).contains("Example Academy Admin"));
    }
}
