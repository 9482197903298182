// Compile-only stand-in for a minified library class.
package t4;

public class i_2 {
    public Object l;
}
