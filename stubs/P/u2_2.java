// Compile-only stand-in for a minified library class.
package P;

public class u2_2 {
    public static void a(Object... args) {}
}
