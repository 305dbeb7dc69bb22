/*
 * Drives the chat thread list once as an institute account and once as a student account. Each
 * test logs in and opens the list through chatList, passing the IS_STUDENT value the matching home
 * would send. It then reads rows through the ChatTestCase helpers, which lay the RecyclerView out
 * at phone size before reading its children. The institute test also filters by search text and
 * taps the FAQ entry. The student test checks that both the add button and the search box are
 * hidden.
 */
package com.gallanix.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.gallanix.progressreport285.R;

import org.junit.Test;

import java.util.List;

/**
 * Job 1: the thread list, from the institute home and from the student home.
 */
public class ChatListTest extends ChatTestCase {

    @Test
    public void instituteSeesItsThreadsSearchesThemAndOpensTheFaq() {
        // IS_STUDENT 0 gives the institute view, and chatList returns only once the adapter is
        // attached, so the rows below can be read at once.
        ChatListActivity list = chatList(logIn("admin@example.edu", "admin123"), 0);
        RecyclerView rv = list.findViewById(R.id.rvChatList);
        assertTrue(texts(rv, R.id.txt_student_name).containsAll(List.of("Sam Student", "Class 10 Notices")));
        View sam = row(rv, R.id.txt_student_name, "Sam Student");
        assertEquals("Std Class 10", text(sam, R.id.txt_student_std));
        assertEquals("Morning Batch", text(sam, R.id.txt_student_batch));
        assertEquals(View.VISIBLE, list.findViewById(R.id.fbAddChatUser).getVisibility());

        ((EditText) list.findViewById(R.id.edit_search_studentname)).setText("NOTICES");
        // Filtering can land after setText returns, so the test polls until the only laid-out row
        // is the matching thread; the upper-case query means the match must ignore case.
        waitFor(() -> texts(rv, R.id.txt_student_name).equals(List.of("Class 10 Notices")));
        assertEquals("The class test is on Friday.",
                text(row(rv, R.id.txt_student_name, "Class 10 Notices"), R.id.txt_last_message));

        list.findViewById(R.id.faq).performClick();
        next(list, FAQActivity.class);
    }

    @Test
    public void studentSeesOnlyTheirThreadsWithoutAddOrSearch() {
        ChatListActivity list = chatList(logIn("student@example.edu", "student123"), 1);
        List<String> names = texts(list.findViewById(R.id.rvChatList), R.id.txt_student_name);
        assertTrue(names.containsAll(List.of("Example Academy Admin", "Class 10 Notices")));
        // A thread that another student account can open must be absent from this student's list.
        assertFalse(names.contains("Fiona Faculty"));
        assertEquals(View.GONE, list.findViewById(R.id.fbAddChatUser).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.edit_search_studentname).getVisibility());
    }
}
