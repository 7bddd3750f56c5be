/*
 * Runs as a single Robolectric test. NATIVE graphics mode lets the decor view draw real pixels
 * into the bitmap, and the qualifiers fix a 411 by 891 dp xhdpi screen so the window has a size.
 * The service must run before App.start so that the home screen has data to print and draw.
 */
package com.galnera.bellydance;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnera.bellydance.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start (README): launches MainActivity with the video-service stand-in running, prints what
 * the home screen shows and writes it to target/home.png. Not run by mvn test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        App.startService();
        MainActivity activity = App.start();
        System.out.println("Title: " + activity.getTitle());
        View screen = activity.getWindow().getDecorView();
        print(screen);
        // The decor view's size comes from the configured screen; a width or height of zero would
        // make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream does not create folders, so target must already exist or this throws
        // FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/home.png");
    }

    /** The text of every shown view, in screen order. */
    private static void print(View view) {
        // Views that are invisible or gone are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A TextView with text is printed and not descended into; an empty TextView prints
        // nothing, since it is not a ViewGroup. Children are walked depth first in index order.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
