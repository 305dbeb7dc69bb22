/*
 * Checks the notification list as three roles see it. An admin sees every sent message across
 * pages, faculty see masked mobile numbers, and a student sees only their own rows and can play,
 * pause and resume a recorded call. The list is NotificationActivity's RecyclerView. It is laid
 * out very tall so every loaded row binds and the last bound row asks for the next page. `texts`
 * and `call` read only attached rows, so they must run after a layout.
 */
package com.gallanix.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.gallanix.AppTestCase;
import com.gallanix.NotificationActivity;
import com.gallanix.progressreport285.R;
import com.gallanix.util.ServiceGenerator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class NotificationTest extends AppTestCase {

    @Test
    public void instituteSeesAllSentPageByPage() {
        logIn("admin@example.edu", "admin123");
        RecyclerView rv = open();
        // The first page holds ten or more items. Laying it out binds the last row, which requests
        // page two. The next wait, for more than ten, shows that page arrived.
        waitFor(() -> rv.getAdapter().getItemCount() >= 10);
        layout(rv);
        waitFor(() -> rv.getAdapter().getItemCount() > 10);
        // Lays out again so the rows from page two are attached before `texts` reads them.
        layout(rv);
        List<String> numbers = texts(rv, R.id.txt_mobile_no);
        assertTrue(numbers.contains("9876500003"));
        View pendingCall = call(rv, "Uma Learner");
        TextView status = pendingCall.findViewById(R.id.txt_delivery_status);
        // A call still pending shows its status in colorPrimaryDark and reports a length of 0
        // seconds.
        assertEquals(ContextCompat.getColor(rv.getContext(), R.color.colorPrimaryDark), status.getCurrentTextColor());
        assertEquals("Call Length : 0 Sec", ((TextView) pendingCall.findViewById(R.id.txt_call_duration)).getText().toString());
    }

    @Test
    public void facultySeesNumbersHidden() {
        logIn("faculty@example.edu", "faculty123");
        RecyclerView rv = open();
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        layout(rv);
        List<String> numbers = texts(rv, R.id.txt_mobile_no);
        // The masked form keeps the last two digits of the ten and replaces the first eight with
        // X: 9876500003 becomes XXXXXXXX03.
        assertTrue(numbers.contains("XXXXXXXX03"));
        assertFalse(numbers.contains("9876500003"));
    }

    @Test
    public void studentSeesOwnAndPlaysTheCall() {
        // The URL must equal the one the app plays. Only then does the shadow apply this media
        // info: 2000 ms long, 300 ms to prepare.
        String url = System.getProperty(ServiceGenerator.API_BASE_URL_SETTING) + "media/notification.wav";
        // The call takes 300 ms to load.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(2000, 300));
        List<MediaPlayer> players = new ArrayList<>();
        // Records each MediaPlayer the app creates, so the test can ask the first one whether it
        // plays and where it is.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        logIn("student@example.edu", "student123");
        RecyclerView rv = open();
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        layout(rv);
        // Every attached row carries the logged-in student's name, so no other student's messages
        // are listed.
        for (String name : texts(rv, R.id.txt_name)) {
            assertEquals("Sam Student", name);
        }
        View call = call(rv, "Sam Student");
        View play = call.findViewById(R.id.btnPlay);
        View pause = call.findViewById(R.id.btnPause);
        // Under Robolectric, uptime only moves when the looper is idled. An unchanged value after
        // the click therefore shows the click returned without waiting for the load.
        long tapped = SystemClock.uptimeMillis();
        play.performClick();
        // The list is not held while the call loads; it plays once loaded.
        assertEquals(tapped, SystemClock.uptimeMillis());
        // The pause button shows at once, before playback has really begun.
        assertEquals(View.VISIBLE, pause.getVisibility());
        // Idling exactly the 300 ms prepare delay is enough for playback to start.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(players.get(0).isPlaying());
        // Plays a further 500 ms, so the paused position is well past the start. A restart from
        // zero on resume would then be caught.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        pause.performClick();
        assertFalse(players.get(0).isPlaying());
        assertEquals(View.VISIBLE, play.getVisibility());
        // Play again goes on where it was paused.
        int at = players.get(0).getCurrentPosition();
        play.performClick();
        assertTrue(players.get(0).isPlaying());
        // No looper time passes between the click and this check, so an equal position means
        // playback resumed without seeking.
        assertEquals(at, players.get(0).getCurrentPosition());
    }

    private static RecyclerView open() {
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        return activity.findViewById(R.id.rvNotification);
    }

    /** Lays the list out tall enough for every row, so the last one asks for the next page. */
    private static void layout(RecyclerView rv) {
        // At 40000 px tall, all loaded rows fit. Every row is bound, including the last one that
        // triggers paging.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 40000);
    }

    private static List<String> texts(RecyclerView rv, int id) {
        List<String> texts = new ArrayList<>();
        // `getChildCount` counts only attached views, which is why callers lay out first.
        for (int i = 0; i < rv.getChildCount(); i++) {
            texts.add(((TextView) rv.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** The first call row of the student. */
    private static View call(RecyclerView rv, String name) {
        // A row counts only if its media controller is visible, which excludes the student's
        // non-call messages.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (((TextView) row.findViewById(R.id.txt_name)).getText().toString().equals(name)
                    && row.findViewById(R.id.media_controller).getVisibility() == View.VISIBLE) {
                return row;
            }
        }
        // A missing row fails the test with the name in the message, instead of a
        // NullPointerException later.
        throw new AssertionError("no row for " + name);
    }
}
