// Compile-only stand-in for a minified library class.
package V1;

public class y_2 {
    public y_2(w_2 builder) {
    }
}
