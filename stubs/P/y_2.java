// Compile-only stand-in for a minified library class.
package P;

public final class y_2 {
    public static y_2 a;

    public void a(Object modifier, float a1, float a2, Object a3, long color, T.p_2 composer, int changed,
            int defaults) {
    }
}
