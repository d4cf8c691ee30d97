/*
 * Checks the long-press set-as-wallpaper path of the gallery under Robolectric. It covers the
 * two-entry menu, the export of the photo to the public Pictures folder under a fresh name each
 * time, and the set-as chooser started for a media-store URI. It also covers the
 * storage-permission request with its rationale dialog and request code 2, and the direct
 * wallpaper set with a single confirmation toast when no app takes the set-as intent. It reuses
 * GalleryTest's helpers to open the gallery and pick menu entries.
 */
package com.CyreNex.FelicidadFondosDePantallayWallpaper;

import static com.CyreNex.FelicidadFondosDePantallayWallpaper.GalleryTest.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {

    /**
     * The one permission the export needs; tests grant it up front to skip the request.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static File exported(String name) {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Exports are expected in this subfolder of the public Pictures directory, with the name
        // matched exactly as written.
        return new File(new File(pictures, "Felicidad fondo de pantalla wa"), name);
    }

    /** Checks that the export of the second photo is written and the set-as chooser started for its media-store entry. */
    private static void assertSetAsStarted(Gallery127047 gallery, String name) throws Exception {
        // The exported file must be a byte-for-byte copy of the asset, not a re-encoded bitmap.
        assertArrayEquals(readAll(gallery.getAssets().open(photoPath(gallery, 1))), readAll(new FileInputStream(exported(name))));
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // Only the URI prefix is checked; the row id after it is not fixed by the test.
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
    }

    @Test
    public void longPressOffersWallpaperAndShareForThatCell() throws Exception {
        Gallery127047 gallery = openGallery();
        cell(gallery, 2).performLongClick();
        ListAdapter entries = ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter();
        // Exactly two entries: both have item id 2, with group 1 at entry 0 (set as wallpaper) and
        // group 3 at entry 1 (share).
        assertEquals(2, entries.getCount());
        for (int i = 0; i < 2; i++) {
            MenuItem entry = (MenuItem) entries.getItem(i);
            assertEquals(i == 0 ? 1 : 3, entry.getGroupId());
            assertEquals(2, entry.getItemId());
        }
    }

    @Test
    public void setAsWallpaperExportsAUniqueCopyAndStartsTheSetAsChooser() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        Gallery127047 gallery = openGallery();
        pickFromMenu(gallery, 1, 0);
        assertSetAsStarted(gallery, "wallpaper.jpg");
        // The second export of the same photo keeps the first: wallpaper.jpg exists, so the next
        // name takes the suffix 1.
        pickFromMenu(gallery, 1, 0);
        assertSetAsStarted(gallery, "wallpaper1.jpg");
    }

    @Test
    public void setAsWallpaperAsksForThePermissionAndGoesOnOnlyOnceGranted() throws Exception {
        Gallery127047 gallery = openGallery();
        pickFromMenu(gallery, 1, 0);
        // Without the grant, the pick requests storage with request code 2 and exports nothing
        // until the result comes.
        ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        // A denial ends the flow, so no file is written.
        gallery.onRequestPermissionsResult(2, STORAGE, new int[] {PackageManager.PERMISSION_DENIED});
        assertFalse(exported("wallpaper.jpg").exists());
        // Clears the recorded intents so that later reads see only what follows.
        shadowOf(gallery).clearNextStartedActivities();

        // Where a rationale is due, the dialog's positive button makes the request
        shadowOf(gallery.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        pickFromMenu(gallery, 1, 0);
        // With a rationale due, the pick makes no new request: the last request is still the same
        // object.
        assertSame(request, shadowOf(gallery).getLastRequestedPermission());
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(gallery.getString(R.string.file_save_permission_request), ((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
        // The positive button makes a fresh request with the same code 2.
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(request, shadowOf(gallery).getLastRequestedPermission());
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
        shadowOf(gallery).clearNextStartedActivities();
        // A grant resumes the flow and exports under the first free name.
        gallery.onRequestPermissionsResult(2, STORAGE, new int[] {PackageManager.PERMISSION_GRANTED});
        assertSetAsStarted(gallery, "wallpaper.jpg");
    }

    @Test
    public void withNoAppForSetAsTheWallpaperIsSetDirectlyAndConfirmedOnce() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // checkActivities makes a start fail for any intent that no installed activity handles, so
        // the set-as chooser can't start here.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Gallery127047 gallery = openGallery();
        pickFromMenu(gallery, 1, 0);
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(gallery);
        // The system wallpaper's top-left pixel matching the asset's shows that the second photo
        // was set.
        assertEquals(assetColour(gallery, 1), shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0));

        // Two change broadcasts must still give one toast: the confirmation appears once per set.
        for (int i = 0; i < 2; i++) {
            gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(gallery.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }
}
