// Compile-only stand-in for a minified library class.
package P6;

public class i_2 {
    public Object n(Object element) { return null; }
}
