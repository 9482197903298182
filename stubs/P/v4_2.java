// Compile-only stand-in for a minified library class.
package P;

public class v4_2 {
    public int h() { return 0; }
    public int d() { return 0; }
}
