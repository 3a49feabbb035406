/*
 * Runs under Robolectric with native graphics so views really draw into bitmaps. It starts the
 * stub servers, launches the splash activity from the launcher intent, captures it with its dialog
 * and taps the agree button. It then builds whatever activity the splash started next and captures
 * that after three seconds.
 */
package com.hf.qiaotianca;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.hf.qiaotianca.testing.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.IOException;

import stubs.server.StubServers;

/**
 * Starts the app from its launcher as a first-time user and saves pictures of what the screen
 * shows (README: "Start the app").
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun extends AppTest {

    @Test
    public void run() throws Exception {
        StubServers.start();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.hf.qiaotianca");
        Activity splash = Robolectric.buildActivity(QtxjSplashAct.class, launcher).setup().get();
        // Lets queued work run so the dialog exists before the latest dialog is fetched; without
        // it the dialog may be null.
        idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        save("target/screen-splash.png", splash, dialog);
        findByText(dialog.getWindow().getDecorView(), "同意").performClick();
        // Lets the work that follows the agree tap run so the splash has started its next activity
        // before getNextStartedActivity is read.
        idle(1100);
        Activity index = Robolectric.buildActivity(QtxjIndexAct.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        long end = System.currentTimeMillis() + 3000;
        waitUntil(() -> System.currentTimeMillis() > end);
        save("target/screen-main.png", index, null);
    }

    private static void save(String file, Activity activity, Dialog dialog) throws IOException {
        View screen = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        screen.draw(canvas);
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            // A translucent black wash dims the activity behind the dialog, then the canvas shifts
            // so the dialog window is drawn centred: a 1080 px screen and a 900 px window give an
            // x offset of 90.
            canvas.drawColor(0x99000000);
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality value 100 has no effect for PNG, which is lossless.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
