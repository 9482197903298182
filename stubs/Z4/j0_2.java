// Compile-only stand-in for a minified library class.
package Z4;

public class j0_2 {
    public static final Object p = null;
}
