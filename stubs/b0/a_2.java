// Compile-only stand-in for a minified library class.
package b0;

public class a_2 {
    public a_2(int key, Object block, boolean tracked) {
    }
}
