/*
 * Covers creating a group chat: the picker's create-group action opens a screen that needs a group
 * name and at least one ticked student before it opens the chat. The new group then shows in a
 * member's own chat list. A second test checks that the screen's controls still answer after the
 * student list fails to load.
 */
package com.gallanix.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.gallanix.progressreport285.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Job 3: a named group of picked students.
 */
public class AddGroupChatUserTest extends ChatTestCase {

    @Test
    public void aGroupNeedsANameAndStudentsAndOpensItsChat() {
        AddChatUserActivity picker = picker(logIn("admin@example.edu", "admin123"));
        picker.findViewById(R.id.act_create_group).performClick();
        AddGroupChatUserActivity group = next(picker, AddGroupChatUserActivity.class);
        RecyclerView rv = group.findViewById(R.id.rvChatList);
        // Rows are only looked up once the adapter exists, after the student list has loaded.
        waitFor(() -> rv.getAdapter() != null);
        assertEquals("Create Group", text(group.getWindow().getDecorView(), R.id.tvTitle));

        // The name is checked before the students, so the first tap reports the missing name.
        group.findViewById(R.id.actNext).performClick();
        assertEquals("Please enter group name.", dialogMessage());
        ((EditText) group.findViewById(R.id.edGroupName)).setText(" Science Club ");
        group.findViewById(R.id.actNext).performClick();
        assertEquals("Please select students.", dialogMessage());

        row(rv, R.id.txt_student_name, "Sam Student").findViewById(R.id.chSelectStudent).performClick();
        row(rv, R.id.txt_student_name, "Tara Student").findViewById(R.id.chSelectStudent).performClick();
        group.findViewById(R.id.actNext).performClick();
        // A valid group opens its chat and closes the creation screen.
        ChatActivity chat = next(group, ChatActivity.class);
        assertTrue(group.isFinishing());
        waitFor(() -> text(chat.getWindow().getDecorView(), R.id.tvThreadName).equals("Science Club"));

        // Logging in as a member checks that the group reaches that member's chat list.
        ChatListActivity taraList = chatList(logIn("student2@example.edu", "student234"), 1);
        assertTrue(texts(taraList.findViewById(R.id.rvChatList), R.id.txt_student_name).contains("Science Club"));
    }

    /** The students fail to load: select-all, the search and next still answer, with no one to pick. */
    @Test
    public void theButtonsStayUsableWhenTheStudentsFailToLoad() {
        logIn("admin@example.edu", "admin123");
        // Opened while the server is unreachable, so the list has no one to select.
        AddGroupChatUserActivity group = withUnreachableServer(() -> Robolectric.buildActivity(AddGroupChatUserActivity.class).setup().get());
        group.findViewById(R.id.act_select_all).performClick();
        ((EditText) group.findViewById(R.id.edit_search_studentname)).setText("sam");
        ((EditText) group.findViewById(R.id.edGroupName)).setText("Science Club");
        group.findViewById(R.id.actNext).performClick();
        // Select-all had nothing to tick, so the next step still reports that no students are
        // selected.
        assertEquals("Please select students.", dialogMessage());
    }
}
