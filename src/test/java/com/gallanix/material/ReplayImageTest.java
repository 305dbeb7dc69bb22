/*
 * Drives the screen that lists the files of one reply, opened with extras naming the viewing side,
 * the material, the institute and the reply. One case checks that each file is loaded into a web
 * view in its row, with a pdf wrapped in an embedded viewer address, and that the toolbar download
 * button queues one download request per file in list order. Another case shows the empty text in
 * place of the list when there is no reply. A third checks that the wait dialog is closed both
 * after a refused request and when the server cannot be reached.
 */
package com.gallanix.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallanix.ReplayImageActivity;
import com.gallanix.progressreport285.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

/**
 * The files of a reply: each shown in its row (a pdf through the viewer page), all downloaded from
 * the toolbar, and the empty-list text.
 */
public class ReplayImageTest extends MaterialTestCase {

    /**
     * Builds and sets up the activity from its extras; the institute id is fixed, and the reply id
     * may be null, as in the student case below.
     */
    private static ReplayImageActivity open(String user, String materialId, String replyId) {
        return Robolectric.buildActivity(ReplayImageActivity.class, new Intent()
                .putExtra("user", user).putExtra("material_id", materialId)
                .putExtra("institute_id", "1").putExtra("replay_id", replyId)).setup().get();
    }

    @Test
    public void institutesReplyFilesShowAndDownload() {
        logIn("admin@example.edu", "admin123");
        ReplayImageActivity activity = open("institute", "1", "1");
        RecyclerView rv = activity.findViewById(R.id.rv_replay_image);
        // Reading the count with no adapter set would throw, so the test waits for an adapter
        // before counting.
        waitFor(() -> rv.getAdapter() != null);
        assertEquals(2, rv.getAdapter().getItemCount());
        // row() scrolls to the position and lays the list out so its holder is bound; the web
        // view's last loaded address shows what the row displays.
        String image = shadowOf((WebView) row(rv, 0).findViewById(R.id.iv_replay_image)).getLastLoadedUrl();
        assertTrue(image, image.endsWith("/files/3/tara-answer.png"));
        // A pdf is not loaded directly: its file address is percent-encoded and passed as the url
        // parameter of the embedded viewer, so the "://" after http becomes %3A%2F%2F and each
        // later slash becomes %2F.
        String pdf = shadowOf((WebView) row(rv, 1).findViewById(R.id.iv_replay_image)).getLastLoadedUrl();
        assertTrue(pdf, pdf.startsWith("https://docs.google.com/gview?embedded=true&url=http%3A%2F%2F")
                && pdf.endsWith("%2Ffiles%2F4%2Ftara-working.pdf"));

        // One click on the toolbar icon queues every file, and the shadow of the download manager
        // counts the requests.
        activity.findViewById(R.id.iv_download).performClick();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(2, downloads.getRequestCount());
        // The first request uses the very address the image row loaded, while the pdf is
        // downloaded from its plain file address rather than the viewer address.
        assertEquals(image, shadowOf(downloads.getRequest(0)).getUri().toString());
        assertTrue(shadowOf(downloads.getRequest(1)).getUri().toString().endsWith("/files/4/tara-working.pdf"));
    }

    @Test
    public void studentWithoutAReplySeesTheEmptyText() {
        logIn("student2@example.edu", "student234");
        // Opened with no reply id, the screen is expected to hide the list and show the empty text
        // instead.
        ReplayImageActivity activity = open("student", "3", null);
        waitFor(() -> activity.findViewById(R.id.tvNoDataFound).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.rv_replay_image).getVisibility());
    }

    @Test
    public void aRefusedOrFailedRequestClosesTheWaitDialog() {
        logIn("admin@example.edu", "admin123");
        // This reply is refused, and the refusal surfaces as a toast; the dialog must already be
        // closed by the time the toast appears.
        open("institute", "1", "2");
        waitFor(() -> "Failed, Reply not found.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The reply that loads in the first case is requested again with the server unreachable;
        // the check follows without a wait, so the failure must already be handled when the block
        // returns.
        withUnreachableServer(() -> open("institute", "1", "1"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
