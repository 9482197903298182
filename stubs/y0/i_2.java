// Compile-only stand-in for a minified library class.
package y0;

public final class i_2 {
    public static i_2 Initial;
    public static i_2 Main;
}
