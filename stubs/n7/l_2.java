// Compile-only stand-in for a minified library class.
package n7;

public class l_2 {
    public static s0.f_2 h;
    public static s0.f_2 f;
    public static void d(Object... args) {}
}
