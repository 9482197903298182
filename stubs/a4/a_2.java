// Compile-only stand-in for a minified library class.
package a4;

public class a_2 {
    public static s0.f_2 h;
    public static s0.f_2 J() { return null; }
    public static s0.f_2 L() { return null; }
    public static s0.f_2 M() {
        return null;
    }
}
