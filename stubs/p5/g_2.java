// Compile-only stand-in for a minified library class.
package p5;

public final class g_2 {
    public static Object a;
}
