// Compile-only stand-in for a minified library class.
package p6;

public class q_2 {
    public static void i(Object result) {}
    public static Object a(Throwable exception) { return new o_2(); }
}
