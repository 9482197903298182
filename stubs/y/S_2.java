// Compile-only stand-in for a minified library class.
package y;

public class S_2 {
    public static Object a;
    public static f0.q_2 b(Object scope, float weight) { return null; }
}
