// Compile-only stand-in for a minified library class.
package f5;

public final class b_2 {
    public static s0.f_2 A() {
        return null;
    }
    public static s0.f_2 z() { return null; }
}
