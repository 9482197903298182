// Compile-only stand-in for a minified library class.
package Y1;

public final class C_2 {
    public static long N(long value) {
        return value;
    }
}
