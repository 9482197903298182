// Compile-only stand-in for a minified library class.
package f7;

public class n_2 {
    public n_2(String[] values) {
    }
}
