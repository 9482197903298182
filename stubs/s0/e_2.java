// Compile-only stand-in for a minified library class.
package s0;

public class e_2 {
    public e_2(Object... args) {}
    public static Object a(Object... args) { return null; }
    public s0.f_2 b() { return null; }
}
