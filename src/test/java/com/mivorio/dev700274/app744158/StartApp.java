/*
 * Launches the app through the launch intent the package manager resolves from the manifest, then
 * waits until every thumbnail cell laid out in the grid shows an image. It draws the window's
 * decor view into a bitmap, writes it as a PNG and prints the action bar title and how many
 * thumbnails are shown out of the adapter's total.
 */
package com.mivorio.dev700274.app744158;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app as a user opens it: the manifest's launcher activity, in Robolectric. Leaves a
 * screenshot of its window in target/start-screen.png and prints what the screen shows. Run by
 * the README's start command; the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's launcher entry, so the test follows whatever
        // activity that entry names.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws if the named class is not an Activity.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);
        // Only cells currently laid out count, not the whole adapter, so the wait ends once every
        // on-screen thumbnail has its drawable.
        TestSupport.waitUntil(() -> thumbnailsShown(grid) == grid.getChildCount());

        View window = activity.getWindow().getDecorView();
        // The decor view already has its laid-out size, since setup runs the activity through to
        // resume.
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        // The path is relative to the working directory, and the target directory must already
        // exist there.
        try (OutputStream out = new FileOutputStream("target/start-screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The cast assumes the launcher is an AppCompatActivity, as it is read for its support
        // action bar title.
        System.out.println("Started " + launcher.getSimpleName() + ": \""
                + ((AppCompatActivity) activity).getSupportActionBar().getTitle() + "\", "
                + thumbnailsShown(grid) + " of " + grid.getAdapter().getItemCount()
                + " photo thumbnails shown in a grid; screenshot in target/start-screen.png");
    }

    /**
     * Counts laid-out cells whose thumbnail view has a drawable, for example 4 when 6 cells are
     * laid out and 2 are still loading.
     */
    private static int thumbnailsShown(RecyclerView grid) {
        int shown = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView thumbnail = (ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail);
            if (thumbnail.getDrawable() != null) {
                shown++;
            }
        }
        return shown;
    }
}
