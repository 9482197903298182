// Compile-only stand-in for a minified library class.
package Y0;

public final class l_2 {
    public static n_2 a;
}
