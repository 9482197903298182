// Compile-only stand-in for a minified library class.
package androidx.compose.foundation.layout;

public class a_2 {
    public static f0.q_2 i(Object... args) { return null; }
    public static f0.q_2 j(Object... args) { return null; }
    public static f0.q_2 k(Object... args) { return null; }
    public static f0.q_2 m(Object... args) { return null; }
    public static Object j(Object modifier, float horizontal, float vertical) {
        return null;
    }
    public static f0.q_2 c(Object... args) { return null; }
}
