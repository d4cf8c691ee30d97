/*
 * Shows one gallery photo. super.onCreate lays out photo_detail_main through the setContentView()
 * hook. The photo list's file at the intent's index_position is then decoded from assets on the
 * main thread into the photo view.
 */
package com.CyreNex.FelicidadFondosDePantallayWallpaper;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/** The detail screen: the gallery photo at the intent's "index_position", filling the screen. */
public class Gallery127047_Content extends AndromoActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Gallery127047_activity_title);

        // With no extra the index is 0, the first photo; an index past the array's end throws.
        int index = getIntent().getIntExtra("index_position", 0);
        String photoPath = "Gallery127047/gallery_0/" + getResources().getStringArray(R.array.Gallery127047_photo_files)[index];
        try (InputStream in = getAssets().open(photoPath)) {
            ((ImageView) findViewById(R.id.photo)).setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            // An unreadable asset leaves the photo view empty, but the screen still opens.
            e.printStackTrace();
        }
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Detail";
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_detail_main);
    }
}
