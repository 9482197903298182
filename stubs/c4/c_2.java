// Compile-only stand-in for a minified library class.
package c4;

public final class c_2 {
    public c_2(String name) {
    }
}
