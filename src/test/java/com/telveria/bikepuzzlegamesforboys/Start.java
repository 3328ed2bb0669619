/*
 * Launches the grid screen from the package's launch intent, with native graphics. It draws the
 * whole window into a bitmap and saves it as a PNG, then prints the file's absolute path. It makes
 * no assertions, so it fails only when something throws.
 */
package com.telveria.bikepuzzlegamesforboys;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

// Starts the app as the launcher would and draws its first screen into target/main_ui.png
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(MainUiGrid.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        View screen = activity.getWindow().getDecorView();
        // The decor view's size comes from the layout pass in setup; a width or height of 0 would
        // make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // or FileOutputStream throws.
        File file = new File("target/main_ui.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(file.getAbsolutePath());
    }
}
