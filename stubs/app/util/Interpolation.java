// Compile-only stand-in for a library class that library-internal code names but no file declares.
package app.util;

public final class Interpolation {
    public static float interpolate(float value, float[] from, float[] to) {
        return 0f;
    }
}
