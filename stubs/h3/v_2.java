// Compile-only stand-in for a minified library class.
package h3;

public class v_2 {
    public v_2(t4.i_2 items) {
    }
}
