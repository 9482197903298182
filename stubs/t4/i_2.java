// Compile-only stand-in for a minified library class.
package t4;

public class i_2 {
    public Object l;

    public i_2() {
    }

    public i_2(Object[] items) {
    }
}
