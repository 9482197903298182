// Compile-only stand-in for a minified library class.
package S0;

public class i_2 {
    public Object a;
}
