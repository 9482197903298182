// Compile-only stand-in for a minified library class.
package A4;

public class b_2 {
    public static void c(Object... args) {}
}
