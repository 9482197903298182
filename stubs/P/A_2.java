// Compile-only stand-in for a minified library class.
package P;

public final class A_2 {
    public static Object a(long containerColor, long contentColor, long a2, long a3, T.p_2 composer, int changed) { return null; }
}
