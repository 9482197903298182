// Compile-only stand-in for a minified library class.
package P;

public final class J1_2 {
    public static void b(Object icon, String contentDescription, Object modifier, long tint, T.p_2 composer,
            int changed, int defaults) {
    }

    public static void b(Object icon, String contentDescription, Object modifier, long tint,
            androidx.compose.runtime.Composer composer, int changed, int defaults) {
    }
}
