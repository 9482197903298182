// Compile-only stand-in for a minified library class.
package E0;

public class i_2 {
    public static Object b;
    public static Object c;
    public static Object d;
    public static Object e;
    public static Object f;
    public static Object a() { return null; }
    public static Object b() { return null; }
    public static Object c() { return null; }
    public static Object d() { return null; }
    public static Object e() { return null; }
}
