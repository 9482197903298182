// Compile-only stand-in for a minified library class.
package P;

public class u1_2 {
    public Object b() { return null; }
}
