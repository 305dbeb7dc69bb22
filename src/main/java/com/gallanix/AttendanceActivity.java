package com.gallanix;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.gallanix.fragment.AttendanceFragment;
import com.gallanix.model.Batch;
import com.gallanix.progressreport285.R;

/**
 * Hosts AttendanceFragment for the batch given as the "data" extra, passing the extras on as its
 * arguments.
 */
public class AttendanceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance);
        // The "data" extra must be a Batch. A missing or other value fails here.
        setTitle(((Batch) getIntent().getSerializableExtra("data")).getBatchName());
        // All of this activity's extras become the fragment's arguments, under a fixed tag.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, AttendanceFragment.getInstance(getIntent().getExtras()), "AttendanceFragment").commit();
    }
}
