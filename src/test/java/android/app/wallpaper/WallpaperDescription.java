package android.app.wallpaper;

/**
 * Robolectric 4.18.1's ShadowWallpaperManager holds fields of this SDK 36 class, which the SDK 35
 * jar lacks, so WallpaperManager could not load in tests without it (robolectric issue 11520).
 */
public final class WallpaperDescription {
}
