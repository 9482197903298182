// Compile-only stand-in for a minified library class.
package S0;

public class k_2 {
    public int l;
    public static k_2 p;
    public static k_2 r;
    public static k_2 q;
}
