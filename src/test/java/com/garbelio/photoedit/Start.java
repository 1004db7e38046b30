/*
 * Starts the app as a launcher would and moves from the splash screen to the home screen and then
 * to the editor, saving each screen as a PNG. open() is the step shared by all three: it builds
 * the activity named by an intent, lets the main looper settle, draws the window's decor view into
 * a bitmap and writes it to target/screens under the class's simple name. Native graphics mode is
 * what gives the drawn bitmap real pixels.
 */
package com.garbelio.photoedit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * Starts the app under Robolectric as a device would: the manifest's launcher activity, the splash
 * delay, then the home screen's gallery button into the editor. Each screen reached is written to
 * target/screens/ as a PNG. Run it with the README's start command; a plain mvn test leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Activity splash = open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        // Five seconds is the splash delay; the cast below fails if the splash starts any activity
        // other than first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        first home = (first) open(shadowOf(splash).getNextStartedActivity());
        home.galleryButton.performClick();
        open(shadowOf(home).getNextStartedActivity());
    }

    static Activity open(Intent intent) throws Exception {
        // The intent must name an explicit component; an intent without one throws
        // NullPointerException here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // createBitmap throws if the decor view has zero width or height, so it must have been
        // laid out already.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // Files are named by simple class name, so a second screen of the same class overwrites
        // the first.
        File file = new File("target/screens", type.getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(type.getName() + " -> " + file);
        return activity;
    }
}
