// Compile-only stand-in for a minified library class.
package F;

public class e_2 {
    public static Object a;
    public static Object b(float radius) { return null; }
    public static Object b(int percent) { return null; }
}
