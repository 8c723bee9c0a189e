/*
 * Launches LaunchActivity under Robolectric with native graphics against a freshly started
 * BackendServer and waits for its first dialog. It prints the visible texts of the screen and the
 * dialog, then draws both into one PNG under target. The finally block stops the server even when
 * a step fails.
 */
package com.vellarex.xyq;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.vellarex.xyq.ui.launch.LaunchActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/**
 * The README's start (mvn -B test -Dtest=AppStart): Robolectric creates the App and launches
 * LaunchActivity against the backend stand-in, prints the texts on the screen and writes
 * target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendServer server = TestSupport.backend();
        try {
            LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
            // Waits, up to TestSupport.waitFor's ten-second limit, for any dialog to appear.
            TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
            View screen = activity.getWindow().getDecorView();
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            System.out.println("== On the screen:\n" + TestSupport.texts(screen) + TestSupport.texts(dialog));

            // NATIVE graphics mode makes draw produce real pixels in this ARGB_8888 bitmap.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            screen.draw(canvas);
            // The dialog is drawn at the bottom edge. For example, a 1920-pixel screen with a
            // 600-pixel dialog shifts it 1320 pixels down.
            canvas.translate(0, screen.getHeight() - dialog.getHeight());
            dialog.draw(canvas);
            // The path is relative, so the file lands in target under the working directory, which
            // must already exist.
            File out = new File("target/start.png");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("== Screenshot: " + out.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
