// Compile-only stand-in for a minified library class.
package E6;

public final class a_2 {
    public static int C(float value) {
        return 0;
    }
    public static void b(Object... args) {}
    public static s0.f_2 t() { return null; }
    public static s0.f_2 e;
}
