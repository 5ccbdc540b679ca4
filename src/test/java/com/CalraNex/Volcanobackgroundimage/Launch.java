/*
 * Starts whichever activity the manifest marks as the launcher, draws its window into
 * target/launch.png and prints the gallery size and the selected wallpaper's name. Image loads run
 * inline and the main looper is idled, so the picture shows the screen after its first load.
 */
package com.CalraNex.Volcanobackgroundimage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.Gallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Not a test: starts the app as the launcher does (mvn -q test -Dtest=Launch), draws its screen
 * into target/launch.png and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void start() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class is resolved from the launch intent by name, so a change of launcher activity
        // needs no edit here; it must have a gallery with id adway, or the lookup below returns
        // null and the print fails.
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        // NATIVE graphics mode makes the draw produce real pixels; the size is the decor view's
        // after layout, and createBitmap throws if either is zero.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // A relative path, so the file lands under target in the directory the run starts from.
        File file = new File("target/launch.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Gallery gallery = activity.findViewById(R.id.adway);
        int selected = gallery.getSelectedItemPosition();
        // selected + 1 prints the position counting from one, while the name is read at the
        // zero-based index.
        System.out.println(activity.getLocalClassName() + ": " + gallery.getCount() + " wallpapers, selected "
                + (selected + 1) + " (" + activity.getResources().getStringArray(R.array.surnames)[selected]
                + "); screen drawn to " + file.getAbsolutePath());
    }
}
