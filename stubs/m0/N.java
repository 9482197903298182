// Compile-only stand-in for a minified library class.
package m0;

public final class N {
    public static Object a;
}
