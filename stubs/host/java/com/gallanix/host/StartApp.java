// Starts the app for a person to try, with Robolectric as the host: the school API stand-in on
// this machine, then the manifest's launcher, printing each screen the app reaches.
// Run: mvn -q test -Dtest=StartApp [-Demail=... -Dpassword=...]
package com.gallanix.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.gallanix.progressreport285.R;
import com.gallanix.stubserver.SchoolServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** Creates the content providers that the manifest declares, as Android does at start. */
    public static void installProviders() {
        Context context = RuntimeEnvironment.getApplication();
        try {
            ProviderInfo[] providers = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo info : providers == null ? new ProviderInfo[0] : providers) {
                Robolectric.setupContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class), info.authority);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void start() throws Exception {
        SchoolServer server = SchoolServer.start(Integer.getInteger("school.port", 8088));
        try {
            installProviders();
            Context context = RuntimeEnvironment.getApplication();
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Activity screen = show(launch);
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            screen = follow(screen);
            View next = screen.findViewById(R.id.btn_continue);
            if (next != null) {
                next.performClick();
                screen = follow(screen);
            }
            String email = System.getProperty("email");
            if (email != null && screen.findViewById(R.id.edt_email) != null) {
                ((EditText) screen.findViewById(R.id.edt_email)).setText(email);
                ((EditText) screen.findViewById(R.id.edt_password)).setText(System.getProperty("password", ""));
                screen.findViewById(R.id.btn_login).performClick();
                screen = follow(screen);
            }
        } finally {
            server.stop();
        }
    }

    private static Activity show(Intent intent) throws ClassNotFoundException {
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        ShadowLooper.idleMainLooper();
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("Screen: " + activity.getClass().getSimpleName() + "\n" + texts);
        return activity;
    }

    /** Waits up to ten seconds for the screen to open another, and shows that one. */
    private static Activity follow(Activity from) throws Exception {
        for (int i = 0; i < 500 && shadowOf(from).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? from : show(intent);
    }

    private static void collect(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
