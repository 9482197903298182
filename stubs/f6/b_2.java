// Compile-only stand-in for a minified library class.
package f6;

public final class b_2 {
    public static long f;
}
