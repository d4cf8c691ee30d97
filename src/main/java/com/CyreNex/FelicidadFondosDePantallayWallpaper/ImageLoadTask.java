package com.CyreNex.FelicidadFondosDePantallayWallpaper;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a photo asset off the main thread and caches it. The view shows it only while its tag
 * still holds this path, as a rebound view waits for another photo.
 */
public final class ImageLoadTask implements Runnable {

    private final ImageView view;
    private final String path;

    public ImageLoadTask(ImageView view, String path) {
        this.view = view;
        this.path = path;
    }

    @Override
    public void run() {
        Context context = view.getContext();
        try (InputStream in = context.getAssets().open(path)) {
            final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
            BitmapCache.getInstance(context).put(path, drawable);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (path.equals(view.getTag())) {
                        view.setImageDrawable(drawable);
                        view.setTag(null);
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
