package com.gallanix.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.gallanix.model.Student;
import com.gallanix.progressreport285.R;

import org.junit.Test;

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
        assertEquals("Std Class 11 Science", text(row(rv, R.id.txt_student_name, "Uma Learner"), R.id.txt_student_std));

        ((EditText) picker.findViewById(R.id.edit_search_studentname)).setText("evening");
        waitFor(() -> !texts(rv, R.id.txt_student_name).contains("Sam Student"));
        assertTrue(texts(rv, R.id.txt_student_batch).stream().allMatch("Evening Batch"::equals));
        row(rv, R.id.txt_student_name, "Uma Learner").performClick();

        Intent intent = shadowOf(picker).peekNextStartedActivity();
        assertEquals("0", intent.getStringExtra("ThreadId"));
        assertEquals("Uma Learner", ((Student) intent.getSerializableExtra("Student")).getStudentName());
        ChatActivity chat = next(picker, ChatActivity.class);
        assertEquals("Uma Learner", text(chat.getWindow().getDecorView(), R.id.tvThreadName));
    }
}
