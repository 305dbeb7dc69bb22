/*
 * Hosts the online exam screen: onCreate inflates the layout, keeps the search view and places the
 * fragment built from the launching intent's extras in the frame container, tagged
 * "OnlineExamFragment". Activity results are passed on to every attached fragment. Back first
 * collapses an expanded search view, and only a press with it collapsed closes the activity.
 */
package com.gallanix.onlineexam;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.paulrybitskyi.persistentsearchview.PersistentSearchView;
import com.gallanix.fragment.OnlineExamFragment;
import com.gallanix.progressreport285.R;

import java.util.List;

public class OnlineExamActivity extends AppCompatActivity {

    private PersistentSearchView mSearchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_student);
        mSearchView = findViewById(R.id.searchview);

        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container,
                OnlineExamFragment.getInstance(getIntent().getExtras()),
                "OnlineExamFragment").commit();

    }
    @Override
    protected void onStart() {
        super.onStart();
        // Set on every start, so the window's content is kept out of screenshots and non-secure
        // displays while the screen is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                // Every fragment receives every result, so each one has to check the request code
                // to pick out its own.
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (mSearchView.isExpanded()) {
            mSearchView.collapse();
        } else {
            finish();
        }
    }
}
