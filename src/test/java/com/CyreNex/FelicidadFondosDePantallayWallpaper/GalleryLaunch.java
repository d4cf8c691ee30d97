/*
 * Prints a walk-through of the app under Robolectric with native graphics. It opens the gallery
 * through GalleryTest's helpers and reports the title, the column count and whether each cell's
 * thumbnail arrived. It draws the screen to a PNG, then taps the second cell and builds the detail
 * screen from the intent the tap started. drawScreen lays out the window's root view at the
 * display's pixel size and renders it into an off-screen bitmap.
 */
package com.CyreNex.FelicidadFondosDePantallayWallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/** The start example: opens the gallery as the launcher would, prints what it shows and draws it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryLaunch {

    @Test
    public void start() throws Exception {
        Gallery127047 gallery = GalleryTest.openGallery();
        System.out.println("Title: " + gallery.getActionBar().getTitle());
        System.out.println("Columns: " + ((GridLayoutManager) gallery.layoutManager).getSpanCount());
        String[] photos = gallery.getResources().getStringArray(R.array.Gallery127047_photo_index_files);
        for (int i = 0; i < photos.length; i++) {
            // A position with no bound view holder counts as missing, as does an image view that
            // is still empty.
            boolean loaded = GalleryTest.thumbnail(gallery, i) != null && GalleryTest.thumbnail(gallery, i).getDrawable() != null;
            System.out.println("Cell " + i + ": " + photos[i] + (loaded ? ", thumbnail loaded" : ", thumbnail missing"));
        }
        drawScreen(gallery, "target/gallery.png");

        // A tap on the second cell opens its detail screen
        GalleryTest.cell(gallery, 1).performClick();
        Intent tapped = shadowOf(gallery).getNextStartedActivity();
        // Robolectric only records started intents, so the detail activity is built and set up
        // from the recorded intent by hand.
        Activity detail = Robolectric.buildActivity(Gallery127047_Content.class, tapped).setup().get();
        // An absent extra would print -1, so a printed index shows the tap really carried one.
        System.out.println("Tapped cell 1: " + detail.getLocalClassName() + " shows photo " + tapped.getIntExtra("index_position", -1));
        drawScreen(detail, "target/detail.png");
    }

    static void drawScreen(Activity activity, String file) throws IOException {
        View screen = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // Measure and layout must run before draw; EXACTLY specs force the tree to the full
        // display size.
        screen.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen drawn to " + file);
    }
}
