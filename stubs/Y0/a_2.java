// Compile-only stand-in for a minified library class.
package Y0;

public class a_2 {
    public Object a;
}
