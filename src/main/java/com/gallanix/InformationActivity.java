package com.gallanix;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gallanix.progressreport285.BuildConfig;
import com.gallanix.progressreport285.R;

/**
 * Shows the app's version before going on, by the saved log-in, to the home or the log-in screen.
 */
public class InformationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);
        TextView txtVersion = findViewById(R.id.txt_version);
        // version_format gets the version name and the version code as its two arguments.
        txtVersion.setText(getString(R.string.version_format, BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE));
        Button btnContinue = findViewById(R.id.btn_continue);
        // The screen stays until the button is pressed; the saved log-in then decides where to go.
        btnContinue.setOnClickListener(v -> LoginActivity.openHome(this));
    }
}
