// Compile-only stand-in for a minified library class.
package p6;

public final class D_2 {
    public static D_2 a;
}
