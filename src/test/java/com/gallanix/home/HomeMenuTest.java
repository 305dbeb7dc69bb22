/*
 * Drives the home screen's options menu through Robolectric and checks what each action leaves
 * behind: logging out, inviting a friend by mobile number, and setting a profile photo. Each test
 * logs in with the inherited home helper, which returns only after the dashboard has loaded. It
 * then clicks a menu item through the activity's shadow and polls for the asynchronous outcome,
 * which is a finishing activity, a dialog or a toast. The photo test also calls the server's
 * dashboard over HTTP with post and downloads the stored photo to compare its bytes.
 */
package com.gallanix.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.gallanix.LoginActivity;
import com.gallanix.MainActivity;
import com.gallanix.progressreport285.R;
import com.gallanix.shared.UserShared;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Base64;

/**
 * The home's menu: log out, refer a friend and the profile photo.
 */
public class HomeMenuTest extends HomeTestCase {

    /** A 2x2 PNG in red (#C62828). */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGM4pqEBRAwQCgAg7gRZa2nN9gAAAABJRU5ErkJggg==";

    @Test
    public void logOutGoesBackToTheLogInScreen() {
        MainActivity home = home("admin@hill.example", "hill123");
        assertNotNull(home.getSupportActionBar());
        // clickMenuItem returns whether the item was handled, so a missing or ignored logout item
        // fails here.
        assertTrue(shadowOf(home).clickMenuItem(R.id.action_logout));
        // Logging out finishes the home asynchronously, so the test waits for isFinishing before
        // reading the started screen and the login flag.
        waitFor(home::isFinishing);
        assertEquals(LoginActivity.class.getName(), startedClass(home));
        // A new UserShared reads the flag again from the activity's context, so this checks the
        // stored state, not an in-memory session.
        assertFalse(new UserShared(home).isLogin());
    }

    @Test
    public void refersAFriendByMobileNumber() {
        MainActivity home = home("admin@example.edu", "admin123");
        shadowOf(home).clickMenuItem(R.id.action_refer_friend);
        // The refer dialog can appear after the click returns, so the test polls until the latest
        // dialog exists and is showing before casting it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_friend_mobile)).setText("9876512345");
        // The positive button submits the typed number, and the thank-you text is then read from
        // the next message dialog through dialogMessage.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Thank you! Your friend on 9876512345 has been invited.", dialogMessage());
    }

    /** The dashboard's user image shows the PNG, not the grey placeholder. */
    private static boolean showsThePhoto(MainActivity home) {
        // Only the top-left pixel is compared with the PNG's red, and a placeholder that is not a
        // BitmapDrawable fails the instanceof check first.
        Drawable image = ((ImageView) home.findViewById(R.id.img_user)).getDrawable();
        return image instanceof BitmapDrawable && ((BitmapDrawable) image).getBitmap().getPixel(0, 0) == Color.rgb(0xC6, 0x28, 0x28);
    }

    @Test
    public void sendsTheProfilePhotoAndShowsIt() throws Exception {
        MainActivity home = home("admin@hill.example", "hill123");
        shadowOf(home).clickMenuItem(R.id.action_profile_photo);
        // The photo item starts a content picker rather than one of the app's screens, so its
        // action and MIME type are checked on the intent taken off the shadow.
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        byte[] photo = Base64.getDecoder().decode(PNG);
        Uri uri = Uri.parse("content://com.gallanix.test/me.png");
        // The resolver's shadow serves the decoded PNG bytes for this URI, so when the app opens
        // the picked URI it reads exactly the bytes compared at the end.
        shadowOf(home.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(photo));
        // The result is delivered against the same pick intent, so the activity can match it to
        // its request and start the upload.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        waitFor(() -> "Profile photo updated.".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> showsThePhoto(home));
        // The next log-in shows it on the dashboard.
        MainActivity again = home("admin@hill.example", "hill123");
        waitFor(() -> showsThePhoto(again));

        // data.user_photo in the dashboard answer is a URL, and downloading it and comparing all
        // bytes shows the upload was stored unchanged.
        String url = post("auth/dashboard2", "{\"userid\":\"2\"}").getAsJsonObject("data").get("user_photo").getAsString();
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(photo, in.readAllBytes());
        }
    }
}
