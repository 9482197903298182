// Compile-only stand-in for a minified library class.
package c7;

public final class i_2 {
    public static void h(Object json, Object descriptor) {}
}
