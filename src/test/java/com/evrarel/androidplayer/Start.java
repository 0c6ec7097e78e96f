/*
 * Boots the app under Robolectric the way the launcher would, and records what ends up on screen.
 * It starts a local backend and the manifest's content providers, and by default records the first
 * launch. It fires the MAIN/LAUNCHER intent with any extras given in system properties. Then it
 * follows each activity the current one started until none starts another. Finally it prints the
 * texts of the last activity's window and draws that window into a PNG file.
 */
package com.evrarel.androidplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrarel.androidplayer.databases.FirstLaunchDatabase;
import com.evrarel.androidplayer.ui.activities.LaunchActivity;
import com.evrarel.localbackend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start on its host here, Robolectric: not a test, it asserts nothing. It does the
 * launcher's part: starts LaunchActivity with the MAIN/LAUNCHER intent (plus the launch extras in
 * -Dstart.extras=key=value,key=value), follows the activities it starts to the one that ends up
 * resumed, prints that activity's class and the texts it shows, and saves a PNG of its window to
 * -Dstart.png (default start.png). Run: see README.md.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void launch() throws Exception {
        // Starts the local backend on any free port before any activity runs.
        BackendServer.start(0);
        AppTestSupport.startManifestProviders();
        // A returning user lands on Home; -Dstart.firstLaunch=true shows the first launch's onboarding.
        if (!Boolean.getBoolean("start.firstLaunch")) new FirstLaunchDatabase(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.evrarel.androidplayer", LaunchActivity.class.getName());
        // An unset property splits into one empty string, which has no "=" and is skipped. "a=b=c"
        // gives key "a" and value "b=c", because the split stops at two parts.
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) intent.putExtra(kv[0].trim(), kv[1].trim());
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(LaunchActivity.class, intent).setup();
        settle();
        Activity shown = controller.get();
        Intent next;
        // Each round takes the newest intent the current activity started, builds that activity
        // and settles it. The loop ends at the first activity that starts nothing.
        while ((next = shadowOf(shown).getNextStartedActivity()) != null) {
            System.out.println("started: " + next.getComponent().getClassName());
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            shown = Robolectric.buildActivity(cls, next).setup().get();
            settle();
        }
        View root = shown.getWindow().getDecorView();
        System.out.println("resumed: " + shown.getClass().getName());
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.print(texts);
        // createBitmap throws on a zero size, so an unmeasured window still yields a 1x1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String png = System.getProperty("start.png", "start.png");
        // Try-with-resources closes the file even if compress fails. The quality value 100 is
        // ignored for PNG, which is lossless.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("window saved to " + png);
    }

    /** Lets the main looper and the app's worker threads finish what the start set going. */
    private static void settle() throws InterruptedException {
        // Twenty rounds with 50ms sleeps give background work at least one second, longer than
        // AppTestSupport's settle().
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // Anything not VISIBLE, whether INVISIBLE or GONE, is skipped together with all its
        // children, so only texts that could show are printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("  text: ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // The walk is depth-first in child order, so texts print in layout order, top to
            // bottom.
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
        }
    }
}
