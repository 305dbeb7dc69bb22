package com.gallanix;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.gallanix.fragment.BatchFragment;
import com.gallanix.progressreport285.R;
import com.gallanix.util.Utils;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Home of institute and faculty users: a search view, the frame_container that Utils.loadFragment
 * fills, and the bottom navigation.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(item -> {
            if (item.getItemId() == R.id.navigation_batch) {
                Utils.loadFragment(this, new BatchFragment(), "BatchFragment");
                return true;
            }
            return false;
        });
    }
}
