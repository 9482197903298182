// Compile-only stand-in for a minified library class.
package m0;

public final class V_2 {
    public V_2(long color) {
    }
}
