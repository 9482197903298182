// Compile-only stand-in for a minified library class.
package b7;

public class l_2 {
    public l_2(Object value) {}
}
