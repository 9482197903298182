// Compile-only stand-in for a minified library class.
package Y0;

public class c_2 extends n_2 {
    public c_2(long color) {
    }
}
