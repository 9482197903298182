// Compile-only stand-in for a minified library class.
package b0;

public class f_2 {
    public static Object b(int key, Object lambda, T.p_2 composer) { return null; }
}
