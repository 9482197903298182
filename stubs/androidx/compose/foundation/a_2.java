// Compile-only stand-in for a minified library class.
package androidx.compose.foundation;

public class a_2 {
    public static f0.q_2 b(Object... args) { return null; }
    public static f0.q_2 c(Object... args) { return null; }
    public static f0.q_2 f(Object... args) { return null; }
    public static Object b(Object modifier, long color, Object shape) {
        return null;
    }
}
