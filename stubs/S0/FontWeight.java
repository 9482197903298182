// Compile-only stand-in for a minified library class.
package S0;

public final class FontWeight {
    public static final Object p = null;
}
