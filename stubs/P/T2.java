// Compile-only stand-in for a minified library class.
package P;

public class T2 {
    public static void c(Object... args) {}
    public static void a(Object... args) {}
}
