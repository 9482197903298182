// Compile-only stand-in for a minified library class.
package a4;

public final class a_2 {
    public static s0.f_2 M() {
        return null;
    }
}
