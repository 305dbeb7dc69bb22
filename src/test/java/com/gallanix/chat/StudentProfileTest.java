/*
 * Checks the profile screen reached by tapping the name bar of a conversation. It is tried once
 * for a conversation started from the student picker and once for an existing thread seen from
 * each side. Each test reads the fields from the window's decor view. An institute viewer must see
 * the student block, while a student viewer sees the institute contact block instead.
 */
package com.gallanix.chat;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.gallanix.progressreport285.R;

import org.junit.Test;

/**
 * Job 5: the other side's profile, opened from the conversation's name.
 */
public class StudentProfileTest extends ChatTestCase {

    /**
     * Both routes to a conversation reach the profile the same way, through a tap on the thread's
     * name bar.
     */
    private static StudentProfileActivity profile(ChatActivity chat) {
        chat.findViewById(R.id.linThreadName).performClick();
        return next(chat, StudentProfileActivity.class);
    }

    @Test
    public void aPickedStudentsProfile() {
        AddChatUserActivity picker = picker(logIn("admin@example.edu", "admin123"));
        row(picker.findViewById(R.id.rvChatList), R.id.txt_student_name, "Sam Student").performClick();
        StudentProfileActivity profile = profile(next(picker, ChatActivity.class));
        View screen = profile.getWindow().getDecorView();
        assertEquals("Sam Student", text(screen, R.id.tv_student_name));
        // The picker row shows only name, standard and batch, yet the profile must also carry the
        // user id and the mother's number.
        assertEquals("4", text(screen, R.id.tv_student_userid));
        assertEquals("9876500021", text(screen, R.id.tv_student_mother_number));
        assertEquals("Class 10", text(screen, R.id.tv_student_standard));
        assertEquals("Morning Batch", text(screen, R.id.tv_student_batch));
    }

    @Test
    public void aThreadsProfileShowsTheStudentsOwnNumbers() {
        ChatActivity chat = openThread(chatList(logIn("admin@example.edu", "admin123"), 0), "Sam Student");
        View screen = profile(chat).getWindow().getDecorView();
        assertEquals("Sam Student", text(screen, R.id.tv_student_name));
        assertEquals("9876500011", text(screen, R.id.tv_student_father_number));
        assertEquals("9876500021", text(screen, R.id.tv_student_mother_number));
        // Which block is visible depends on who is looking: for the institute account the student
        // block shows and the institute block is gone.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lin_student_details).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.lin_institute_details).getVisibility());
    }

    @Test
    public void aStudentSeesTheInstitutesContactInstead() {
        // A second student account is used here, and its list, opened with IS_STUDENT 1, holds a
        // thread with a faculty member.
        ChatActivity chat = openThread(chatList(logIn("student2@example.edu", "student234"), 1), "Fiona Faculty");
        View screen = profile(chat).getWindow().getDecorView();
        assertEquals("Fiona Faculty", text(screen, R.id.tv_institute_sir_name));
        assertEquals("5550100", text(screen, R.id.tv_institute_ph_no1));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lin_institute_details).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.lin_student_details).getVisibility());
    }
}
