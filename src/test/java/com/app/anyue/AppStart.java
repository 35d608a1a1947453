/*
 * Launches the app against a freshly started VendorServer the way a phone's launcher would. It
 * then reports what the first screen shows: each visible text on standard output, and a PNG of the
 * whole window. The server's URL reaches the app only through the anyue.host system property, so
 * that property is set before the activity is built.
 */
package com.app.anyue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import vendorserver.VendorServer;

/**
 * The README's start command: runs the server stand-in, points the app at it, launches the
 * manifest's launcher activity as a phone does, prints the texts on the screen and writes a
 * screenshot to target/screenshots/start.png. Not part of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        // The port is 0 unless the anyue.port property is set, which leaves the choice of a free
        // port to the system.
        VendorServer server = VendorServer.start(Integer.getInteger("anyue.port", 0));
        System.setProperty("anyue.host", server.baseUrl());
        // The package's own launch intent resolves to the activity the manifest marks as launcher,
        // so the class to start comes from the manifest and is not named here.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Runs work the activity posted during setup before the view tree is read, so texts filled
        // in after the first pass are printed too.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView().getRootView();
        System.out.println("Started " + activity.getClass().getSimpleName() + " against " + server.baseUrl());
        printTexts(root);
        // The bitmap is sized from the root view as laid out by setup, and NATIVE graphics mode
        // lets draw render real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/start.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
        server.stop();
    }

    /**
     * Depth-first walk that prints each visible TextView, including buttons and edit fields since
     * they extend it, and adds the hint in brackets when one is set. A view that is not VISIBLE is
     * skipped together with all its children.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println("  " + text.getText() + (text.getHint() != null ? " [" + text.getHint() + "]" : ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
