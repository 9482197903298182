// Compile-only stand-in for a minified library class.
package e2;

public class d0_2 {
    public static final Object l = null;
}
