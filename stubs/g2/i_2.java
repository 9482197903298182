// Compile-only stand-in for a minified library class.
package g2;

public class i_2 {
    public B.f0_2 o;
    public boolean u;
    public int k;
}
