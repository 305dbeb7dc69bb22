package com.gallanix;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.gallanix.fragment.BatchFragment;
import com.gallanix.fragment.HomeFragment;
import com.gallanix.fragment.StudentFragment;
import com.gallanix.progressreport285.R;
import com.gallanix.util.Utils;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Home of institute and faculty users: a search view, the frame_container that Utils.loadFragment
 * fills, and the bottom navigation (dashboard, batches, students), opening on the dashboard.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        BottomNavigationView navigation = findViewById(R.id.navigation);
        // Each tap builds a new fragment. Returning true marks the item selected; an unknown id
        // returns false and leaves the selection as it was.
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.navigation_home:
                        Utils.loadFragment(MainActivity.this, new HomeFragment(), HomeFragment.Tag);
                        return true;
                    case R.id.navigation_batch:
                        Utils.loadFragment(MainActivity.this, new BatchFragment(), "BatchFragment");
                        return true;
                    case R.id.navigation_student:
                        Utils.loadFragment(MainActivity.this, new StudentFragment(), StudentFragment.Tag);
                        return true;
                }
                return false;
            }
        });
        // On recreation the fragment manager restores the shown fragment itself. Replacing it here
        // again would swap it for a fresh dashboard.
        if (savedInstanceState == null) {
            // The dashboard is the first screen; it is not put on the back stack.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_container, new HomeFragment(), HomeFragment.Tag)
                    .commit();
        }
    }
}
