// Compile-only stand-in for a minified library class.
package x3;

public class E_2 {
    public static androidx.lifecycle.ViewModel D(Object... args) { return null; }
    public static s0.f_2 p() {
        return null;
    }
    public static s0.f_2 t() {
        return null;
    }
}
