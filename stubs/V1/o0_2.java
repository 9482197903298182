// Compile-only stand-in for a minified library class.
package V1;

public class o0_2 {
    public int a;
    public int b;
}
