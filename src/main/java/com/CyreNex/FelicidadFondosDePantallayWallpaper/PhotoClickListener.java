/*
 * One-method callback handed the index of the photo to open.
 */
package com.CyreNex.FelicidadFondosDePantallayWallpaper;

public interface PhotoClickListener {
    void openPhotoDetail(int index);
}
