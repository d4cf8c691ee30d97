package com.CyreNex.FelicidadFondosDePantallayWallpaper;

import android.app.Activity;
import android.widget.Toast;

/** How "set as wallpaper" goes on where the set-as chooser can't be used. */
public final class PermissionHelper {

    /** Old devices set the wallpaper directly: this app has no preference for the chooser there. */
    public static boolean prefersChooser() {
        return false;
    }

    /** This app has no fallback screen: the wallpaper is set directly instead. */
    public static boolean hasFallback() {
        return false;
    }

    public static void showFallback(Activity activity) {
        Toast.makeText(activity, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
    }
}
