/*
 * Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class in a method signature, so
 * on SDK 35, whose android-all lacks it, WallpaperManager fails to load. This empty class on the
 * test class path lets the shadow load; the SDK 36 method that uses it is never called here.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
