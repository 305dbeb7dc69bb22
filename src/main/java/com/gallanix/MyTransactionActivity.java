/*
 * Hosts a ViewPager whose pages come from ViewPagerAdapter on the support fragment manager. A
 * TabLayout is linked to it so each page gets a tab, and swiping and tapping stay in step.
 */
package com.gallanix;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.gallanix.adapter.ViewPagerAdapter;
import com.gallanix.progressreport285.R;
import com.google.android.material.tabs.TabLayout;

/**
 * The institute's transactions in two tabs: order history and payment info.
 */
public class MyTransactionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_transaction);
        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
        TabLayout tabLayout = findViewById(R.id.tabs);
        // setupWithViewPager builds the tabs from the adapter's page titles, so the adapter must
        // be set first, as it is on the line above.
        tabLayout.setupWithViewPager(viewPager);
    }
}
