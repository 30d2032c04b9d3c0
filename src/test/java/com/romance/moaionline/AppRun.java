/*
 * Launches the splash activity under Robolectric, then builds each activity that the last one
 * started, handing it the starting intent, until no start is left. The last activity built is
 * drawn into a bitmap and saved as a PNG.
 */
package com.romance.moaionline;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.app.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app in Robolectric against the stand-in server: launches SplashActivity, follows
 * the pages it opens, prints the page it reaches and saves target/screenshot.png of it.
 * Run with: mvn -q test -Dtest=AppRun
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun extends AppTestCase {

    @Test
    public void run() throws Exception {
        Activity reached = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (Intent next = nextStarted(); next != null; next = nextStarted()) {
            // The intent must name its component: an implicit intent, or a class that is not an
            // Activity, fails here.
            Class<? extends Activity> page = Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class);
            reached = Robolectric.buildActivity(page, next).setup().get();
        }
        System.out.println("reached: " + reached.getClass().getName());
        View v = reached.getWindow().getDecorView();
        // Width and height come from the laid-out decor view, and Bitmap.createBitmap rejects a
        // zero size.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            // PNG is lossless, so the quality of 100 is ignored.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screenshot.png");
    }
}
