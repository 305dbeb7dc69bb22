/*
 * Covers the student picker used to start a one-to-one chat: its list, its search, what it sends
 * to the chat screen, and how it copes with incomplete or missing data. The search filters the
 * adapter as the text changes, so each step waits for the rows to settle before checking them. The
 * last two tests swap in a hand-built adapter and an unreachable server.
 */
package com.gallanix.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.gallanix.adapter.ChatUserListAdapter;
import com.gallanix.model.Student;
import com.gallanix.progressreport285.R;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 2: picking one student for a new chat.
 */
public class AddChatUserTest extends ChatTestCase {

    @Test
    public void searchAndPickAStudentToOpenANewChat() {
        AddChatUserActivity picker = picker(logIn("admin@example.edu", "admin123"));
        RecyclerView rv = picker.findViewById(R.id.rvChatList);
        assertTrue(texts(rv, R.id.txt_student_name).containsAll(List.of("Sam Student", "Tara Student", "Uma Learner")));
        // The standard line joins the standard and stream with a fixed prefix.
        assertEquals("Std Class 11 Science", text(row(rv, R.id.txt_student_name, "Uma Learner"), R.id.txt_student_std));

        EditText search = picker.findViewById(R.id.edit_search_studentname);
        // The unfiltered row count is kept so that clearing the search can be checked against it.
        int shown = rv.getAdapter().getItemCount();
        // The search also matches batch names, so every row left belongs to the evening batch.
        search.setText("evening");
        waitFor(() -> !texts(rv, R.id.txt_student_name).contains("Sam Student"));
        assertTrue(texts(rv, R.id.txt_student_batch).stream().allMatch("Evening Batch"::equals));
        // Clearing and then repeating the same search checks that filtering still works after the
        // full list is restored.
        search.setText("");
        waitFor(() -> texts(rv, R.id.txt_student_name).size() == shown);
        search.setText("evening");
        waitFor(() -> !texts(rv, R.id.txt_student_name).contains("Sam Student"));
        row(rv, R.id.txt_student_name, "Uma Learner").performClick();

        // Peeking leaves the intent queued, so next below can still take it and open the chat.
        Intent intent = shadowOf(picker).peekNextStartedActivity();
        // A chat with a student who has no thread yet is opened with thread id 0.
        assertEquals("0", intent.getStringExtra("ThreadId"));
        assertEquals("Uma Learner", ((Student) intent.getSerializableExtra("Student")).getStudentName());
        ChatActivity chat = next(picker, ChatActivity.class);
        assertEquals("Uma Learner", text(chat.getWindow().getDecorView(), R.id.tvThreadName));
    }

    /** A student the server sends without a name or a batch name still shows, and the search passes over the gap. */
    @Test
    public void studentsWithoutANameOrABatchShowAndAreSearched() {
        AddChatUserActivity picker = picker(logIn("admin@example.edu", "admin123"));
        RecyclerView rv = picker.findViewById(R.id.rvChatList);
        ArrayList<Student> students = new ArrayList<>();
        // Gson leaves absent fields null, giving one student without a batch name and one without
        // a name.
        students.add(new Gson().fromJson("{\"student_name\":\"Vic Nobatch\"}", Student.class));
        students.add(new Gson().fromJson("{\"batch_name\":\"Evening Batch\"}", Student.class));
        ChatUserListAdapter adapter = new ChatUserListAdapter(picker, students, 1);
        rv.setAdapter(adapter);
        // A missing name is shown as a dash.
        assertEquals(List.of("Vic Nobatch", "-"), texts(rv, R.id.txt_student_name));
        adapter.getFilter().filter("evening");
        // Filtering runs asynchronously; only the student with the evening batch remains, and the
        // row without a batch is skipped rather than failing the search.
        waitFor(() -> texts(rv, R.id.txt_student_name).equals(List.of("-")));
    }

    /** The students fail to load: typing a search leaves the screen up. */
    @Test
    public void theSearchStaysUsableWhenTheStudentsFailToLoad() {
        logIn("admin@example.edu", "admin123");
        // The server address is switched only while the screen opens and its load fails, then
        // restored.
        AddChatUserActivity picker = withUnreachableServer(() -> Robolectric.buildActivity(AddChatUserActivity.class).setup().get());
        ((EditText) picker.findViewById(R.id.edit_search_studentname)).setText("sam");
        // Runs the text watcher queued by the typing, which must not close the screen when there
        // is no list to filter.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(picker.isFinishing());
    }
}
