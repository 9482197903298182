// Compile-only stand-in for a minified library class.
package y;

public class o_2 {
    public static Object e(Object alignment, boolean propagate) { return null; }
}
