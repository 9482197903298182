// Compile-only stand-in for a minified library class.
package w0;

public final class c_2 {
    public static s0.f_2 s() {
        return null;
    }

    public static s0.f_2 t() {
        return null;
    }
    public static s0.f_2 a;
}
