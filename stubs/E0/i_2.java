// Compile-only stand-in for a minified library class.
package E0;

public final class i_2 {
    public static Object b;
    public static Object c;
    public static Object d;
    public static Object e;
    public static Object f;
}
