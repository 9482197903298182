// Compile-only stand-in for a minified library class.
package l0;

public final class c_2 {
    public static float c(long offset) {
        return 0f;
    }

    public static float d(long offset) {
        return 0f;
    }

    public static float e(long offset) {
        return 0f;
    }

    public static long g(long first, long second) {
        return 0L;
    }
}
