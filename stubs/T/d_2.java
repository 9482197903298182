// Compile-only stand-in for a minified library class.
package T;

public class d_2 {
    public static int Y(int changed) {
        return changed;
    }

    public static void U(Object setter, p_2 composer, Object value) {
    }
}
