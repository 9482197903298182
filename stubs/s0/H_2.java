// Compile-only stand-in for a minified library class.
package s0;

public final class H_2 {
    public static int a;
}
