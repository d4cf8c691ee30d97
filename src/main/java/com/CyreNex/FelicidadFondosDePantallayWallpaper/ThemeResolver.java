/*
 * Looks up a colour attribute in the context's current theme and returns its raw data word.
 */
package com.CyreNex.FelicidadFondosDePantallayWallpaper;

import android.content.Context;
import android.util.TypedValue;

public final class ThemeResolver {

    /** The theme's window background colour (android:colorBackground). */
    public static int resolveColor(Context context) {
        TypedValue value = new TypedValue();
        // Passing true resolves references, so data holds the final colour.
        context.getTheme().resolveAttribute(android.R.attr.colorBackground, value, true);
        return value.data;
    }
}
