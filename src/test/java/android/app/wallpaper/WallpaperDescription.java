package android.app.wallpaper;

/**
 * Empty stand-in for a host class: Robolectric 4.18.1's WallpaperManager shadow refers to this
 * class, which Android SDK 35 lacks. It is on the test class path only, not in the app.
 */
public class WallpaperDescription {
}
