// Compile-only stand-in for a minified library class.
package androidx.compose.foundation;

public final class a_2 {
    public static Object b(Object modifier, long color, Object shape) {
        return null;
    }
}
