// Compile-only stand-in for a minified library class.
package k;

public class d_2 {
    public k.b_2 a;
}
