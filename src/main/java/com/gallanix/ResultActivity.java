/*
 * Hosts ResultFragment in the container of the add-student layout and hands it the launching
 * intent's extras unchanged. While the activity is started, the window is kept secure.
 */
package com.gallanix;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.gallanix.fragment.ResultFragment;
import com.gallanix.progressreport285.R;

public class ResultActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_student);
        // Swaps whatever the container holds for a new ResultFragment tagged "ResultFragment"; the
        // transaction is not added to the back stack.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, ResultFragment.getInstance(getIntent().getExtras()),"ResultFragment").commit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public void onBackPressed() {
        // Back finishes the whole activity at once.
        finish();
    }
}
