/*
 * Drives the app's screen flow and records it, without asserting any result. start brings up the
 * stub server, then repeatedly idles the main looper, captures the current activity through show,
 * and advances the clock so delayed work can start the next activity. launch turns each explicit
 * intent into a fully set-up activity controller. show prints the screen header and renders the
 * decor view to a PNG in out. printTexts walks the view tree recursively.
 */
package com.torrevo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import app.core.prefs.AppPreferences;
import stubs.server.StubServer;

/**
 * The app's host: starts the app the way a launcher does, under Robolectric.
 * Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 * Robolectric creates the manifest's Application (BaseApplication); this starts the REST
 * replacement on 127.0.0.1, hands its address to the app as the Remote Config "Server" setting,
 * launches the manifest's launcher activity, lets its delays pass and follows every screen it
 * opens, printing each screen's title and visible texts and saving it as
 * target/app-start/NN-Screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    /**
     * Resolved against the working directory, so running from the project root puts the images
     * under its target folder.
     */
    private final File out = new File(System.getProperty("user.dir"), "target/app-start");

    @Test
    public void start() throws Exception {
        // Port 0 picks a free port; getUrl then reports the real address used below.
        StubServer.start(0);
        try {
            // The server URL is supplied before any activity starts. The line printed for the
            // first screen shows the value the app actually stored.
            FirebaseRemoteConfig.setFetchedValue("Server", StubServer.getUrl());
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("Application: " + app.getClass().getName());
            System.out.println("REST replacement: " + StubServer.getUrl());
            out.mkdirs();

            // The launch intent comes from the manifest's launcher entry and names an explicit
            // component, which launch needs.
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            ActivityController<? extends Activity> screen = launch(intent);
            // Follows at most ten screens; the loop also ends as soon as a screen starts no
            // further activity.
            for (int n = 1; screen != null && n <= 10; n++) {
                // Runs pending main-looper tasks so the screen finishes binding before its texts
                // and image are captured.
                shadowOf(Looper.getMainLooper()).idle();
                Activity activity = screen.get();
                if (n == 1) {
                    System.out.println("Server setting: " + AppPreferences.getAppSettings(app).getServer());
                }
                show(activity, n);
                // Advancing Robolectric's clock by 2.5 seconds lets handlers posted with delays
                // run, including any that start the next activity.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next == null) {
                    break;
                }
                // A screen that finished itself is torn down; one that did not finish stays
                // created, like an entry on the back stack.
                if (activity.isFinishing()) {
                    screen.pause().stop().destroy();
                }
                screen = launch(next);
            }
        } finally {
            StubServer.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private ActivityController<? extends Activity> launch(Intent intent) throws ClassNotFoundException {
        // getComponent() is null for an implicit intent, so only intents that name their activity
        // class can be followed.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible, as a real launch
        // would.
        return Robolectric.buildActivity(type, intent).setup();
    }

    private void show(Activity activity, int n) throws Exception {
        View decor = activity.getWindow().getDecorView();
        System.out.println();
        System.out.println("== Screen " + n + ": " + activity.getClass().getSimpleName() + " — title \"" + activity.getTitle() + "\"");
        printTexts(decor);

        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The view is measured and laid out explicitly at the display size. At w360dp-h640dp-xhdpi
        // (scale 2) that is 720 by 1280 pixels, so draw has real bounds.
        decor.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // For example, screen 3 of MainActivity is saved as "03-MainActivity.png"; the zero
        // padding keeps the files in order.
        File png = new File(out, String.format("%02d-%s.png", n, activity.getClass().getSimpleName()));
        try (OutputStream stream = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("   saved " + png.getPath());
    }

    private void printTexts(View view) {
        // isShown() also checks every ancestor, so a hidden view and its whole subtree are
        // skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty EditText shows its hint instead; other TextViews, including buttons, print
            // their own text, and blank results are dropped below.
            CharSequence shown = text.getText().length() > 0 || !(view instanceof EditText) ? text.getText() : text.getHint();
            if (shown != null && shown.toString().trim().length() > 0) {
                // Newlines become " / " so that each view stays on one output line.
                System.out.println("   " + view.getClass().getSimpleName() + ": " + shown.toString().replace("\n", " / "));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
