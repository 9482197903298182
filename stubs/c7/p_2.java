// Compile-only stand-in for a minified library class.
package c7;

public class p_2 {
    public static Object a(Object... args) { return null; }
}
