package com.CyreNex.FelicidadFondosDePantallayWallpaper;

public final class WallpaperSupport {

    /** This app offers "set as wallpaper". */
    public static boolean isDisabled() {
        return false;
    }
}
