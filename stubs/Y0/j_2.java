// Compile-only stand-in for a minified library class.
package Y0;

public class j_2 {
    public int a;
}
