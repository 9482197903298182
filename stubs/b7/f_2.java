// Compile-only stand-in for a minified library class.
package b7;

public class f_2 {
    public boolean b;
}
