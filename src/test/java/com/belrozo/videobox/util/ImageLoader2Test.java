/*
 * Tests the ImageLoader2 singleton end to end with a real Glide instance under Robolectric.
 * Displaying a local file records its cached copy in the loader's map, and that map is later
 * written by Java serialization to the imgcache file in the app's files directory. Loads and saves
 * finish after the calls return, so the tests poll with waitFor, which also drains the main looper
 * so posted callbacks run. initCache is called before use; in the second test it reads a prepared
 * imgcache, drops entries whose files are missing and saves the trimmed map.
 */
package com.belrozo.videobox.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * Images are shown through Glide, their cached files are kept in the "imgcache" file, and entries
 * whose files are gone are dropped when the cache is read.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageLoader2Test {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDownGlide() {
        // Glide keeps a process-wide instance; tearing it down after each test keeps state from
        // one test out of the next.
        Glide.tearDown();
    }

    /**
     * Polls the condition every 20 ms for up to 10 seconds and fails the test with an
     * AssertionError once that time has passed.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
            // Robolectric's paused main looper does not run posted tasks by itself. Without this
            // idle, a callback delivered on the main thread would never fire and the wait would
            // time out.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @SuppressWarnings("unchecked")
    private Map<String, String> savedCache() throws Exception {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(app.getFilesDir(), "imgcache")))) {
            return (Map<String, String>) in.readObject();
        }
    }

    @Test
    public void shownImageIsCachedAndSaved() throws Exception {
        File image = new File(app.getFilesDir(), "photo.png");
        // Writes an 8 by 8 PNG with ImageIO on the JVM side, so Glide has a real file to decode.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", image);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView view = new ImageView(activity);
        // A fixed 8 by 8 layout size gives Glide a target size, so the load can go ahead without a
        // layout pass.
        view.setLayoutParams(new ViewGroup.LayoutParams(8, 8));
        ImageLoader2 loader = ImageLoader2.getInstance();
        loader.initCache();

        loader.displayImage(view, image.getAbsolutePath());
        // The cached path appears once the load completes, and only then are the drawable and the
        // cached file checked.
        waitFor(() -> loader.getCachedPath(image.getAbsolutePath()) != null);
        assertNotNull(view.getDrawable());
        String cached = loader.getCachedPath(image.getAbsolutePath());
        assertTrue(new File(cached).exists());

        // Advances main-looper time by one second before awaiting the imgcache file, so a save
        // scheduled with a delay on the main thread can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        File saved = new File(app.getFilesDir(), "imgcache");
        waitFor(saved::exists);
        waitFor(() -> {
            try {
                return cached.equals(savedCache().get(image.getAbsolutePath()));
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void entriesOfVanishedFilesAreDropped() throws Exception {
        File kept = new File(app.getFilesDir(), "kept.png");
        assertTrue(kept.createNewFile());
        HashMap<String, String> map = new HashMap<>();
        map.put("https://example.invalid/kept.png", kept.getAbsolutePath());
        // The second entry points at a file that is never created, so reading the cache must drop
        // it while keeping the first.
        map.put("https://example.invalid/gone.png", new File(app.getFilesDir(), "gone.png").getAbsolutePath());
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(app.getFilesDir(), "imgcache")))) {
            out.writeObject(map);
        }
        ImageLoader2 loader = ImageLoader2.getInstance();
        loader.initCache();

        // Both conditions are awaited together because the cache is read after initCache returns.
        waitFor(() -> loader.getCachedPath("https://example.invalid/kept.png") != null
                && loader.getCachedPath("https://example.invalid/gone.png") == null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> {
            try {
                // A size of 1 shows the trimmed map was written back over the prepared file.
                return savedCache().size() == 1;
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals(kept.getAbsolutePath(), savedCache().get("https://example.invalid/kept.png"));
        assertNull(savedCache().get("https://example.invalid/gone.png"));
    }
}
