// Fills a gap of the test host: Robolectric 4.18.1's WallpaperManager shadow names this SDK 36 class,
// which the SDK 35 jar lacks. Test classpath only.
package android.app.wallpaper;

public final class WallpaperDescription {
}
