package com.gallanix.chat;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallanix.AppTestCase;
import com.gallanix.progressreport285.R;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat screens as a user reaches them, and their rows.
 */
abstract class ChatTestCase extends AppTestCase {

    /** The thread list as the homes open it: IS_STUDENT 0 from the institute home, 1 from the student home. */
    static ChatListActivity chatList(Activity home, int isStudent) {
        Intent intent = new Intent(home, ChatListActivity.class).putExtra("IS_STUDENT", isStudent);
        ChatListActivity list = Robolectric.buildActivity(ChatListActivity.class, intent).setup().get();
        RecyclerView rv = list.findViewById(R.id.rvChatList);
        // The adapter is attached only once the threads have loaded. Waiting for it makes the rows
        // readable as soon as this returns.
        waitFor(() -> rv.getAdapter() != null);
        return list;
    }

    /** The student picker, reached with the list's add button. */
    static AddChatUserActivity picker(Activity home) {
        ChatListActivity list = chatList(home, 0);
        list.findViewById(R.id.fbAddChatUser).performClick();
        AddChatUserActivity picker = next(list, AddChatUserActivity.class);
        RecyclerView rv = picker.findViewById(R.id.rvChatList);
        // Same wait as the list: the picker's adapter appears only after its students load.
        waitFor(() -> rv.getAdapter() != null);
        return picker;
    }

    /** The list's row with this name, tapped: its conversation, loaded. */
    static ChatActivity openThread(ChatListActivity list, String name) {
        row(list.findViewById(R.id.rvChatList), R.id.txt_student_name, name).performClick();
        ChatActivity chat = next(list, ChatActivity.class);
        // Waits for at least one message row. A thread with no messages would never satisfy this
        // wait.
        waitFor(() -> !rows(chat.findViewById(R.id.rvChatMessage)).isEmpty());
        return chat;
    }

    /** The rows the RecyclerView shows, laid out on a phone-sized screen. */
    static List<View> rows(RecyclerView rv) {
        // Views are not laid out on their own here, so the list is measured and laid out on a
        // 1080x1920 screen to create its child rows. Rows below that height are not children and
        // are not returned.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            rows.add(rv.getChildAt(i));
        }
        return rows;
    }

    /**
     * One text per laid-out row, in screen order. A row without a view of this id throws.
     */
    static List<String> texts(RecyclerView rv, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(rv)) {
            texts.add(text(row, id));
        }
        return texts;
    }

    static View row(RecyclerView rv, int id, String text) {
        for (View row : rows(rv)) {
            if (text(row, id).equals(text)) {
                return row;
            }
        }
        // The message lists the texts that were shown, so a miss is readable.
        throw new AssertionError("no row " + text + " in " + texts(rv, id));
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The first view of the type inside root. */
    static <T extends View> T find(View root, Class<T> type) {
        // Depth-first, checking root itself before its children. Returns null when nothing
        // matches.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
