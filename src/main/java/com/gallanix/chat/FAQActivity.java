/*
 * Loads a fixed FAQ web page into a full-screen WebView, and the back icon closes the screen.
 */
package com.gallanix.chat;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.gallanix.progressreport285.R;

public class FAQActivity extends AppCompatActivity {

    private WebView wvFAQ;
    private ImageView ivBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        wvFAQ = (WebView)findViewById(R.id.wvFAQ);

        // Loaded once per creation, using the WebView's default settings and client.
        wvFAQ.loadUrl("http://portal.example/FAQ.html");
        ivBack = (ImageView)findViewById(R.id.ivBack);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
