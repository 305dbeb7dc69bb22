package com.gallanix;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.gallanix.fragment.StudentMeetingFragment;
import com.gallanix.progressreport285.R;

/**
 * Home of student users; shows the meetings of the student's batch.
 */
public class StudentMainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_main);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_student_meetings, new StudentMeetingFragment(), "StudentMeetingFragment").commit();
        }
    }
}
