// Compile-only stand-in for a minified library class.
package p5;

public final class a_2 {
    public a_2(int tag) {
    }
}
