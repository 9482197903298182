// Compile-only stand-in for a minified library class.
package f0;

public final class b_2 {
    public static Object v;
}
