// Compile-only stand-in for a minified library class.
package b0;

public class a_2 {
    public a_2(int key, Object lambda, boolean tracked) {}
}
