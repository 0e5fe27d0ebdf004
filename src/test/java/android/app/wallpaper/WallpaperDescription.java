// Stand-in for an Android 16 class that SDK 35 lacks: Robolectric 4.18.1's ShadowWallpaperManager
// names it in its methods, so WallpaperManager can't load on SDK 35 without it (robolectric#11520).
package android.app.wallpaper;

/**
 * Needs no members: only the type has to resolve for the shadow to load.
 */
public final class WallpaperDescription {
}
