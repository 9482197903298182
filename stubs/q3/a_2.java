// Compile-only stand-in for a minified library class.
package q3;

public final class a_2 {
    public static int b(Comparable a, Comparable b) {
        return 0;
    }
}
