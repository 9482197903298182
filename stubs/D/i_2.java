// Compile-only stand-in for a minified library class.
package D;

public final class i_2 {
    public static final Object A = null;
}
