/*
 * Shows each reply file in its own WebView row. URLs containing "pdf" go through an embedded
 * document viewer page, other URLs load directly, and rows without a URL are blanked. PDF rows
 * share one modal progress dialog: showProgressDialog adds the row's WebView to pdfLoading, and
 * dismissProgressDialog removes it and closes the dialog only when the set is empty. A PDF load
 * that reports finishing without having reported a start is retried by calling showPdfFile again.
 */
package com.gallanix.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.RecyclerView;

import com.gallanix.api.response.ResponseReplayImageList;
import com.gallanix.progressreport285.R;
import com.gallanix.util.Validate;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ReplayImageListAdapter extends RecyclerView.Adapter<ReplayImageListAdapter.MyViewHolder> {

    boolean isLoading = false, isMoreDataAvailable = true;
    Context context;
    String material_id, institute_id;
    private List<ResponseReplayImageList.ReplayImageList> viewReplaylist;
    private ProgressDialog mLoader;
    /** The WebViews whose PDF is still loading; the loader stays until none is left. */
    private final Set<WebView> pdfLoading = new HashSet<>();
    /**
     * A javascript: URL that is run in the loaded viewer page to remove the first element with
     * role="toolbar"; it is applied after each PDF page finishes.
     */
    private String removePdfTopIcon = "javascript:(function() {document.querySelector('[role=\"toolbar\"]').remove();})()";

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public WebView ivReplayFile;

        public MyViewHolder(View view) {
            super(view);
            ivReplayFile = (WebView) view.findViewById(R.id.iv_replay_image);
        }
    }


    public ReplayImageListAdapter(Context context, ArrayList<ResponseReplayImageList.ReplayImageList> viewReplaylist) {
        this.context = context;
        this.viewReplaylist = viewReplaylist;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_replay_image, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ResponseReplayImageList.ReplayImageList viewReplayContent = viewReplaylist.get(position);
        // Rows with a null URL get a blank page, as a recycled WebView keeps the previous row's
        // content.
        if (Validate.isNotNull(viewReplayContent.getFile_url())) {
            // The test is a plain substring match, so a URL ending in .pdf, or any URL that merely
            // contains "pdf" anywhere, goes to the viewer.
            if (viewReplayContent.getFile_url().contains("pdf")) {
                showPdfFile(viewReplayContent.getFile_url(), holder.ivReplayFile);
            } else {
                final WebSettings webSettings = holder.ivReplayFile.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webSettings.setBuiltInZoomControls(true);
                // Scale 1, together with overview mode and a wide viewport, zooms the page out to
                // fit the row width; the built-in zoom controls let the user enlarge it.
                holder.ivReplayFile.setInitialScale(1);
                holder.ivReplayFile.getSettings().setLoadWithOverviewMode(true);
                holder.ivReplayFile.getSettings().setUseWideViewPort(true);
                holder.ivReplayFile.loadUrl(viewReplayContent.getFile_url());
            }
        } else {
            holder.ivReplayFile.loadUrl("about:blank");
        }
    }

    /**
     * Shows the shared loader, then loads the PDF through the viewer page, its URL encoded as the
     * viewer's parameter.
     */
    private void showPdfFile(final String strPdfUrl, final WebView wvWebView) {
        showProgressDialog(wvWebView);
        wvWebView.invalidate();

        wvWebView.getSettings().setJavaScriptEnabled(true);
        wvWebView.getSettings().setSupportZoom(true);
        // Uri.encode escapes the file URL so that its own ? and & stay inside the viewer's url
        // parameter instead of splitting into extra parameters.
        wvWebView.loadUrl("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(strPdfUrl));
        wvWebView.setWebViewClient(new WebViewClient() {
            // If a finish is reported without a start, the row goes back through showPdfFile. That
            // call re-adds the WebView to pdfLoading (a set, so it is not counted twice), reloads
            // the page and installs a fresh client.
            boolean checkOnPageStartedCalled = false;

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                checkOnPageStartedCalled = true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (checkOnPageStartedCalled) {
                    // The WebView is removed before the dialog is checked. With two PDF rows
                    // loading, the first finish leaves one entry and the dialog stays; the second
                    // finish empties the set and closes it.
                    dismissProgressDialog(wvWebView);
                    wvWebView.loadUrl(removePdfTopIcon);
                } else {
                    showPdfFile(strPdfUrl, wvWebView);
                }
            }
        });
    }

    private void dismissProgressDialog(WebView webView) {
        pdfLoading.remove(webView);
        if (pdfLoading.isEmpty() && mLoader != null && mLoader.isShowing())
            mLoader.dismiss();
    }

    /**
     * One dialog is shared by all rows and built lazily; it is not cancelable, so it stays until
     * every PDF row's page finishes loading.
     */
    private void showProgressDialog(WebView webView) {
        pdfLoading.add(webView);
        if (mLoader == null) {
            mLoader = new ProgressDialog(context);
            mLoader.setMessage("Please wait...");
            mLoader.setCancelable(false);
        }
        mLoader.show();
    }

    @Override
    public int getItemCount() {
        return viewReplaylist.size();
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /* notifyDataSetChanged is final method so we can't override it
        call adapter.notifyDataChanged(); after update the list
        */
    public void notifyDataChanged() {
        // Resets isLoading once the list has been redrawn.
        notifyDataSetChanged();
        isLoading = false;
    }


}
