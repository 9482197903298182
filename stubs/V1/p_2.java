// Compile-only stand-in for a minified library class.
package V1;

public class p_2 {
    public int t;
    public int u;
}
