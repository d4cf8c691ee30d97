/*
 * Robolectric tests of the gallery grid, its detail screen and its share entry, plus static
 * helpers that WallpaperTest and GalleryLaunch reuse. openGallery builds the activity and polls
 * until every cell shows a thumbnail. cell and thumbnail reach views through the recycler's view
 * holders. photoPath and assetColour map a position to its asset and to that asset's top-left
 * pixel, which the tests compare with what is shown. pickFromMenu drives the long-press dialog.
 */
package com.CyreNex.FelicidadFondosDePantallayWallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

    /** Starts the gallery as the launcher would and waits until every cell shows its thumbnail. */
    static Gallery127047 openGallery() throws InterruptedException {
        Gallery127047 gallery = Robolectric.buildActivity(Gallery127047.class).setup().get();
        // Allows up to 500 rounds of 10 ms, about 5 s. Sleeping lets background work run, and
        // idling the main looper runs what that work posted. If the limit passes, the gallery is
        // returned anyway and the later assertions fail.
        for (int i = 0; i < 500 && !thumbnailsLoaded(gallery); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return gallery;
    }

    static boolean thumbnailsLoaded(Gallery127047 gallery) {
        for (int i = 0; i < gallery.photoAdapter.getItemCount(); i++) {
            // A position with no view holder, off screen or not yet laid out, counts as not
            // loaded.
            if (thumbnail(gallery, i) == null || thumbnail(gallery, i).getDrawable() == null) {
                return false;
            }
        }
        return true;
    }

    static View cell(Gallery127047 gallery, int position) {
        // Throws if the position has no view holder, so callers must pass a laid-out position;
        // thumbnail checks this first.
        return gallery.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    static ImageView thumbnail(Gallery127047 gallery, int position) {
        return gallery.recyclerView.findViewHolderForAdapterPosition(position) == null ? null
                : cell(gallery, position).findViewById(R.id.thumbnail);
    }

    static String photoPath(Gallery127047 gallery, int position) {
        return "Gallery127047/gallery_0/" + gallery.getResources().getStringArray(R.array.Gallery127047_photo_files)[position];
    }

    static int assetColour(Gallery127047 gallery, int position) throws IOException {
        try (InputStream in = gallery.getAssets().open(photoPath(gallery, position))) {
            return BitmapFactory.decodeStream(in).getPixel(0, 0);
        }
    }

    @Test
    public void galleryShowsEveryPhotoInAGridThatFollowsTheDisplay() throws Exception {
        Gallery127047 gallery = openGallery();
        int photoCount = gallery.getResources().getStringArray(R.array.Gallery127047_photo_index_files).length;
        // The child count equals the photo count only when every cell is laid out at once, so all
        // cells must fit on the display.
        assertEquals(photoCount, gallery.recyclerView.getChildCount());
        for (int i = 0; i < photoCount; i++) {
            BitmapDrawable shown = (BitmapDrawable) thumbnail(gallery, i).getDrawable();
            // Comparing one pixel with the decoded asset is enough to tell which photo each cell
            // shows.
            assertEquals(assetColour(gallery, i), shown.getBitmap().getPixel(0, 0));
        }
        Display display = gallery.getWindowManager().getDefaultDisplay();
        // The expected column count is the width divided by a third of the shorter side, rounded
        // up. For example, 800×480 gives size 160 and (800+159)/160 = 5; 480×800 gives
        // (480+159)/160 = 3.
        int size = Math.min(display.getWidth(), display.getHeight()) / 3;
        assertEquals((display.getWidth() + size - 1) / size, ((GridLayoutManager) gallery.layoutManager).getSpanCount());
    }

    @Test
    public void tappingACellOpensItsPhotoOnADetailScreenWithUpToTheGallery() throws Exception {
        Gallery127047 gallery = openGallery();
        // The gallery must show no Up button, while the detail screen opened from it must.
        assertEquals(0, gallery.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        cell(gallery, 1).performClick();
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery127047_Content.class.getName(), intent.getComponent().getClassName());
        // The index extra carries the tapped adapter position, here 1.
        assertEquals(1, intent.getIntExtra("index_position", -1));

        Gallery127047_Content detail = Robolectric.buildActivity(Gallery127047_Content.class, intent).setup().get();
        ImageView shown = detail.findViewById(R.id.photo);
        assertEquals(assetColour(gallery, 1), ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(0, 0));
        assertTrue((detail.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // Up in the detail screen goes through ParentHelper, which skips the activity's own class
        // name; the test expects the gallery to be the screen started.
        shadowOf(detail).clickMenuItem(android.R.id.home);
        assertEquals(Gallery127047.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    static byte[] readAll(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // InputStream.transferTo needs Java 9 or later.
            stream.transferTo(bytes);
            return bytes.toByteArray();
        }
    }

    /** Long-presses the cell and picks the menu entry at that place, as a person would. */
    static void pickFromMenu(Gallery127047 gallery, int position, int entry) {
        // The long click builds the dialog; idling lets it show before the latest dialog is read.
        cell(gallery, position).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // Entry 0 is set-as-wallpaper and entry 1 is share, as the tests pick them.
        menu.clickOnItem(entry);
        // Idles again so the work the pick triggers, such as starting an activity, runs before the
        // caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sharingAPhotoHandsOutAUriThatTheProviderAnswersWithItsBytes() throws Exception {
        Gallery127047 gallery = openGallery();
        pickFromMenu(gallery, 1, 1);
        // The share intent arrives wrapped in a chooser under EXTRA_INTENT.
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The content URI must read back byte for byte as the asset itself.
        assertArrayEquals(readAll(gallery.getAssets().open(photoPath(gallery, 1))), readAll(gallery.getContentResolver().openInputStream(stream)));
        assertEquals("image/jpeg", gallery.getContentResolver().getType(stream));
    }
}
