// Compile-only stand-in for a minified library class.
package B;

public class y_2 {
    public y_2(int kind, Object captured) {
    }
}
