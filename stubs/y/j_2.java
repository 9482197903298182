// Compile-only stand-in for a minified library class.
package y;

public final class j_2 {
    public static Object d;
}
