// Compile-only stand-in for a minified library class.
package m4;

public class h_2 {
    public void close() {
    }
}
