/*
 * Checks that a downloaded picture held in the message store is copied into the shared images
 * collection through the content resolver, and that the caller hears a start and then a result.
 * setUp writes the bytes to a file and registers it under session key s1 and file key f1 on a new
 * message API placed in the static PBXMessageManager field, and save() asks ImageSaver for those
 * same keys. save() blocks until the result callback arrives, so each test can compare the full
 * list of callbacks, in order, against what it expects.
 */
package com.belrozo.videobox.view.sip.sms.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.belrozo.videobox.sip.server.IPBXFile;
import com.belrozo.videobox.sip.server.IPBXMessageDataAPI;
import com.belrozo.videobox.sip.server.IPBXMessageSession;
import com.belrozo.videobox.sip.server.PBXMessageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A picture received by SMS is copied into the gallery and the caller told how it went.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageSaverTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Written to the local file in setUp; the gallery test then requires the copied stream to
     * match this array byte for byte.
     */
    private final byte[] picture = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};

    @Before
    public void setUp() throws Exception {
        File file = new File(context.getFilesDir(), "photo.png");
        Files.write(file.toPath(), picture);
        IPBXFile pbxFile = new IPBXFile();
        pbxFile.fileType = "image/png";
        pbxFile.localPath = file.getPath();
        pbxFile.fileDownloaded = true;
        IPBXMessageSession session = new IPBXMessageSession();
        session.files.put("f1", pbxFile);
        // The message API sits in a static field, so it is replaced on every run; sessions from an
        // earlier test cannot answer these keys.
        PBXMessageManager.messageDataAPI = new IPBXMessageDataAPI();
        PBXMessageManager.messageDataAPI.sessions.put("s1", session);
    }

    /** Saves the picture and returns what the caller was told. */
    private List<String> save() throws InterruptedException {
        // Callback names are recorded in the order they arrive, so the equality checks catch a
        // missing, repeated or reordered callback.
        List<String> told = new ArrayList<>();
        // Only onResult releases the latch, so save() returns once the result is known; the
        // ten-second await fails the test instead of hanging it.
        CountDownLatch done = new CountDownLatch(1);
        ImageSaver.saveFileToGallery(context, "s1", "f1", true, new ImageSaver.Callback2() {
            @Override
            public void onStart() {
                told.add("start");
            }

            @Override
            public void onResult(boolean result) {
                told.add("result " + result);
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return told;
    }

    @Test
    public void pictureIsCopiedIntoTheGallery() throws Exception {
        ContentResolver resolver = context.getContentResolver();
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        // Writes to the images URI with id 1 land in the gallery buffer, which is the row the test
        // expects its first insert to get; the assertion below reads the copied bytes from this
        // buffer.
        shadowOf(resolver).registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), gallery);

        assertEquals(List.of("start", "result true"), save());
        assertArrayEquals(picture, gallery.toByteArray());
        // The first recorded insert carries the new row's values; its display name has to match
        // the local file's name.
        ShadowContentResolver.InsertStatement insert = shadowOf(resolver).getInsertStatements().get(0);
        assertEquals("photo.png", insert.getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
    }

    @Test
    public void noSaveFolderBeforeAndroidQIsAFailure() throws Exception {
        // Setting the SDK level to P through reflection makes the code take its pre-Q branch,
        // which needs a folder on external storage.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        // With the external storage state unknown, no save folder is available, so start is still
        // reported but the result is false.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNKNOWN);

        assertEquals(List.of("start", "result false"), save());
    }
}
