// Compile-only stand-in for a minified library class.
package androidx.compose.foundation.layout;

public final class d_2 {
    public static f0.q_2 o(Object modifier, float size) {
        return null;
    }
    public static f0.q_2 d(Object... args) { return null; }
    public static f0.q_2 o(Object... args) { return null; }
    public static f0.q_2 e(Object... args) { return null; }
    public static f0.q_2 f(Object... args) { return null; }
    public static f0.q_2 g(Object... args) { return null; }
    public static f0.q_2 i(Object... args) { return null; }
    public static f0.q_2 s(Object... args) { return null; }
    public static Object e(Object modifier, float fraction) {
        return null;
    }
    public static Object s(Object modifier, float width) {
        return null;
    }
    public static f0.q_2 c(Object... args) { return null; }
}
