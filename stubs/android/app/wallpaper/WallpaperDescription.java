// Stand-in for Android 16's WallpaperDescription, which SDK 35 lacks: Robolectric 4.18.1's
// WallpaperManager shadow names it in its methods, so WallpaperManager can't load without it.
// Nothing calls it on SDK 35.
package android.app.wallpaper;

public final class WallpaperDescription {
}
