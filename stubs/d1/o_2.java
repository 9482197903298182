// Compile-only stand-in for a minified library class.
package d1;

public class o_2 {
    public o_2() {}
}
