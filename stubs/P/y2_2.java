// Compile-only stand-in for a minified library class.
package P;

public class y2_2 {
    public static Object c(Object... args) { return null; }
}
