// Compile-only stand-in for a minified library class.
package y;

public class u_2 {
    public static f0.q_2 b(Object modifier) { return null; }
}
