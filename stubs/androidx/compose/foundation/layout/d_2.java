// Compile-only stand-in for a minified library class.
package androidx.compose.foundation.layout;

public final class d_2 {
    public static Object o(Object modifier, float size) {
        return null;
    }

    public static Object e(Object modifier, float fraction) {
        return null;
    }

    public static Object s(Object modifier, float width) {
        return null;
    }
}
