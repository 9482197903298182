// Compile-only stand-in for a minified library class.
package S0;

public class j_2 {
    public Object a;
}
