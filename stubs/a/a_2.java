// Compile-only stand-in for a minified library class.
package a;

public class a_2 {
    public static void a(Object... args) {}
    public static s0.f_2 v() { return null; }
}
