package com.gallanix;

import android.content.Intent;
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
        findViewById(R.id.btn_study_material).setOnClickListener(v -> startActivity(new Intent(this, MaterialActivity.class)));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_student_meetings, new StudentMeetingFragment(), "StudentMeetingFragment").commit();
        }
    }
}
