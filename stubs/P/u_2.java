// Compile-only stand-in for a minified library class.
package P;

public class u_2 {
    public static void a(Object... args) {}
    public static void b(Object... args) {}
}
