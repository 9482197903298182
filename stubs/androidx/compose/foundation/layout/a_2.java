// Compile-only stand-in for a minified library class.
package androidx.compose.foundation.layout;

public final class a_2 {
    public static Object j(Object modifier, float horizontal, float vertical) {
        return null;
    }
}
