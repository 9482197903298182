// Compile-only stand-in for a minified library class.
package androidx.compose.foundation.layout;

public class b_2 {
    public static b_2 a;
    public f0.q_2 a(Object modifier, Object alignment) { return null; }
}
