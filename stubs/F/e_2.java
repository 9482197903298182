// Compile-only stand-in for a minified library class.
package F;

public final class e_2 {
    public static Object a;
}
