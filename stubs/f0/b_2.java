// Compile-only stand-in for a minified library class.
package f0;

public class b_2 {
    public static Object l;
    public static Object m;
    public static Object p;
    public static Object s;
    public static Object u;
    public static Object v;
    public static Object w;
    public static Object x;
    public static Object y;
    public static Object o;
}
