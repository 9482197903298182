// Compile-only stand-in for a minified library class.
package y;

public class j_2 {
    public static Object a;
    public static Object c;
    public static Object g(float space) { return null; }
    public static Object d;
}
