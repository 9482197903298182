// Compile-only stand-in for a minified library class.
package z;

public class p_2 {
    public static void f(p_2 store, int value) {}
}
