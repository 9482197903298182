// Compile-only stand-in for a minified library class.
package P;

public class S1_2 {
    public static void a(Object... args) {}
    public static void b(Object... args) {}
    public static void d(Object... args) {}
    public static void f(Object... args) {}
    public static void g(Object... args) {}
}
